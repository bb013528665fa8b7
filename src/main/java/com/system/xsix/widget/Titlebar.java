/*
 * Title bar built from XML. It inflates view_titlebar into itself, shows the activity's title when
 * its context is an activity, and lets each screen hook, show, hide or restyle the right-hand
 * action and its own background.
 */
package com.system.xsix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.system.xsix.R;

/**
 * The bar at the top of every screen: the screen's title and a right action.
 */
public class Titlebar extends LinearLayout {

    /**
     * Runs when the right action is tapped.
     */
    public interface ActionBarMoreActionListener {
        void doSomething();
    }

    private TextView vTitle;

    private TextView vRight;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.titlebar_bg);
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        vTitle = findViewById(R.id.title_bar_title);
        vRight = findViewById(R.id.title_bar_right);
        // With any other context, the title keeps whatever the layout gives it.
        if (context instanceof Activity) {
            vTitle.setText(((Activity) context).getTitle());
        }
    }

    /**
     * Each call replaces the previous click handler. The listener is called with no null check, so
     * it must not be null.
     */
    public void setActionBarMoreActionListener(final ActionBarMoreActionListener listener) {
        vRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.doSomething();
            }
        });
    }

    /**
     * GONE takes the action out of the layout, while setInVisiableRight only hides it and keeps
     * its space.
     */
    public void setRightVisibility(boolean visible) {
        vRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInVisiableRight() {
        vRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Overrides the titlebar_bg colour set in the constructor.
     */
    public void changeNavBarBackground(int resId) {
        setBackgroundResource(resId);
    }
}
