/*
 * Collects static helpers: package version lookup, a device identifier, dp/px conversion, queries
 * for apps that accept image shares, media-scanner broadcasts, free-space checks and a weighted
 * string length. The weighted length counts characters of code 128 and above twice. It also
 * resolves the app's storage folders. The app-specific external files directory is preferred,
 * falling back to a "Show" folder under a configured path. createFolder makes missing folders and
 * shows a short message when that fails.
 */
package com.system.xsix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.system.xsix.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.core.ConfigurationManager;

import java.io.File;
import java.util.List;

/**
 * Static utility methods pertaining to Android.
 */
public final class SystemUtil {

    private static final String TAG = "SystemUtil";

    private static final String FRAME_PREFFIX = "frame_";
    /**Picture文件夹     */
    private static final String PICTURE_FOLDER_NAME = "Picture";
    /**Show 文件夹 */
    private static final String SHOW_FOLDER_NAME = "Show";

    private static final String MEDIA_FOLDER_NAME = "Media";
    private static final String THUMB_PREFFIX = "thumb_";
    private static final String SHARE_PREFFIX = "share_";
    public static final String FILTER_PREFFIX = "filter_";

    private static final String IMAGE_CACHE_FOLDER_NAME = ".image_cache";
    public static final String SPLASH_FILE_NAME = "splash.jpg";

    /**
     * The name is built from the current milliseconds, as filter_<millis>.jpg, so two calls in the
     * same millisecond yield the same name.
     */
    public static String getFilterName(){
        return FILTER_PREFFIX+System.currentTimeMillis()+".jpg";
    }
    /**
     * 获取apk的版本信息
     * @param context
     */
    public static String getAppVersionName(Context context) {
    	return getAppVersion(context).versionName;
    }
    
    public static int getAppVersionCode(Context context){
    	return getAppVersion(context).versionCode;
    }
    
    /**
     * Flags 0 asks for no extra package details; on NameNotFoundException the stack trace is
     * printed and null is returned.
     */
    private static PackageInfo getAppVersion(Context context){
    	PackageManager packageManager = context.getPackageManager();
    	PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo;
    }
    
