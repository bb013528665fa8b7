/*
 * Lets the user keep up to five phone numbers, each in a slot with its own text field and three
 * image buttons, and push each slot's setting to a host device as an SMS command. The host
 * password and number come from the application-wide current host account when the screen starts.
 * Every button click first stores the slot's mode and text in the "share_pre_main" preferences,
 * then repaints that slot's three images, then hands a command string to Util.composeSmsMessage.
 * On start, initIndex reads those preferences back, so each slot reappears with the mode and
 * number it was last given.
 */
package com.system.xsix.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.UIUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

/**
 * Each of the five slots is handled by copied code that differs only in its views, its index
 * field, its preference keys and the slot digit in the command, so a change to one slot must be
 * repeated in the other four.
 */
public class SavePhoneActivity extends BaseActivity {

	private Titlebar vTitlebar;
	private EditText vInputOne;
	private EditText vInputTwo;
	private EditText vInputThree;
	private EditText vInputFour;
	private EditText vInputFive;
	private ImageView vPhoneOne;
	private ImageView vPhoneTwo;
	private ImageView vPhoneThree;
	private ImageView vPhoneFour;
	private ImageView vPhoneFive;
	private ImageView vSmsOne;
	private ImageView vSmsTwo;
	private ImageView vSmsThree;
	private ImageView vSmsFour;
	private ImageView vSmsFive;
	private ImageView vDeleteOne;
	private ImageView vDeleteTwo;
	private ImageView vDeleteThree;
	private ImageView vDeleteFour;
	private ImageView vDeleteFive;
	/**
	 * Read once in initIntent; every listener takes the command's password prefix and the
	 * destination number from it at click time.
	 */
	private HostAccount mHostAccount;
	/**
	 * Created in init, before initIndex and before any click can use it; the preferences hold
	 * "save_phone_<slot>_index" for the mode and "save_phone_<slot>" for the text.
	 */
	private SharedPrefUtil mSharePreUtil;
	private int mOneIndex = 0;// 0不选,1phone,2sms,3delete
	private int mTwoIndex = 0;// 0不选,1phone,2sms,3delete
	private int mThreeIndex = 0;// 0不选,1phone,2sms,3delete
	private int mFourIndex = 0;// 0不选,1phone,2sms,3delete
	private int mFiveIndex = 0;// 0不选,1phone,2sms,3delete

	/**
	 * Passes the layout to BaseActivity, which holds the views looked up in findViews.
	 */
	public SavePhoneActivity() {
		super(R.layout.activity_save_phone);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vInputOne = findView(R.id.save_phone_input_one);
		vInputTwo = findView(R.id.save_phone_input_two);
		vInputThree = findView(R.id.save_phone_input_three);
		vInputFour = findView(R.id.save_phone_input_four);
		vInputFive = findView(R.id.save_phone_input_five);
		vPhoneOne = findView(R.id.save_phone_phone_one);
		vPhoneTwo = findView(R.id.save_phone_phone_two);
		vPhoneThree = findView(R.id.save_phone_phone_three);
		vPhoneFour = findView(R.id.save_phone_phone_four);
		vPhoneFive = findView(R.id.save_phone_phone_five);
		vSmsOne = findView(R.id.save_phone_sms_one);
		vSmsTwo = findView(R.id.save_phone_sms_two);
		vSmsThree = findView(R.id.save_phone_sms_three);
		vSmsFour = findView(R.id.save_phone_sms_four);
		vSmsFive = findView(R.id.save_phone_sms_five);
		vDeleteOne = findView(R.id.save_phone_delete_one);
		vDeleteTwo = findView(R.id.save_phone_delete_two);
		vDeleteThree = findView(R.id.save_phone_delete_three);
		vDeleteFour = findView(R.id.save_phone_delete_four);
		vDeleteFive = findView(R.id.save_phone_delete_five);

	}

