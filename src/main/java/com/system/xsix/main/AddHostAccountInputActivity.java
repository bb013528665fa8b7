/*
 * Collects a host name, number and password and saves them as a new host account when the title
 * bar's more-action fires. All checks run inside that listener: the name must pass
 * UIUtil.checkData, and the password must be non-empty and exactly four characters. On any failure
 * a short message names the problem and the screen stays open. On success the account goes to the
 * HostAccountManager created in setListeners, RESULT_OK is set and the activity finishes. The
 * number is taken as typed.
 */
package com.system.xsix.main;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.system.xsix.R;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.UIUtil;
import com.system.xsix.widget.Titlebar;

/**
 * 添加主机帐号
 * 
 */
public class AddHostAccountInputActivity extends BaseActivity {

    private Titlebar vTitlebar;
    private EditText vHostName;
    private EditText vHostNum;
    private EditText vHostPwd;
    private HostAccountManager mHostAccountManager;

    public AddHostAccountInputActivity() {
        super(R.layout.activity_add_host_account_input);
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
        vHostName = findView(R.id.add_host_host_name);
        vHostNum = findView(R.id.add_host_host_num);
        vHostPwd = findView(R.id.add_host_host_pwd);
    }

    @Override
    protected void setListeners() {
        mHostAccountManager = new HostAccountManager();
        vTitlebar.setActionBarMoreActionListener(new Titlebar.ActionBarMoreActionListener() {

            @Override
            public void doSomething() {
                // Checks run in order: name first, then empty password, then password length, so
                // only the first problem is reported.
                if (UIUtil.checkData(vHostName)) {
                    if (TextUtils.isEmpty(vHostPwd.getText())) {
                        UIUtil.showShortMessage(R.string.input_pwd_hint);
                    } else if (vHostPwd.getText().length() != 4) {
                        UIUtil.showShortMessage(R.string.host_pwd_modify_pwd_not_four_tips);
                    } else {
                        // The fourth value is the current time in milliseconds, turned into a
                        // decimal string.
                        HostAccount host = new HostAccount(vHostName.getText().toString(),
                                vHostNum.getText().toString(), vHostPwd.getText().toString(),
                                String.valueOf(System.currentTimeMillis()));
                        mHostAccountManager.addHostAccount(host);
                        // The result is set before finish so it is delivered when this activity
                        // closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    UIUtil.showShortMessage(R.string.add_host_account_hostname_hint);
                }
            }

        });
    }

    @Override
    protected void init() {
        
    }
}
