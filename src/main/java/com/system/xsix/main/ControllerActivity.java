/*
 * Drives eight on/off outputs of the host passed in the intent, each shown as a label and a toggle
 * image. The toggles array holds the eight states, index 0 for channel one through index 7 for
 * channel eight. init loads the states from the "controller" shared preferences, each defaulting
 * to on, and setToggles paints every row from them. A tap flips one entry, saves it under its
 * controller_* key and repaints. It then composes an SMS to the host made of the password, P, the
 * channel number, and 1 for on or 0 for off.
 */
package com.system.xsix.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

/**
 * 控制器
 * 
 */
public class ControllerActivity extends BaseActivity {

    /**
     * Preferences file holding the eight controller_one to controller_eight keys.
     */
    private static final String SHARE_PRE_NAME = "controller";
    private Titlebar vTitlebar;
    private HostAccount mHostAccount;
    /**
     * Channel labels, black while their channel is on and light grey while off.
     */
    private TextView vRoadOne;
    private TextView vRoadTwo;
    private TextView vRoadThree;
    private TextView vRoadFour;
    private TextView vRoadFive;
    private TextView vRoadSix;
    private TextView vRoadSeven;
    private TextView vRoadEight;
    /**
     * Toggle images showing controller_on or controller_off; each carries the click handler for
     * its channel.
     */
    private ImageView vToggleOne;
    private ImageView vToggleTwo;
    private ImageView vToggleThree;
    private ImageView vToggleFour;
    private ImageView vToggleFive;
    private ImageView vToggleSix;
    private ImageView vToggleSeven;
    private ImageView vToggleEight;

    /**
     * States for channels one to eight; the all-true start matches the default initToggles uses
     * for a missing key.
     */
    private boolean[] toggles = {
            true, true, true, true, true, true, true, true
    };
    /**
     * Created in init; every click handler writes through it.
     */
    private SharedPrefUtil mSharedPrefUtil;

    public ControllerActivity() {
        super(R.layout.activity_controller);
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
        // Hides the title bar's right-side control, since this screen has no extra action there.
        vTitlebar.setRightVisibility(false);

        vRoadOne = findView(R.id.controller_road_one);
        vRoadTwo = findView(R.id.controller_road_two);
        vRoadThree = findView(R.id.controller_road_three);
        vRoadFour = findView(R.id.controller_road_four);
        vRoadFive = findView(R.id.controller_road_five);
        vRoadSix = findView(R.id.controller_road_six);
        vRoadSeven = findView(R.id.controller_road_seven);
        vRoadEight = findView(R.id.controller_road_eight);

        vToggleOne = findView(R.id.controller_road_one_toggle);
        vToggleTwo = findView(R.id.controller_road_two_toggle);
        vToggleThree = findView(R.id.controller_road_three_toggle);
        vToggleFour = findView(R.id.controller_road_four_toggle);
        vToggleFive = findView(R.id.controller_road_five_toggle);
        vToggleSix = findView(R.id.controller_road_six_toggle);
        vToggleSeven = findView(R.id.controller_road_seven_toggle);
        vToggleEight = findView(R.id.controller_road_eight_toggle);
    }

