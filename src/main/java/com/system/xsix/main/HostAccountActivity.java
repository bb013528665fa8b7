/*
 * Lists the saved host accounts and lets the user pick one to work with. onResume rebuilds the
 * list from HostAccountManager each time the screen becomes visible, so accounts added, edited or
 * deleted elsewhere show up without onActivityResult doing any work. Tapping a row opens a popup
 * menu at the bottom of the screen. Its items either make that account the global current account
 * (SmsApplication.mCurrentHostAccount) and open the settings or edit screen, or delete the account
 * by its time value and rebuild the list, or just close the menu.
 */
package com.system.xsix.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.widget.Titlebar;

import java.util.List;

/**
 * 主机账号界面
 */
public class HostAccountActivity extends BaseActivity {

    private RelativeLayout vTotalView;

    private Titlebar vTitlebar;

    private LinearLayout vHostList;

    private Button vAddHost;

    /**
     * Created in init; the delete handler checks it for null before use.
     */
    private HostAccountManager mManager;

    public HostAccountActivity() {
        super(R.layout.activity_host_account);
    }

    @Override
    protected void findViews() {
        vTotalView = findView(R.id.total_view);
        vTitlebar = findView(R.id.title_bar);
        vHostList = findView(R.id.host_account_list_layout);
        vAddHost = findView(R.id.add_host_add);
    }

    @Override
    protected void setListeners() {
        vAddHost.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(HostAccountActivity.this, AddHostAccountInputActivity.class);
                // Request code 1 is shared with the modify screen; the result is never read, since
                // onResume refreshes the list.
                startActivityForResult(i, 1);
            }
        });
    }

    @Override
    protected void init() {
        mManager = new HostAccountManager();
        // Uses vTitlebar, so findViews must have run first; hides the title bar's right action,
        // which this screen does not use.
        vTitlebar.setRightVisibility(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in init makes the list reflect changes from the add and
        // modify screens when the user returns.
        initHostList();
    }

    private void initHostList() {
        final List<HostAccount> list = mManager.getHostAccountList();
        // Clearing first keeps rows from piling up, since this runs on every resume and after each
        // delete; a null list leaves the container empty.
        vHostList.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.view_host_account_item, null);
                TextView name = view.findViewById(R.id.host_account_name);
                name.setText(list.get(i).getHostName());
                // Captured per iteration so each row's listener opens the menu for its own
                // account, not the last one in the list.
                final HostAccount hostAccount = list.get(i);
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showMenu(hostAccount);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row gets the same top margin from resources, spacing the rows evenly.
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.host_account_item_margintop);
                vHostList.addView(view, lp);
            }
        }
    }

    private void showMenu(final HostAccount hostAccount) {
        LayoutInflater menuInflater = (LayoutInflater) SmsApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = menuInflater.inflate(R.layout.view_host_account_menu, null);
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        final PopupWindow popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Handlers are wired before showing; each needs the popup so it can dismiss it, and the
        // account the row was built for.
        setHostAccountMenuListener(popupWindow, menuView, hostAccount);
        // 设置popupWindow显示的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(vTotalView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.DialogAnimation);
        // 设置popupWindow获得焦点
        popupWindow.setFocusable(true);
        // 设置点击popupWindow外部可以退出
        popupWindow.setOutsideTouchable(true);
        // Applies the focus and outside-touch settings, made after showAtLocation, to the popup
        // already on screen.
        popupWindow.update();
    }

    private void setHostAccountMenuListener(final PopupWindow popupWindow, View menuView, final HostAccount hostAccount) {
        TextView join = menuView.findViewById(R.id.host_account_menu_join);
        TextView modify = menuView.findViewById(R.id.host_account_menu_modify);
        TextView delete = menuView.findViewById(R.id.host_account_menu_delete);
        TextView cancel = menuView.findViewById(R.id.host_account_menu_cancel);
        join.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Menu and password screens read the current account from this global, so it is
                // set before settings open.
                SmsApplication.mCurrentHostAccount = hostAccount;
                popupWindow.dismiss();
                Intent i = new Intent(HostAccountActivity.this, SettingActivity.class);
                i.putExtra("host_account", hostAccount);
                startActivity(i);
            }
        });
        modify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before opening the edit screen, which replaces it with the edited account
                // when saving.
                SmsApplication.mCurrentHostAccount = hostAccount;
                popupWindow.dismiss();
                Intent i = new Intent(HostAccountActivity.this, ModifyHostAccountInputActivity.class);
                i.putExtra("host_account", hostAccount);
                startActivityForResult(i, 1);
            }
        });
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (mManager != null) {
                    // The account is matched by its time value, not its name; the list is rebuilt
                    // only if the manager reports success. The global current account is not
                    // changed here, even if it is the one deleted.
                    boolean isSuccess = mManager.deleteHostAccountByTime(hostAccount.getTime());
                    if (isSuccess) {
                        initHostList();
                    }
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super; refreshing is left to onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
