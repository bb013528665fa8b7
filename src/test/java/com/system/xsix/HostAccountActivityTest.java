/*
 * Tests the host list and the account store: adding and modifying hosts through the input screens,
 * deleting and cancelling from a row's menu, refusing bad input, and finding accounts by time.
 * Stored data is read back with a new HostAccountManager, which shows the change reached the file
 * and not only the screen.
 */
package com.system.xsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.system.xsix.main.AddHostAccountActivity;
import com.system.xsix.main.AddHostAccountInputActivity;
import com.system.xsix.main.HostAccountActivity;
import com.system.xsix.main.ModifyHostAccountInputActivity;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.widget.Titlebar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HostAccountActivityTest extends AppTestBase {

    private static String rowName(Activity list, int row) {
        return ((TextView) rows(list).getChildAt(row).findViewById(R.id.host_account_name)).getText().toString();
    }

    /**
     * Fills the three fields that the add and modify screens share, then taps the title bar's
     * right action, which saves.
     */
    private static void save(Activity input, String name, String num, String pwd) {
        type(input, R.id.add_host_host_name, name);
        type(input, R.id.add_host_host_num, num);
        type(input, R.id.add_host_host_pwd, pwd);
        click(input, R.id.title_bar_right);
    }

    @Test
    public void startsOnHostListAndAddsAHost() {
        new HostAccountManager().addHostAccount(mHost);
        // Unlike setupActivity, a controller is kept here so the list can later be paused and
        // resumed.
        ActivityController<HostAccountActivity> controller = Robolectric.buildActivity(HostAccountActivity.class).setup();
        HostAccountActivity list = controller.get();
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Home", rowName(list, 0));

        click(list, R.id.add_host_add);
        AddHostAccountInputActivity input = next(list);
        save(input, "Office", "5550199", "4321");
        assertTrue(input.isFinishing());
        // The test expects the new row only after the list is paused and resumed, as it is when
        // the input screen closes over it.
        controller.pause().resume();

        assertEquals(2, rows(list).getChildCount());
        assertEquals("Office", rowName(list, 1));
        // The new host is appended after the stored one, so it sits at index 1.
        HostAccount added = new HostAccountManager().getHostAccountList().get(1);
        assertEquals("5550199", added.getHostNum());
        assertEquals("4321", added.getHostPwd());
    }

    @Test
    public void modifyReplacesTheHostAndMakesItCurrent() {
        HostAccountActivity list = hostList();
        rowMenu(list, 0, R.id.host_account_menu_modify);
        // The modify screen is expected to be filled from mHost: name Home and password 1234.
        ModifyHostAccountInputActivity input = next(list);
        assertEquals("Home", ((TextView) input.findViewById(R.id.add_host_host_name)).getText().toString());
        assertEquals("1234", ((TextView) input.findViewById(R.id.add_host_host_pwd)).getText().toString());

        // The store still holds one account afterwards, so modify replaces the host rather than
        // adding one, and the new password 9876 also reaches the current host.
        save(input, "Cottage", NUM, "9876");
        List<HostAccount> stored = new HostAccountManager().getHostAccountList();
        assertEquals(1, stored.size());
        assertEquals("Cottage", stored.get(0).getHostName());
        assertEquals("9876", SmsApplication.mCurrentHostAccount.getHostPwd());
    }

    @Test
    public void deleteRemovesTheHostAndCancelOnlyCloses() {
        HostAccountActivity list = hostList();
        rowMenu(list, 0, R.id.host_account_menu_cancel);
        // Cancel only closes the popup and leaves the row in place.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(1, rows(list).getChildCount());

        rowMenu(list, 0, R.id.host_account_menu_delete);
        assertEquals(0, rows(list).getChildCount());
        assertTrue(new HostAccountManager().getHostAccountList().isEmpty());
    }

    @Test
    public void addAndModifyRefuseMissingNameAndBadPassword() {
        HostAccountActivity list = hostList();
        click(list, R.id.add_host_add);
        // Both input screens are opened from the same list. Each next call takes the next queued
        // intent, first the add screen and then the modify screen.
        Activity add = next(list);
        rowMenu(list, 0, R.id.host_account_menu_modify);
        Activity modify = next(list);
        for (Activity input : new Activity[] {add, modify}) {
            // Each save breaks one rule: empty name, empty password, then a three-digit password.
            // Each gets its own toast, and the screen stays open.
            save(input, "", NUM, "1234");
            assertToast(R.string.add_host_account_hostname_hint);
            save(input, "Shed", NUM, "");
            assertToast(R.string.input_pwd_hint);
            save(input, "Shed", NUM, "123");
            assertToast(R.string.host_pwd_modify_pwd_not_four_tips);
            assertFalse(input.isFinishing());
        }
        // None of the refused saves reached the store: it still holds one host, named Home.
        List<HostAccount> stored = new HostAccountManager().getHostAccountList();
        assertEquals(1, stored.size());
        assertEquals("Home", stored.get(0).getHostName());
    }

    @Test
    public void storeFindsHostsByTimeAndOutlivesTheManager() {
        HostAccountManager manager = new HostAccountManager();
        manager.addHostAccount(mHost);
        manager.addHostAccount(new HostAccount("Barn", "5550111", "1111", "200"));
        // An unknown time returns false and leaves both accounts in place.
        assertFalse(manager.deleteHostAccountByTime("999"));

        // The replacement carries the new time 300, so after this the account is found by 300, not
        // 200.
        manager.modifyHostAccountByTime("200", new HostAccount("Stable", "5550111", "2222", "300"));
        List<HostAccount> stored = new HostAccountManager().getHostAccountList();
        assertEquals(2, stored.size());
        assertEquals("Home", stored.get(0).getHostName());
        assertEquals("Stable", stored.get(1).getHostName());
        // A second manager deletes through the same file, and the first manager sees one account
        // left because every call reads the file again.
        assertTrue(new HostAccountManager().deleteHostAccountByTime("100"));
        assertEquals(1, manager.getHostAccountList().size());
    }

    @Test
    public void addHostScreenHasItsOwnTitleBarBackground() {
        AddHostAccountActivity screen = Robolectric.setupActivity(AddHostAccountActivity.class);
        Titlebar bar = screen.findViewById(R.id.title_bar);
        // The add screen is expected to swap the title bar's default colour for its own drawable,
        // checked by resource id.
        assertEquals(R.drawable.add_host_titlebar_bg, shadowOf(bar.getBackground()).getCreatedFromResId());
    }
}
