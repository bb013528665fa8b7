package com.system.xsix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of every screen: shows the layout given to the constructor, then calls findViews,
 * setListeners and init in that order.
 */
public abstract class BaseActivity extends Activity {

    private final int mLayoutId;

    public BaseActivity(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and views must be found before listeners are
        // attached or init uses them.
        setContentView(mLayoutId);
        findViews();
        setListeners();
        init();
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected abstract void findViews();

    protected abstract void setListeners();

    protected abstract void init();
}
