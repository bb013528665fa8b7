/*
 * Dialog with two text fields and an OK button. The caller reads the fields through the getters
 * and supplies the OK handler, so checking input, sending and dismissing all happen in the caller.
 */
package com.system.xsix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.system.xsix.R;

/**
 * Asks for a probe's zone number and name.
 */
public class WarningDialog extends Dialog {

    private EditText vAntiNum;

    private EditText vProbeName;

    private View vOk;

    public WarningDialog(Context context) {
        super(context);
        // The content view is set first so that the findViewById calls below find the fields.
        setContentView(R.layout.dialog_warning);
        setTitle(R.string.warning_dialog_title);
        vAntiNum = findViewById(R.id.warning_dialog_anti_num);
        vProbeName = findViewById(R.id.warning_dialog_probe_name);
        vOk = findViewById(R.id.warning_dialog_ok);
    }

    public EditText getAntiNumView() {
        return vAntiNum;
    }

    public EditText getProbeName() {
        return vProbeName;
    }

    public void setOkBtnClicklistener(View.OnClickListener listener) {
        vOk.setOnClickListener(listener);
    }
}
