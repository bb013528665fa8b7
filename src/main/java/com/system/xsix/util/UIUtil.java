package com.system.xsix.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.system.xsix.SmsApplication;

/**
 * Small helpers for the screens.
 */
public class UIUtil {

    public static void showShortMessage(int resId) {
        // Uses the application context, so any screen may call it once the application exists.
        Toast.makeText(SmsApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the field holds text.
     */
    public static boolean checkData(EditText editText) {
        return !TextUtils.isEmpty(editText.getText());
    }
}
