package com.system.xsix;

import android.app.Application;
import android.content.Context;

import com.system.xsix.model.HostAccount;

/**
 * The application, created before any screen; holds the application context and the host that
 * the command screens send to.
 */
public class SmsApplication extends Application {

    /**
     * Set in onCreate, before any screen or manager runs, so getContext never returns null to
     * them.
     */
    private static Context sContext;

    /**
     * The host being commanded, set when a host is joined or modified.
     */
    public static HostAccount mCurrentHostAccount;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
