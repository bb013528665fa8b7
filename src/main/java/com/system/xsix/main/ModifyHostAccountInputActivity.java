/*
 * Edits a saved host account's name, number and four-digit password. The account arrives as the
 * host_account extra from the list screen and fills the fields in init. Saving through the title
 * bar action first validates the input. It then replaces the stored entry, found by the old time
 * value, with a new account carrying a fresh timestamp, sets RESULT_OK and closes.
 */
package com.system.xsix.main;

import android.text.TextUtils;
import android.widget.EditText;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.UIUtil;
import com.system.xsix.widget.Titlebar;

/**
 * 修改主机账号界面
 */
public class ModifyHostAccountInputActivity extends BaseActivity {

    private Titlebar vTitlebar; // 标题控件

    private EditText vHostName; // 主机名称

    private EditText vHostNum; // 主机电话

    private EditText vHostPwd; // 主机密码

    private HostAccount mHostAccount;

    public ModifyHostAccountInputActivity() {
        super(R.layout.activity_modify_host_input);
    }

    @Override
    protected void findViews() {
        // Read here so that init can fill the fields from it; without the extra, the fields stay
        // empty.
        mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
        vTitlebar = findView(R.id.title_bar);
        vHostName = findView(R.id.add_host_host_name);
        vHostNum = findView(R.id.add_host_host_num);
        vHostPwd = findView(R.id.add_host_host_pwd);
    }

    @Override
    protected void setListeners() {
        final HostAccountManager manager = new HostAccountManager();
        vTitlebar.setActionBarMoreActionListener(new Titlebar.ActionBarMoreActionListener() {

            @Override
            public void doSomething() {
                if (UIUtil.checkData(vHostName)) {
                    if (TextUtils.isEmpty(vHostPwd.getText())) {
                        UIUtil.showShortMessage(R.string.input_pwd_hint);
                    } else if (vHostPwd.getText().length() != 4) {
                        UIUtil.showShortMessage(R.string.host_pwd_modify_pwd_not_four_tips);
                    } else {
                        // The new object gets the current time in milliseconds as its time value,
                        // so the replacement carries a different time from the one used to find
                        // the entry below.
                        HostAccount host = new HostAccount(vHostName.getText().toString(), vHostNum.getText().toString(), vHostPwd.getText().toString(), "" + System.currentTimeMillis());
                        // The entry is looked up by the time of the account that opened this
                        // screen.
                        manager.modifyHostAccountByTime(mHostAccount.getTime(), host);
                        // The list's Modify item made this account current before opening this
                        // screen, so its edited form replaces it and menu screens send with the
                        // edited number and password.
                        SmsApplication.mCurrentHostAccount = host;
                        setResult(RESULT_OK);
                        // The list screen rebuilds in onResume, so it shows the edit once this
                        // screen closes.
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
        if (mHostAccount != null) {
            vHostName.setText(mHostAccount.getHostName());
            vHostNum.setText(mHostAccount.getHostNum());
            vHostPwd.setText(mHostAccount.getHostPwd());
        }
    }
}
