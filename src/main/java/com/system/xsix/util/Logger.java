/*
 * Passes an info-level message and its throwable straight to android.util.Log.
 */
package com.system.xsix.util;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }
}
