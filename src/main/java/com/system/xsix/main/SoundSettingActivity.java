/*
 * Lets the user switch the current host's sound on or off by SMS, showing the active choice as the
 * blue one of two buttons. Unlike the mode screen, the buttons and the stored "has_sound" flag
 * change only in the SendListener's onSuccess callback, so a failed send leaves both as they were.
 * The preferences helper is created in findViews, and the host account is read from SmsApplication
 * in init.
 */
package com.system.xsix.main;

import android.view.View;
import android.widget.TextView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

public class SoundSettingActivity extends BaseActivity {
	
	private TextView vNoSound;
	private TextView vHasSound;
	private Titlebar vTitlebar;
	
	private HostAccount mHostAccount;
	private SharedPrefUtil mSharePreUtil;
	
	public SoundSettingActivity() {
		super(R.layout.activity_sound_setting);
	}

	@Override
	protected void findViews() {
		// Created here because the next lines already read the saved flag.
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main");
		vTitlebar = findView(R.id.title_bar);
		vNoSound = findView(R.id.no_sound);
		vHasSound = findView(R.id.has_sound);
		
		// Defaults to true, so with nothing stored the has-sound button is the blue one.
		boolean hasSound = mSharePreUtil.getBoolean("has_sound", true);
		setSoundBg(hasSound);
	}

	@Override
	protected void setListeners() {
		vNoSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the password followed by "F0#"; onFail is empty, so after a failed send
				// neither the buttons nor the stored flag change.
				Util.composeSmsMessage(SoundSettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"F0#", new Util.SendListener() {
					@Override
					public void onSuccess() {
						setSoundBg(false);
						mSharePreUtil.putBoolean("has_sound", false);
					}					
					@Override
					public void onFail() {
					}
				});
			}
		});
		
		vHasSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow with "F1#", turning sound on only after a successful send.
				Util.composeSmsMessage(SoundSettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"F1#", new Util.SendListener() {
					@Override
					public void onSuccess() {
						setSoundBg(true);
						mSharePreUtil.putBoolean("has_sound", true);
					}					
					@Override
					public void onFail() {
					}
				});
			}
		});
	}

	@Override
	protected void init() {
		initIntent();
		vTitlebar.setRightVisibility(false);
	}
	
	private void initIntent() {
		// Read only here, unlike SettingActivity, which also refreshes the account on resume.
		mHostAccount = SmsApplication.mCurrentHostAccount;
	}
	
	private void setSoundBg(boolean isHasSound) {
		if(isHasSound) {
			vNoSound.setBackgroundResource(R.drawable.grey_btn);
			vHasSound.setBackgroundResource(R.drawable.blue_btn);
		} else {
			vNoSound.setBackgroundResource(R.drawable.blue_btn);
			vHasSound.setBackgroundResource(R.drawable.grey_btn);
		}
	}	
}
