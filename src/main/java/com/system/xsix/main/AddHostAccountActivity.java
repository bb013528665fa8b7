/*
 * Shows the add-host screen: the constructor hands the layout to the base class, findViews looks
 * up the title bar, and init swaps the title bar's navigation background.
 */
package com.system.xsix.main;

import com.system.xsix.R;
import com.system.xsix.widget.Titlebar;

/**
 * 添加主机
 * 
 */
public class AddHostAccountActivity extends BaseActivity {

    private Titlebar vTitlebar;

    public AddHostAccountActivity() {
        super(R.layout.activity_add_host_account);
    }

    @Override
    protected void findViews() {
        vTitlebar = findView(R.id.title_bar);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void init() {
        vTitlebar.changeNavBarBackground(R.drawable.add_host_titlebar_bg);
    }
}
