/*
 * Changes the current host's four-digit password by text message. The account comes from
 * SmsApplication.mCurrentHostAccount when init runs. On confirm, check() validates the fields,
 * then an SMS made of the old password, E, the new password and # is sent to the host's number.
 * Only when the send listener reports success is the new password written to the stored account
 * and to the global current account, so a failed send leaves both unchanged.
 */
package com.system.xsix.main;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.UIUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

/**
 * 修改主机密码界面
 */
public class HostPwdModifyActivity extends BaseActivity {

    private Titlebar vTitlebar;
    private EditText vOldPwd;
    private EditText vNewPwd;
    private TextView vCancel;
    private TextView vConfirm;

    private HostAccount mHostAccount;

    public HostPwdModifyActivity() {
        super(R.layout.activity_host_pwd_modify);
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
        vOldPwd = findView(R.id.old_pwd);
        vNewPwd = findView(R.id.new_pwd);
        vCancel = findView(R.id.cancel);
        vConfirm = findView(R.id.confirm);
    }

    @Override
    protected void setListeners() {
        vCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    // Read once at click time so the success callback stores the same password
                    // that went into the message. Example: stored 1234 and new 5678 give the body
                    // 1234E5678#.
                    final String newPwd = vNewPwd.getText().toString();
                    Util.composeSmsMessage(HostPwdModifyActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "E" + vNewPwd.getText().toString() + "#", new Util.SendListener() {

                        @Override
                        public void onSuccess() {
                            // Saved under the account's existing time value, which identifies the
                            // entry in HostAccountManager.
                            mHostAccount.setHostPwd(newPwd);
                            HostAccountManager manager = new HostAccountManager();
                            manager.modifyHostAccountByTime(mHostAccount.getTime(), mHostAccount);
                            // Menu screens reread this global on resume, so their later messages
                            // use the new password.
                            SmsApplication.mCurrentHostAccount = mHostAccount;
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void init() {
        initIntent();
        vTitlebar.setRightVisibility(false);
    }

    private void initIntent() {
        // Taken from the global rather than the intent; MenuActivity opens this screen without
        // extras.
        mHostAccount = SmsApplication.mCurrentHostAccount;
    }

    /**
     * Checks in order and shows only the first problem: empty old password, empty new password,
     * old password not matching the stored one, new password not exactly four characters. Returns
     * true only when all checks pass.
     */
    private boolean check() {
        boolean isLegal = false;
        if (TextUtils.isEmpty(vOldPwd.getText())) {
            UIUtil.showShortMessage(R.string.host_pwd_modify_oldpwd_hint);
        } else if (TextUtils.isEmpty(vNewPwd.getText())) {
            UIUtil.showShortMessage(R.string.host_pwd_modify_newpwd_hint);
        } else if (!TextUtils.equals(vOldPwd.getText(), mHostAccount.getHostPwd())) {
            UIUtil.showShortMessage(R.string.host_pwd_modify_pwd_not_equal_tips);
        } else if (vNewPwd.getText().length() != 4) {
            UIUtil.showShortMessage(R.string.host_pwd_modify_pwd_not_four_tips);
        } else {
            isLegal = true;
        }
        return isLegal;
    }
}
