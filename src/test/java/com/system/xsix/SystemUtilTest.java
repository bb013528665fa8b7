/*
 * Runs the utility class under Robolectric and fakes the device ID, the Android ID, the storage
 * state and free space through shadows. It then checks the version, unit, ID, storage and
 * media-scan calls, how text width is counted and trimmed, and how a blocked storage root is
 * reported. Folders are created on the emulated file system, so the checks cover both the returned
 * path and that the folder exists.
 */
package com.system.xsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.system.xsix.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void publicCallsAndStorageFolders() {
        assertEquals("1.0", SystemUtil.getAppVersionName(app));
        assertEquals(1, SystemUtil.getAppVersionCode(app));
        // Converting 10 dp to pixels and back must give 10 again at the emulated screen density.
        assertEquals(SystemUtil.px2dip(app, SystemUtil.dip2px(app, 10)), 10);
        assertFalse(SystemUtil.isInstallWechat(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("351");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a9");
        // The expected ID is the telephony device ID followed by the Android ID: 351 then a9.
        assertEquals("351a9", SystemUtil.getDeviceId());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SystemUtil.ExistSDCard());
        // 10 MiB of 4 KiB blocks is enough, one block less is not
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5000, 2560, 2560);
        // The arguments are path, total, free and available blocks. 2559 blocks of 4096 bytes make
        // 10,481,664 bytes, just short of the 10,485,760 that 2560 blocks give.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5000, 2559, 2559);
        assertTrue(SystemUtil.isEnoughMem());
        assertFalse(SystemUtil.isEnoughSd());
        SystemUtil.scanPhotos(app, "/photos/a.jpg");
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("/photos/a.jpg", scan.getData().getPath());

        File show = SystemUtil.getSDRootStorageDirectory();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Show"), show);
        assertTrue(show.isDirectory());
        File cache = SystemUtil.getImageCacheDirectory();
        assertEquals(new File(app.getExternalFilesDir(null), ".image_cache"), cache);
        assertTrue(cache.isDirectory());
        File avatar = SystemUtil.getAvatorPath();
        assertEquals(SystemUtil.getMediaDirectory(), avatar.getParentFile());
        assertTrue(avatar.getParentFile().isDirectory());
    }

    @Test
    public void lengthCountsNonAsciiTwiceAndSubTextCutsAtForty() {
        // a and b count one each and the Chinese character counts two, giving 4.
        assertEquals(4, SystemUtil.length("ab中"));
        assertEquals(0, SystemUtil.length(null));
        String ascii = "0123456789012345678901234567890123456789";
        assertEquals(ascii, SystemUtil.getSubText(ascii));
        // Forty-one ASCII characters pass the limit, so the first 40 are kept and three dots are
        // appended.
        assertEquals(ascii + "...", SystemUtil.getSubText(ascii + "x"));
        String wide = "中中中中中中中中中中中中中中中中中中中中中中中中中";
        // Twenty-five wide characters count 50, and the first 20 already count 40, so the cut
        // falls after them.
        assertEquals(wide.substring(0, 20) + "...", SystemUtil.getSubText(wide));
    }

    @Test
    public void aFileInTheWayIsReportedAndTheFolderStillReturned() throws Exception {
        // A regular temp file becomes the storage root, so no Show folder can be made inside it.
        // The call must still return the path and show the not-enough-space toast.
        File blocker = File.createTempFile("storage", null);
        ShadowEnvironment.setExternalStorageDirectory(blocker.toPath());
        File show = SystemUtil.getSDRootStorageDirectory();
        assertEquals(new File(blocker, "Show"), show);
        assertFalse(show.exists());
        assertEquals(app.getString(R.string.space_no_enough), ShadowToast.getTextOfLatestToast());
    }
}
