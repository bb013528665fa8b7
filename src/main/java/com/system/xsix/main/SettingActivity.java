/*
 * Shows a control screen for the current host account, with three mutually exclusive mode buttons
 * (arm, disarm, stay), an inquiry-status toggle and links to a menu screen and a camera login
 * screen. Each mode or toggle tap repaints the button backgrounds, stores the choice in the
 * "share_pre_main" preferences and hands an SMS command to Util.composeSmsMessage. The command is
 * the host password plus a one-character suffix. The host account is read from SmsApplication in
 * init and again in every onResume, while the stored mode and toggle are restored only in init.
 */
package com.system.xsix.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jwkj.activity.LoginActivity;
import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

public class SettingActivity extends BaseActivity {
	
	private TextView vArm;
	private TextView vDisarm;
	private ImageView vMenu;
	private TextView vStay;
	private TextView vInquiryStatus;
	private TextView vCamera;
	private Titlebar vTitlebar;

	/**
	 * Mode code shared with setArms and the "setting_arm" preference: 1 arm, 2 disarm, 3 stay, and
	 * 0 when nothing has been chosen, which leaves every mode button grey.
	 */
	private int mArmIndex=0;
	private boolean mIsInquiryStatus;
	private SharedPrefUtil mSharePreUtil;
	
	private HostAccount mHostAccount;
	
	public SettingActivity() {
		super(R.layout.activity_setting);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vArm = findView(R.id.setting_arm);
		vDisarm = findView(R.id.setting_disarm);
		vStay = findView(R.id.setting_stay);
		vInquiryStatus = findView(R.id.setting_inquiry_status);
		vMenu = findView(R.id.setting_menu);
		vCamera = findView(R.id.setting_camera);
		
		vTitlebar.setInVisiableRight();
	}

	@Override
	protected void setListeners() {
		vCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(in);
			}
		});
		
		vMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, MenuActivity.class);
				startActivity(i);
			}
		});
		
		vArm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setArms(1);
				// The mode is stored and highlighted before the message is composed, so the saved
				// state does not depend on whether the SMS is actually sent.
				mSharePreUtil.putInt("setting_arm", 1);
				mArmIndex = 1;
				 // The command is the host password with "1" appended (disarm uses "0", stay "2"),
				 // so a password "1234" gives "12341".
				 Util.composeSmsMessage(SettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"1");
			}
		});
		
		vDisarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setArms(2);
				mSharePreUtil.putInt("setting_arm", 2);
				mArmIndex = 2;
				Util.composeSmsMessage(SettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"0");
			}
		});
		
		vStay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setArms(3);
				mSharePreUtil.putInt("setting_arm", 3);
				mArmIndex = 3;
				Util.composeSmsMessage(SettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"2");
			}
		});
		
		vInquiryStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the toggle; the new value is saved and repainted, and the same "C" command
				// is composed whichever way the toggle went.
				if(mIsInquiryStatus) {
					mIsInquiryStatus = false;
				} else {
					mIsInquiryStatus = true;
				}

				mSharePreUtil.putBoolean("setting_inquiry_status", mIsInquiryStatus);
				setStatusAndTalk();
				Util.composeSmsMessage(SettingActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd()+"C");
			}
		});
	}

	@Override
	protected void init() {
		initIntent();
		initSharePre();
		vTitlebar.setRightVisibility(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the shared current account, so a host account changed while this screen was in
		// the background is used by later commands.
		initIntent();
	}

	private void initIntent() {
		mHostAccount = SmsApplication.mCurrentHostAccount;
	}
	
	private void initSharePre() {
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main");
		// With nothing stored, the defaults are mode 0 and toggle off, so all four buttons start
		// grey.
		mArmIndex = mSharePreUtil.getInt("setting_arm", 0);
		mIsInquiryStatus = mSharePreUtil.getBoolean("setting_inquiry_status", false);
		setArms(mArmIndex);
		setStatusAndTalk();
	}
	
	/**
	 * The chosen mode gets the blue background and the other two grey.
	 */
	private void setArms(int arm) {
		vArm.setBackgroundResource(arm == 1 ? R.drawable.blue_btn : R.drawable.grey_btn);
		vDisarm.setBackgroundResource(arm == 2 ? R.drawable.blue_btn : R.drawable.grey_btn);
		vStay.setBackgroundResource(arm == 3 ? R.drawable.blue_btn : R.drawable.grey_btn);
	}
	
	/**
	 * Touches only the inquiry-status button: blue while mInquiryStatus is true, grey otherwise.
	 */
	private void setStatusAndTalk() {
		vInquiryStatus.setBackgroundResource(mIsInquiryStatus ? R.drawable.blue_btn : R.drawable.grey_btn);
	}
	
}
