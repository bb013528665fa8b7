/*
 * Offers the setup actions for the current host account and routes each one to its screen or to a
 * message. Zone naming is handled here: a WarningDialog collects a two-character number and a
 * probe name, and an SMS made of the password, A, the number, the name and # goes to the host's
 * number. The other rows open their own activities, and only the output-control row passes the
 * account as an extra. The account is reread from SmsApplication.mCurrentHostAccount in init and
 * on every onResume, so a password changed on another screen is used by the next message.
 */
package com.system.xsix.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.UIUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;
import com.system.xsix.widget.WarningDialog;

/**
 * 菜单界面
 */
public class MenuActivity extends BaseActivity {

    private Titlebar vTitlebar; // 标题控件

    private LinearLayout vModifyLayout;

    private LinearLayout vControllerLayout; // 布撤防，报警延迟设置

    private LinearLayout vSaveLayout; // 存档电话

    private LinearLayout vSoundLayout; // 音响设置

    private LinearLayout vPwdLayout; // 修改主机密码

    private LinearLayout vOutputLayout; // 输出控制

    private HostAccount mHostAccount;

    private SharedPrefUtil mSharePreUtil;
    /**
     * Loaded from preferences in initSharePre; false when no value is stored.
     */
    private boolean mIsOutput = false; // 电幅是否输出
    private boolean mIsCheck = false; // 功能检测

    public MenuActivity() {
        super(R.layout.activity_menu);
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
        vModifyLayout = findView(R.id.menu_modify_layout);
        vControllerLayout = findView(R.id.menu_controller_layout);
        vSaveLayout = findView(R.id.menu_save_layout);
        vSoundLayout = findView(R.id.menu_sound_layout);
        vPwdLayout = findView(R.id.menu_pwd_layout);
        vOutputLayout = findView(R.id.menu_output_layout);
    }

    @Override
    protected void setListeners() {
        vTitlebar.setActionBarMoreActionListener(new Titlebar.ActionBarMoreActionListener() {

            // Left empty; the title bar's right action is hidden in init.
            @Override
            public void doSomething() {
            }
        });
        // 输入两位编号和探头名称后发送设置短信
        vModifyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final WarningDialog dialog = new WarningDialog(MenuActivity.this);
                dialog.setOkBtnClicklistener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String anticode = dialog.getAntiNumView().getText().toString();
                        // Accepts only exactly two characters; the length test already rules out
                        // the empty case.
                        if (!TextUtils.equals(anticode, "") && dialog.getAntiNumView().getText().toString().length() == 2) {
                            // 满足两个条件
                            String probeName = dialog.getProbeName().getText().toString();
                            if (TextUtils.equals(probeName, "")) {
                                UIUtil.showShortMessage(R.string.warning_dialog_alert_probename);
                            } else {
                                // Dismissed only after both fields pass, so invalid input keeps
                                // the dialog open for correction.
                                dialog.dismiss();
                                // 发送短信
                                Util.composeSmsMessage(MenuActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "A" + dialog.getAntiNumView().getText() + dialog.getProbeName().getText() + "#");
                            }
                        } else {
                            UIUtil.showShortMessage(R.string.warning_dialog_alert_anticode);
                        }
                    }
                });
                dialog.show();
            }
        });

        // 布撤防、报警延时
        vControllerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, ArmDelaySettingActivity.class);
                startActivity(i);
            }
        });
        // 存档电话
        vSaveLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, SavePhoneActivity.class);
                startActivity(i);
            }
        });
        // 音响设置
        vSoundLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, SoundSettingActivity.class);
                startActivity(i);
            }
        });
        // 修改主机密码
        vPwdLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, HostPwdModifyActivity.class);
                startActivity(i);
            }
        });
        // 输出控制
        vOutputLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, ControllerActivity.class);
                // Only this row passes the account as an extra; the other screens opened from here
                // get no extras.
                i.putExtra("host_account", mHostAccount);
                startActivity(i);
            }
        });
    }

    @Override
    protected void init() {
        vTitlebar.setRightVisibility(false);
        initIntent();
        initSharePre();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the global because the password screen opened from here replaces it after a
        // successful change; without this, the next zone message would use the old password.
        initIntent();
    }

    private void initIntent() {
        mHostAccount = SmsApplication.mCurrentHostAccount;
    }

    private void initSharePre() {
        // Reads both flags from the share_pre_main file once, when the screen is set up.
        mSharePreUtil = new SharedPrefUtil(MenuActivity.this, "share_pre_main");
        mIsOutput = mSharePreUtil.getBoolean("menu_dianfu_output", false);
        mIsCheck = mSharePreUtil.getBoolean("menu_check", false);
    }
}
