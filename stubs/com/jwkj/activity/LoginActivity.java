/*
 * Stand-in for com.jwkj.activity.LoginActivity, the sign-in screen of a camera maker's SDK that
 * is not to be had here. It only shows that it is a stand-in; it signs in to nothing.
 */
package com.jwkj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Camera sign-in: stand-in for the camera maker's SDK, which is not part of this build.");
        setContentView(text);
    }
}
