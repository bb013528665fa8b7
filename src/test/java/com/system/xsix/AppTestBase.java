/*
 * Robolectric base for the screen tests; its helpers drive the app as a user would. hostList
 * stores mHost and opens the list. join picks Join in row 0's menu and opens the settings screen.
 * menu taps the settings menu entry and opens the command menu, so a test starts from a joined
 * host with password 1234. Sends are checked through the SmsManager shadow, and the radio's result
 * for a send is simulated by firing that send's PendingIntent.
 */
package com.system.xsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.system.xsix.main.HostAccountActivity;
import com.system.xsix.main.MenuActivity;
import com.system.xsix.main.SettingActivity;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers that drive the app as a user does: the host list, its row menu, the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Every host these tests store uses this number, and assertSent checks it as the destination.
     */
    protected static final String NUM = "5550100";

    /**
     * Time "100" is the key the store matches on. Password 1234 is the prefix of every expected
     * command.
     */
    protected HostAccount mHost = new HostAccount("Home", NUM, "1234", "100");

    protected HostAccountActivity hostList() {
        // The host is stored before the activity starts, so the list opens with one row.
        new HostAccountManager().addHostAccount(mHost);
        return Robolectric.setupActivity(HostAccountActivity.class);
    }

    /** Taps row {@code row} of the host list, then {@code item} of its menu. */
    protected static void rowMenu(HostAccountActivity list, int row, int item) {
        rows(list).getChildAt(row).performClick();
        // The row click is expected to open a popup. The item is looked up in the latest popup
        // window's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    protected static LinearLayout rows(Activity list) {
        return list.findViewById(R.id.host_account_list_layout);
    }

    protected SettingActivity join() {
        HostAccountActivity list = hostList();
        rowMenu(list, 0, R.id.host_account_menu_join);
        return next(list);
    }

    protected MenuActivity menu() {
        SettingActivity setting = join();
        click(setting, R.id.setting_menu);
        return next(setting);
    }

    /** The screen that {@code from} started, created as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // The started intent is taken off the shadow's queue, so a second call on the same
        // activity returns the screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the new screen sees its extras. setup runs create, start
            // and resume as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The same screen opened anew. */
    protected static <T extends Activity> T reopen(T activity) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) activity.getClass();
        // A fresh instance built with the old intent can show only what was stored, which is how
        // tests check that a value was kept.
        return Robolectric.buildActivity(type, activity.getIntent()).setup().get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    protected static void assertSent(String text) {
        assertEquals(NUM, lastSms().getDestinationAddress());
        assertEquals(text, lastSms().getText());
    }

    /** The SMS shadow outlives a test: start each one with nothing sent. */
    @Before
    public void clearSms() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    protected static void assertNothingSent() {
        assertNull(lastSms());
    }

    /** The radio's answer to the last SMS, as its "sent" PendingIntent reports it. */
    protected static void reportSent(int result) throws Exception {
        // send delivers the broadcast with the given result code, which the app's receiver reads
        // with getResultCode. Idling the main looper runs that receiver before the test checks
        // anything.
        lastSms().getSentIntent().send(RuntimeEnvironment.getApplication(), result, null);
        ShadowLooper.idleMainLooper();
    }

    protected static void assertToast(int resId) {
        assertEquals(RuntimeEnvironment.getApplication().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    protected static int background(Activity a, int id) {
        // The drawable's source resource id is compared, so a test checks which resource was
        // applied rather than how it looks.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    protected static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
