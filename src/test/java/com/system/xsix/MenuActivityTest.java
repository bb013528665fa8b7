/*
 * Tests the command screens reached from the menu of a joined host with password 1234: probe zone,
 * arming delay, saved phones, sound, host password and output routes. Each check reads the last
 * SMS sent to NUM; every command starts with the host password followed by a letter. Sound and
 * password changes are expected to take effect only after the send's result is reported OK. Values
 * a screen should keep are checked by reopening it with the same intent.
 */
package com.system.xsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.system.xsix.main.ArmDelaySettingActivity;
import com.system.xsix.main.ControllerActivity;
import com.system.xsix.main.HostPwdModifyActivity;
import com.system.xsix.main.MenuActivity;
import com.system.xsix.main.SavePhoneActivity;
import com.system.xsix.main.SoundSettingActivity;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends AppTestBase {

    /**
     * Walks from a fresh host list to the menu, taps the given row and returns the screen it
     * starts.
     */
    private <T extends Activity> T open(int row) {
        MenuActivity menu = menu();
        click(menu, row);
        return next(menu);
    }

    private static Dialog probe(MenuActivity menu, String zone, String name) {
        click(menu, R.id.menu_modify_layout);
        // The probe row is expected to open a WarningDialog. It is taken as the latest dialog, and
        // its fields and OK button are found by the dialog's own ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.warning_dialog_anti_num)).setText(zone);
        ((TextView) dialog.findViewById(R.id.warning_dialog_probe_name)).setText(name);
        dialog.findViewById(R.id.warning_dialog_ok).performClick();
        return dialog;
    }

    @Test
    public void probeSettingSendsZoneAndName() {
        Dialog dialog = probe(menu(), "05", "door");
        // Zone 05 and name door follow 1234A, and the command ends with #.
        assertSent("1234A05door#");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void probeSettingRefusesBadZoneAndEmptyName() {
        MenuActivity menu = menu();
        // The one-digit zone "5" is refused, while "05" is accepted.
        probe(menu, "5", "door");
        assertToast(R.string.warning_dialog_alert_anticode);
        Dialog dialog = probe(menu, "05", "");
        assertToast(R.string.warning_dialog_alert_probename);
        // After a refusal the dialog stays open, and neither entry sent anything.
        assertTrue(dialog.isShowing());
        assertNothingSent();
    }

    @Test
    public void armDelayConfirmSendsAndKeepsTheDelay() {
        ArmDelaySettingActivity delay = open(R.id.menu_controller_layout);
        ((SeekBar) delay.findViewById(R.id.seekbar)).setProgress(12);
        click(delay, R.id.confirm);
        assertSent("1234B12#");
        // A new instance still shows 12, so the confirmed delay is stored.
        assertEquals("12", ((TextView) reopen(delay).findViewById(R.id.delay_time)).getText().toString());
    }

    @Test
    public void armDelayPadsOneDigitAndCancelRestoresTheKeptValue() {
        ArmDelaySettingActivity delay = open(R.id.menu_controller_layout);
        SeekBar bar = delay.findViewById(R.id.seekbar);
        bar.setProgress(5);
        click(delay, R.id.confirm);
        // A one-digit delay is padded: progress 5 gives B05.
        assertSent("1234B05#");
        bar.setProgress(40);
        click(delay, R.id.cancel);
        // Cancel puts the bar back to the last confirmed value, 5, instead of 40, and closes the
        // screen.
        assertEquals(5, bar.getProgress());
        assertTrue(delay.isFinishing());
    }

    @Test
    public void savedPhonesSendEachModeAndComeBack() {
        SavePhoneActivity phones = open(R.id.menu_save_layout);
        type(phones, R.id.save_phone_input_one, "13800000000");
        click(phones, R.id.save_phone_phone_one);
        // For slot one with the phone choice, the command is D, then 1, then 0, then the number
        // and #. The SMS choice for slot five gives 5, then 1.
        assertSent("1234D1013800000000#");
        type(phones, R.id.save_phone_input_five, "5550123");
        click(phones, R.id.save_phone_sms_five);
        assertSent("1234D515550123#");

        SavePhoneActivity reopened = reopen(phones);
        assertEquals("13800000000", ((TextView) reopened.findViewById(R.id.save_phone_input_one)).getText().toString());
        // Each slot keeps its chosen mode: the icon for the choice sent shows checked, and the
        // other choice stays normal.
        assertEquals(R.drawable.save_phone_phone_checked, image(reopened, R.id.save_phone_phone_one));
        assertEquals(R.drawable.save_phone_sms_checked, image(reopened, R.id.save_phone_sms_five));
        assertEquals(R.drawable.save_phone_phone_normal, image(reopened, R.id.save_phone_phone_five));
    }

    @Test
    public void savedPhonesRefuseEmptyAndLongNumbersAndDeleteClearsTheSlot() {
        SavePhoneActivity phones = open(R.id.menu_save_layout);
        // Choosing a mode while the field is empty is refused with a hint.
        click(phones, R.id.save_phone_sms_two);
        assertToast(R.string.save_phone_phone_hint);
        type(phones, R.id.save_phone_input_two, "1234567890123456");
        // A 16-digit number is refused as too long, and nothing is sent.
        click(phones, R.id.save_phone_phone_two);
        assertToast(R.string.save_phone_max_tips);
        assertNothingSent();

        type(phones, R.id.save_phone_input_two, "5550123");
        click(phones, R.id.save_phone_sms_two);
        click(phones, R.id.save_phone_delete_two);
        // Deleting slot two sends D20 with no number. After reopening, the field is empty and
        // delete is shown as the slot's state.
        assertSent("1234D20#");
        SavePhoneActivity reopened = reopen(phones);
        assertEquals("", ((TextView) reopened.findViewById(R.id.save_phone_input_two)).getText().toString());
        assertEquals(R.drawable.save_phone_delete_checked, image(reopened, R.id.save_phone_delete_two));
    }

    @Test
    public void soundChangesOnlyWhenTheSendSucceeds() throws Exception {
        SoundSettingActivity sound = open(R.id.menu_sound_layout);
        click(sound, R.id.no_sound);
        assertSent("1234F0#");
        // The choice is sent at once, but the buttons keep the old state until the result arrives.
        assertEquals(R.drawable.blue_btn, background(sound, R.id.has_sound));
        reportSent(Activity.RESULT_OK);
        assertEquals(R.drawable.blue_btn, background(sound, R.id.no_sound));
        // After OK the new choice shows, and a reopened screen shows has_sound grey, so the choice
        // was stored.
        assertEquals(R.drawable.grey_btn, background(reopen(sound), R.id.has_sound));

        click(sound, R.id.has_sound);
        // The other choice sends F1.
        assertSent("1234F1#");
    }

    @Test
    public void hostPasswordIsStoredWhenTheSendSucceeds() throws Exception {
        HostPwdModifyActivity pwd = open(R.id.menu_pwd_layout);
        type(pwd, R.id.old_pwd, "1234");
        type(pwd, R.id.new_pwd, "5678");
        click(pwd, R.id.confirm);
        assertSent("1234E5678#");
        // Only the new password is sent, after E. The store keeps 1234 until the result is
        // reported.
        assertEquals("1234", new HostAccountManager().getHostAccountList().get(0).getHostPwd());
        reportSent(Activity.RESULT_OK);
        // On OK, both the stored host and the current host take the new password.
        assertEquals("5678", new HostAccountManager().getHostAccountList().get(0).getHostPwd());
        assertEquals("5678", SmsApplication.mCurrentHostAccount.getHostPwd());
    }

    @Test
    public void hostPasswordRefusesEachBadEntry() {
        HostPwdModifyActivity pwd = open(R.id.menu_pwd_layout);
        // Each pair breaks one rule: empty old password, empty new password, old password not
        // matching 1234, new password not four digits. The toasts are expected in that same order.
        String[][] entries = {{"", "5678"}, {"1234", ""}, {"4321", "5678"}, {"1234", "567"}};
        int[] messages = {R.string.host_pwd_modify_oldpwd_hint, R.string.host_pwd_modify_newpwd_hint,
                R.string.host_pwd_modify_pwd_not_equal_tips, R.string.host_pwd_modify_pwd_not_four_tips};
        for (int i = 0; i < entries.length; i++) {
            type(pwd, R.id.old_pwd, entries[i][0]);
            type(pwd, R.id.new_pwd, entries[i][1]);
            click(pwd, R.id.confirm);
            assertToast(messages[i]);
        }
        assertNothingSent();
        click(pwd, R.id.cancel);
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void failedSendsKeepSoundAndPassword() throws Exception {
        MenuActivity menu = menu();
        click(menu, R.id.menu_sound_layout);
        SoundSettingActivity sound = next(menu);
        click(sound, R.id.no_sound);
        // A generic failure keeps the old sound state, both on screen and after reopening.
        reportSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals(R.drawable.blue_btn, background(sound, R.id.has_sound));
        assertEquals(R.drawable.blue_btn, background(reopen(sound), R.id.has_sound));

        // a host saved with no number: the send is refused before it leaves
        SmsApplication.mCurrentHostAccount = new HostAccount("Home", "", "1234", "100");
        // The menu screen is still open, so it starts the password screen for the host with no
        // number.
        click(menu, R.id.menu_pwd_layout);
        HostPwdModifyActivity pwd = next(menu);
        type(pwd, R.id.old_pwd, "1234");
        type(pwd, R.id.new_pwd, "5678");
        click(pwd, R.id.confirm);
        // The send is refused, so the stored host and the current host both keep 1234.
        assertEquals("1234", new HostAccountManager().getHostAccountList().get(0).getHostPwd());
        assertEquals("1234", SmsApplication.mCurrentHostAccount.getHostPwd());
    }

    @Test
    public void outputControlRowTogglesRoutes() {
        ControllerActivity controller = open(R.id.menu_output_layout);
        click(controller, R.id.controller_road_three_toggle);
        // Tapping route three's toggle sends P30, which has no trailing #, and shows the off image
        // at once.
        assertSent("1234P30");
        assertEquals(R.drawable.controller_off, image(controller, R.id.controller_road_three_toggle));
        ControllerActivity reopened = reopen(controller);
        assertEquals(R.drawable.controller_off, image(reopened, R.id.controller_road_three_toggle));
        // Route eight was never touched and still shows on.
        assertEquals(R.drawable.controller_on, image(reopened, R.id.controller_road_eight_toggle));
        click(reopened, R.id.controller_road_three_toggle);
        // Tapping the same route again sends P31.
        assertSent("1234P31");
    }
}