    @Override
    protected void setListeners() {
        // Each of the eight handlers keeps one order: flip the state, save it, repaint every row,
        // then compose the SMS with the new state.
        vToggleOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as toggles[0] = !toggles[0]: true becomes false and false becomes true.
                if (toggles[0]) {
                    toggles[0] = false;
                } else {
                    toggles[0] = true;
                }
                // The new state is stored as soon as it is flipped, whatever then happens with the
                // composed message.
                mSharedPrefUtil.putBoolean("controller_one", toggles[0]);
                setToggles(toggles);
                // With password 1234, channel one just switched off gives "1234P10"; switched on
                // gives "1234P11".
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P1"
                        + (toggles[0] ? 1 : 0));
            }
        });
        // Channel two: index 1, key controller_two, command P2.
        vToggleTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[1]) {
                    toggles[1] = false;
                } else {
                    toggles[1] = true;
                }
                mSharedPrefUtil.putBoolean("controller_two", toggles[1]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P2"
                        + (toggles[1] ? 1 : 0));
            }
        });
        // Channel three: index 2, key controller_three, command P3.
        vToggleThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[2]) {
                    toggles[2] = false;
                } else {
                    toggles[2] = true;
                }
                mSharedPrefUtil.putBoolean("controller_three", toggles[2]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P3"
                        + (toggles[2] ? 1 : 0));
            }
        });
        // Channel four: index 3, key controller_four, command P4.
        vToggleFour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[3]) {
                    toggles[3] = false;
                } else {
                    toggles[3] = true;
                }
                mSharedPrefUtil.putBoolean("controller_four", toggles[3]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P4"
                        + (toggles[3] ? 1 : 0));
            }
        });
        // Channel five: index 4, key controller_five, command P5.
        vToggleFive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[4]) {
                    toggles[4] = false;
                } else {
                    toggles[4] = true;
                }
                mSharedPrefUtil.putBoolean("controller_five", toggles[4]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P5"
                        + (toggles[4] ? 1 : 0));
            }
        });
        // Channel six: index 5, key controller_six, command P6.
        vToggleSix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[5]) {
                    toggles[5] = false;
                } else {
                    toggles[5] = true;
                }
                mSharedPrefUtil.putBoolean("controller_six", toggles[5]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P6"
                        + (toggles[5] ? 1 : 0));
            }
        });
        // Channel seven: index 6, key controller_seven, command P7.
        vToggleSeven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[6]) {
                    toggles[6] = false;
                } else {
                    toggles[6] = true;
                }
                mSharedPrefUtil.putBoolean("controller_seven", toggles[6]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P7"
                        + (toggles[6] ? 1 : 0));
            }
        });
        // Channel eight: index 7, key controller_eight, command P8; its text with password 1234
        // turned on is "1234P81".
        vToggleEight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggles[7]) {
                    toggles[7] = false;
                } else {
                    toggles[7] = true;
                }
                mSharedPrefUtil.putBoolean("controller_eight", toggles[7]);
                setToggles(toggles);
                Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "P8"
                        + (toggles[7] ? 1 : 0));
            }
        });

    }

    @Override
    protected void init() {
        // The preferences must be opened before initToggles reads them, so this line comes first.
        mSharedPrefUtil = new SharedPrefUtil(SmsApplication.getContext(), SHARE_PRE_NAME);
        initIntent();
        // Overwrites the all-true defaults with whatever was saved by earlier taps.
        initToggles();
        // Paints the loaded states so the screen matches the last saved choices.
        setToggles(toggles);
    }

    /**
     * A missing key reads as true, so a channel never tapped before shows as on.
     */
    private void initToggles() {
        toggles[0] = mSharedPrefUtil.getBoolean("controller_one", true);
        toggles[1] = mSharedPrefUtil.getBoolean("controller_two", true);
        toggles[2] = mSharedPrefUtil.getBoolean("controller_three", true);
        toggles[3] = mSharedPrefUtil.getBoolean("controller_four", true);
        toggles[4] = mSharedPrefUtil.getBoolean("controller_five", true);
        toggles[5] = mSharedPrefUtil.getBoolean("controller_six", true);
        toggles[6] = mSharedPrefUtil.getBoolean("controller_seven", true);
        toggles[7] = mSharedPrefUtil.getBoolean("controller_eight", true);
    }

    /**
     * Repaints all eight rows, not only the one that changed; the parameter shares the field's
     * name, and every caller passes the field itself.
     */
    private void setToggles(boolean[] toggles) {
        if (toggles[0]) {
            vRoadOne.setTextColor(getResources().getColor(R.color.black));
            vToggleOne.setImageResource(R.drawable.controller_on);
        } else {
            vRoadOne.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleOne.setImageResource(R.drawable.controller_off);
        }
        if (toggles[1]) {
            vRoadTwo.setTextColor(getResources().getColor(R.color.black));
            vToggleTwo.setImageResource(R.drawable.controller_on);
        } else {
            vRoadTwo.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleTwo.setImageResource(R.drawable.controller_off);
        }
        if (toggles[2]) {
            vRoadThree.setTextColor(getResources().getColor(R.color.black));
            vToggleThree.setImageResource(R.drawable.controller_on);
        } else {
            vRoadThree.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleThree.setImageResource(R.drawable.controller_off);
        }
        if (toggles[3]) {
            vRoadFour.setTextColor(getResources().getColor(R.color.black));
            vToggleFour.setImageResource(R.drawable.controller_on);
        } else {
            vRoadFour.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleFour.setImageResource(R.drawable.controller_off);
        }
        if (toggles[4]) {
            vRoadFive.setTextColor(getResources().getColor(R.color.black));
            vToggleFive.setImageResource(R.drawable.controller_on);
        } else {
            vRoadFive.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleFive.setImageResource(R.drawable.controller_off);
        }
        if (toggles[5]) {
            vRoadSix.setTextColor(getResources().getColor(R.color.black));
            vToggleSix.setImageResource(R.drawable.controller_on);
        } else {
            vRoadSix.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleSix.setImageResource(R.drawable.controller_off);
        }
        if (toggles[6]) {
            vRoadSeven.setTextColor(getResources().getColor(R.color.black));
            vToggleSeven.setImageResource(R.drawable.controller_on);
        } else {
            vRoadSeven.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleSeven.setImageResource(R.drawable.controller_off);
        }
        if (toggles[7]) {
            vRoadEight.setTextColor(getResources().getColor(R.color.black));
            vToggleEight.setImageResource(R.drawable.controller_on);
        } else {
            vRoadEight.setTextColor(getResources().getColor(R.color.common_text_light_grey));
            vToggleEight.setImageResource(R.drawable.controller_off);
        }
    }

    private void initIntent() {
        // The starting screen must put the account under host_account, because every toggle
        // handler reads its number and password.
        mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
    }
}
