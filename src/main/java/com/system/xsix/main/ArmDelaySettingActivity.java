/*
 * Lets the user pick an arming delay on a seek bar and sends it to the current host by SMS. The
 * last confirmed progress lives in the "armdelay" shared preferences under arm_delay_progress.
 * findViews reads it to place the bar and label, and mProgress then follows every bar change.
 * Confirm builds the text from the host password, the letter B, the delay padded to two digits and
 * a trailing #. It hands that to Util.composeSmsMessage and then stores the progress. Cancel
 * resets the bar to the stored value and finishes without sending.
 */
package com.system.xsix.main;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

/**
 * 布防延时
 * 
 */
public class ArmDelaySettingActivity extends BaseActivity {

    private SharedPrefUtil mSharedPrefUtil;
    private Titlebar vTitlebar;
    private SeekBar vSeekbar;
    private HostAccount mHostAccount;
    /**
     * Latest bar position; the confirm handler reads it instead of querying the bar.
     */
    private int mProgress;
    private TextView vDelayTime;
    private TextView vCancel;
    private TextView vConfirm;

    public ArmDelaySettingActivity() {
        super(R.layout.activity_arm_delay_setting);
        // Built in the constructor so it already exists when findViews reads the saved progress.
        mSharedPrefUtil = new SharedPrefUtil(SmsApplication.getContext(), "armdelay");
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
        vSeekbar = findView(R.id.seekbar);
        vDelayTime = findView(R.id.delay_time);
        vCancel = findView(R.id.cancel);
        vConfirm = findView(R.id.confirm);
        // Defaults to 0 when no delay has been confirmed yet.
        int progress = mSharedPrefUtil.getInt("arm_delay_progress", 0);
        mProgress = progress;
        vSeekbar.setProgress(progress);
        vDelayTime.setText(String.valueOf(progress));
    }

    @Override
    protected void setListeners() {
        vSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, so setProgress in findViews and Cancel also
                // updates mProgress and the label.
                mProgress = progress;
                vDelayTime.setText(String.valueOf(progress));
            }
        });

        vCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vSeekbar.setProgress(mSharedPrefUtil.getInt("arm_delay_progress", 0));
                finish();
            }
        });

        vConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pads one-digit values: 7 becomes "07" and 25 stays "25"; with password 1234 and
                // progress 7 the text is "1234B07#".
                String time = mProgress < 10 ? (0 + "" + mProgress) : (mProgress + "");

                Util.composeSmsMessage(ArmDelaySettingActivity.this, mHostAccount.getHostNum(),
                        mHostAccount.getHostPwd() + "B" + time + "#");
                
                // Stored after the message is composed; this is the value the next visit and
                // Cancel start from.
                mSharedPrefUtil.putInt("arm_delay_progress", mProgress);
            }
        });
    }

    @Override
    protected void init() {
        initIntent();
        vTitlebar.setRightVisibility(false);
    }

    private void initIntent() {
        // The host comes from the application-wide current account, not from the intent; the
        // confirm handler reads its number and password.
        mHostAccount = SmsApplication.mCurrentHostAccount;
    }
}
