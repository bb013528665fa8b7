/*
 * Drives the settings screen through its mode buttons and checks, by the codes each press is
 * expected to send and by the button backgrounds after reopening, what each press does. A second
 * test checks that the camera button starts the sign-in screen.
 */
package com.system.xsix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jwkj.activity.LoginActivity;
import com.system.xsix.main.SettingActivity;

import org.junit.Test;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void joinSendsEachModeAndShowsTheLastAfterReopening() {
        SettingActivity setting = join();
        // The two arrays are parallel, so the press at index i must send 1234 followed by
        // codes[i]. Arm sends 12341 and inquiry sends 1234C.
        int[] buttons = {R.id.setting_arm, R.id.setting_disarm, R.id.setting_stay, R.id.setting_inquiry_status};
        String[] codes = {"1", "0", "2", "C"};
        for (int i = 0; i < buttons.length; i++) {
            click(setting, buttons[i]);
            assertSent("1234" + codes[i]);
        }

        SettingActivity reopened = reopen(setting);
        assertEquals(R.drawable.grey_btn, background(reopened, R.id.setting_arm));
        assertEquals(R.drawable.grey_btn, background(reopened, R.id.setting_disarm));
        assertEquals(R.drawable.blue_btn, background(reopened, R.id.setting_stay));
        assertEquals(R.drawable.blue_btn, background(reopened, R.id.setting_inquiry_status));
        // Pressing inquiry again on the reopened screen is expected to turn its button back to
        // grey.
        click(reopened, R.id.setting_inquiry_status);
        assertEquals(R.drawable.grey_btn, background(reopened, R.id.setting_inquiry_status));
    }

    @Test
    public void cameraOpensTheCameraSignIn() {
        SettingActivity setting = join();
        click(setting, R.id.setting_camera);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