	/**
	 * Registers fifteen listeners: phone, sms and delete for each of the five slots.
	 */
	@Override
	protected void setListeners() {
		// Phone mode for slot one: only runs when showTip accepts the text, and it stores index 1
		// and the text before building the command.
		vPhoneOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputOne)) {
					mOneIndex = 1;
					mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
					mSharePreUtil.putString("save_phone_one", vInputOne
							.getText().toString());
					setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
					// The command is password + "D" + slot digit + "0" + number + "#"; with
					// password "1234" and input "5550100" this gives "1234D105550100#".
					String theSendSms = mHostAccount.getHostPwd() + "D10"
							+ vInputOne.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		// Same as slot one's phone button, with slot digit 2 in the command and the "two"
		// preference keys.
		vPhoneTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputTwo)) {
					mTwoIndex = 1;
					mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
					mSharePreUtil.putString("save_phone_two", vInputTwo
							.getText().toString());
					setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D20"
							+ vInputTwo.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vPhoneThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputThree)) {
					mThreeIndex = 1;
					mSharePreUtil
							.putInt("save_phone_three_index", mThreeIndex);
					mSharePreUtil.putString("save_phone_three", vInputThree
							.getText().toString());
					setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D30"
							+ vInputThree.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vPhoneFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputFour)) {
					mFourIndex = 1;
					mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
					mSharePreUtil.putString("save_phone_four", vInputFour
							.getText().toString());
					setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D40"
							+ vInputFour.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		// Slot five's phone button; the slot digit in its command is 5.
		vPhoneFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputFive)) {
					mFiveIndex = 1;
					mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
					mSharePreUtil.putString("save_phone_five", vInputFive
							.getText().toString());
					setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D50"
							+ vInputFive.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		// SMS mode for slot one: it stores index 2, and its command differs from the phone button
		// only in the mode digit, "1" instead of "0".
		vSmsOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputOne)) {
					mOneIndex = 2;
					mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
					mSharePreUtil.putString("save_phone_one", vInputOne
							.getText().toString());
					setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
					// With password "1234" and input "5550100" this gives "1234D115550100#".
					String theSendSms = mHostAccount.getHostPwd() + "D11"
							+ vInputOne.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vSmsTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputTwo)) {
					mTwoIndex = 2;
					mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
					mSharePreUtil.putString("save_phone_two", vInputTwo
							.getText().toString());
					setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D21"
							+ vInputTwo.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vSmsThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputThree)) {
					mThreeIndex = 2;
					mSharePreUtil
							.putInt("save_phone_three_index", mThreeIndex);
					mSharePreUtil.putString("save_phone_three", vInputThree
							.getText().toString());
					setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D31"
							+ vInputThree.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vSmsFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputFour)) {
					mFourIndex = 2;
					mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
					mSharePreUtil.putString("save_phone_four", vInputFour
							.getText().toString());
					setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D41"
							+ vInputFour.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		vSmsFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showTip(vInputFive)) {
					mFiveIndex = 2;
					mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
					mSharePreUtil.putString("save_phone_five", vInputFive
							.getText().toString());
					setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
					String theSendSms = mHostAccount.getHostPwd() + "D51"
							+ vInputFive.getText() + "#";
					Util.composeSmsMessage(SavePhoneActivity.this,
							mHostAccount.getHostNum(), theSendSms);
				}
			}
		});

		// Delete for slot one skips showTip, so it also works on an empty slot; it clears the
		// field and the stored text and saves index 3.
		vDeleteOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vInputOne.setText("");
				mOneIndex = 3;
				mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
				mSharePreUtil.putString("save_phone_one", "");
				setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
				// No number is sent: with password "1234" the command is "1234D10#", which uses
				// the same code as the phone button for this slot but with nothing between it and
				// "#".
				String theSendSms = mHostAccount.getHostPwd() + "D10" + "#";
				Util.composeSmsMessage(SavePhoneActivity.this,
						mHostAccount.getHostNum(), theSendSms);
			}
		});

		vDeleteTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vInputTwo.setText("");
				mTwoIndex = 3;
				mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
				mSharePreUtil.putString("save_phone_two", "");
				setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
				String theSendSms = mHostAccount.getHostPwd() + "D20" + "#";
				Util.composeSmsMessage(SavePhoneActivity.this,
						mHostAccount.getHostNum(), theSendSms);
			}
		});

		vDeleteThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vInputThree.setText("");
				mThreeIndex = 3;
				mSharePreUtil.putInt("save_phone_three_index", mThreeIndex);
				mSharePreUtil.putString("save_phone_three", "");
				setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
				String theSendSms = mHostAccount.getHostPwd() + "D30" + "#";
				Util.composeSmsMessage(SavePhoneActivity.this,
						mHostAccount.getHostNum(), theSendSms);
			}
		});

		vDeleteFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vInputFour.setText("");
				mFourIndex = 3;
				mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
				mSharePreUtil.putString("save_phone_four", "");
				setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
				String theSendSms = mHostAccount.getHostPwd() + "D40" + "#";
				Util.composeSmsMessage(SavePhoneActivity.this,
						mHostAccount.getHostNum(), theSendSms);
			}
		});

		// Slot five's delete; its command is password + "D50#".
		vDeleteFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vInputFive.setText("");
				mFiveIndex = 3;
				mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
				mSharePreUtil.putString("save_phone_five", "");
				setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
				String theSendSms = mHostAccount.getHostPwd() + "D50" + "#";
				Util.composeSmsMessage(SavePhoneActivity.this,
						mHostAccount.getHostNum(), theSendSms);
			}
		});

	}

	/**
	 * Runs the setup in an order that matters: the preferences helper must exist before initIndex
	 * reads it, and the views must already be bound because they are used here.
	 */
	@Override
	protected void init() {
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main");
		// Hides the title bar's right-hand element, which this screen does not use.
		vTitlebar.setRightVisibility(false);
		initIntent();
		initIndex();
	}

	/**
	 * Copies the static current host account into this screen; the listeners use this copy.
	 */
	private void initIntent() {
		mHostAccount = SmsApplication.mCurrentHostAccount;
	}

	/**
	 * Returns true only for text of 1 to 15 characters; empty text shows the phone hint and longer
	 * text shows the length tip, and nothing is saved or sent when it returns false.
	 */
	private boolean showTip(EditText edit) {
		boolean result = false;
		// Compares the field's contents with the empty string, so a field holding only spaces
		// counts as not empty.
		if (TextUtils.equals(edit.getText(), "")) {
			UIUtil.showShortMessage(R.string.save_phone_phone_hint);
			result = false;
		} else if (edit.getText().length() > 15) {
			UIUtil.showShortMessage(R.string.save_phone_max_tips);
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Marks exactly one of the slot's three images as checked, according to the mode code stored
	 * in the slot's index field.
	 */
	private void setImages(ImageView phone, ImageView sms, ImageView delete,
			int index) {
		// Index 0 is the value initIndex gets for a slot that has never been saved, so all three
		// images show their normal state.
		if (index == 0) {
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 1) {
			phone.setImageResource(R.drawable.save_phone_phone_checked);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 2) {
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_checked);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 3) {
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_checked);
		}
	}

	/**
	 * Restores the state saved by the listeners: the mode codes first, then the images that depend
	 * on them, then the text fields.
	 */
	private void initIndex() {
		// A slot with nothing stored defaults to 0.
		mOneIndex = mSharePreUtil.getInt("save_phone_one_index", 0);
		mTwoIndex = mSharePreUtil.getInt("save_phone_two_index", 0);
		mThreeIndex = mSharePreUtil.getInt("save_phone_three_index", 0);
		mFourIndex = mSharePreUtil.getInt("save_phone_four_index", 0);
		mFiveIndex = mSharePreUtil.getInt("save_phone_five_index", 0);

		setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
		setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
		setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
		setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
		setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);

		// Only the saved text is restored here; no SMS is sent when the screen opens.
		vInputOne.setText(mSharePreUtil.getString("save_phone_one", ""));
		vInputTwo.setText(mSharePreUtil.getString("save_phone_two", ""));
		vInputThree
				.setText(mSharePreUtil.getString("save_phone_three", ""));
		vInputFour
				.setText(mSharePreUtil.getString("save_phone_four", ""));
		vInputFive
				.setText(mSharePreUtil.getString("save_phone_five", ""));
	}

}