    /**
     * When the telephony ID is null, ANDROID_ID is used alone. When both are present they are
     * joined, so "355" and "a1b2" give "355a1b2". When only ANDROID_ID is null, the telephony ID
     * is returned unchanged.
     */
    public static String getDeviceId() {
    	TelephonyManager telephonyManager = (TelephonyManager) SmsApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		String androidId = Settings.Secure.getString(SmsApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		if(deviceId==null){
			deviceId = androidId;
		}else if(androidId!=null){
			deviceId = deviceId+androidId;
		}
		return deviceId;
	}
    
    /**
     * Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75 is
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dpValue * scale + 0.5f); 
    }
    
    /**
     * Same rounding in reverse: 28 px at density 2.75 is 10.18 + 0.5, which truncates to 10.
     */
    public static int px2dip(Context context, float pxValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (pxValue / scale + 0.5f); 
    }

    /**
     * True when the package is none of the four listed names, false for any of them.
     */
    private static boolean filterSpecialPlatform(String packageName){
    	if(!"com.sina.weibo".equals(packageName)&&!"com.tencent.WBlog".equals(packageName)
    			&&!"com.tencent.mm".equals(packageName)&&!"cn.yoho.show".equals(packageName)){
    		return true;
    	}
    	return false;
    }

    /**
     *  获取已安装分享应用
     *
     * @param context
     */
    public static List<ResolveInfo> getShareApps(Context context) {
        // Lists activities that answer ACTION_SEND with an image MIME type in the default
        // category, which are the apps offering to receive a shared image.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");
        PackageManager pManager = context.getPackageManager();
        return pManager.queryIntentActivities(intent, 0);
    }
    /** 是否已安装微信*/
    public static boolean isInstallWechat(Context context){
    	 // An app is reported only if it is registered as an image-share target; one installed
    	 // without that registration yields false.
    	 List<ResolveInfo> pkgAppsList = getShareApps(context);
         if (pkgAppsList.size() > 0) {
             for (ResolveInfo res : pkgAppsList) {
             	String packName = res.activityInfo.packageName;
                 if("com.tencent.mm".equals(packName)){
                 	return true;
                 }
             }
         }
    	return false;
    }
    
    /**
     * Same scan as the preceding method for a different package name.
     */
    public static boolean isInstallSina(Context context){
    	 List<ResolveInfo> pkgAppsList = getShareApps(context);
         if (pkgAppsList.size() > 0) {
             for (ResolveInfo res : pkgAppsList) {
             	String packName = res.activityInfo.packageName;
                 if("com.sina.weibo".equals(packName)){
                 	return true;
                 }
             }
         }
    	return false;
    }
    
    public static void scanPhotos(Context context,String filePath) {  
        Intent intent = new Intent(  
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
        File file = new File(filePath);  
        Uri uri = Uri.fromFile(file);  
        intent.setData(uri);  
        context.sendBroadcast(intent);  
    }

    /**
     * Same image-share scan for a third package name.
     */
    public static boolean isInstallTXWB(Context context) {
        List<ResolveInfo> pkgAppsList = getShareApps(context);
        if (pkgAppsList.size() > 0) {
            for (ResolveInfo res : pkgAppsList) {
                String packName = res.activityInfo.packageName;
                if ("com.tencent.WBlog".equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static boolean ExistSDCard() {  
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount returns false.
        if (android.os.Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED)) {  
            return true;  
        } else  
            return false;  
    }
    //手机内存是否充足
    public static boolean isEnoughMem() {
        File path = Environment.getDataDirectory(); 
        StatFs stat = new StatFs(path.getPath());  
        long blockSize = stat.getBlockSize();  
        long availableBlocks = stat.getAvailableBlocks();  
        // Free bytes on the data partition, as available blocks times block size in long
        // arithmetic, must reach 10 * 1024 * 1024 = 10,485,760 bytes.
        return (availableBlocks * blockSize >= 10 * 1024 * 1024);
    }
    //sd卡容量是否够用
    public static boolean isEnoughSd() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Same 10 MiB test on the external storage directory.
        return (availCount * blockSize >= 10 * 1024 * 1024);
    }
    
    /**
     * Each character counts 1 if isLetter holds and 2 otherwise, and null gives 0; "ab" plus two
     * CJK characters gives 2 + 4 = 6.
     */
    public static int length(String s) {
		if (s == null)
			return 0;
		char[] c = s.toCharArray();
		int len = 0;
		for (int i = 0; i < c.length; i++) {
			len++;
			if (!isLetter(c[i])) {
				len++;
			}
		}
		return len;
	}
    
    public static String getSubText(String s){
    	char[] c = s.toCharArray();
    	int len = 0;
    	boolean isOutOf = false;
    	StringBuilder sb = new StringBuilder();
    	for (char sc:c) {
			len++;
			if (!isLetter(sc)) {
				len++;
			}
			// Since len only grows, once one character passes the 40 budget every later character
			// is dropped too. For 41 ASCII characters the first 40 are kept and "..." is appended.
			// Twenty wide characters reach exactly 40 and are returned unchanged.
			if(len<=40){
				sb.append(sc);
			}else{
				isOutOf =true;
			}
		}
    	return isOutOf?sb.toString()+"...":sb.toString();
    }
    
    public static boolean isLetter(char c) {  
        // c / 0x80 is 0 only for codes below 128, so this tests for ASCII rather than letters:
        // digits and punctuation pass, accented letters do not.
        return c / 0x80 == 0;
    }

    private static final String AD_BIN_FILE_NAME = "ad.bin";

    public static final String INLINE_BANNER_IMG_NAME = "inlinedialog.gif";
    public static final String INLINE_SHARE_IMG_NAME = "inlineshare";
    private static final String BIN_FOLDER_NAME = "Bin";
    public static final String ARRIVAL_CITY_PIC = "arrival_city_def_pic.png";

    private static final String LOG_NAME = "showEvent.bin";
    private static final String LOG_OLD_NAME = "oldshowEvent.bin";

    public static final String INLINEDIALOG_GIF_NAME = "inlinedialog.gif";

    /**
     * 用于前端图片显示的存储缓存
     */
    public static File getImageCacheDirectory() {
        return createFolder(getApplicationStorageDirectory(),
                IMAGE_CACHE_FOLDER_NAME);
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, which is when the
     * configured path is used instead.
     */
    public static File getApplicationStorageDirectory() {
        File externalStorageDirectory = getSDDataStorageDirectory();
        if (externalStorageDirectory != null) {
            return externalStorageDirectory;
        } else {
            return getSDRootStorageDirectory();
        }
    }

    public static File getSDDataStorageDirectory() {
        return SmsApplication.getContext().getExternalFilesDir(null);
    }

    /**
     * Creates the folder only if missing. Any Throwable from forceMkdir is caught, shown as a
     * short message and logged, and the File is returned anyway, so it may not exist.
     */
    private static File createFolder(File parentDir, String folderName) {
        File f = new File(parentDir, folderName);
        try {
            if (!f.exists()) {
                FileUtil.forceMkdir(f);
            }
        } catch (Throwable e) {
            UIUtil.showShortMessage(R.string.space_no_enough);
            Logger.i(TAG, "Unable to setup system folder", e);
        }
        return f;
    }

    public static File getSDRootStorageDirectory() {

        // The "Show" folder is created under the path stored at "seed.prefs.storage.path"; on a
        // RuntimeException that setting is reset to its default and the folder is tried once more.
        String path = ConfigurationManager.instance().getString(
                "seed.prefs.storage.path");
        File file = new File(path);
        File f = null;
        try {
            f = createFolder(file, SHOW_FOLDER_NAME);
        } catch (RuntimeException e) {
            // fall back to the default storage path
            ConfigurationManager.instance().resetToDefault(
                    "seed.prefs.storage.path");
            path = ConfigurationManager.instance().getString(
                    "seed.prefs.storage.path");
            f = SystemUtil.createFolder(new File(path), SHOW_FOLDER_NAME);

        }
        return f;
    }

    public static File getMediaDirectory() {
        return createFolder(getApplicationStorageDirectory(), MEDIA_FOLDER_NAME);
    }

    public static File getAvatorPath() {
        // Only builds the File img_<millis>.jpg inside the Media folder, creating that folder if
        // needed but not the image file.
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        return new File(getMediaDirectory(), fileName);

    }

}
