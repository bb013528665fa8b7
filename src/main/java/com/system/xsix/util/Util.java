package com.system.xsix.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

/**
 * Sends the SMS commands to the host.
 */
public class Util {

    private static final String ACTION_SMS_SENT = "com.system.xsix.SMS_SENT";

    /**
     * Counts up so that each send gets its own action and its receiver hears only its own result.
     */
    private static int sRequestCode = 0;

    /**
     * Told whether the SMS left: onSuccess when the radio reports it sent, onFail otherwise.
     */
    public interface SendListener {
        void onSuccess();

        void onFail();
    }

    public static void composeSmsMessage(Context context, String number, String body) {
        composeSmsMessage(context, number, body, null);
    }

    /**
     * Sends body to number; the "sent" result, or a number the SmsManager refuses, goes to the
     * listener when there is one.
     */
    public static void composeSmsMessage(Context context, String number, String body, final SendListener listener) {
        final Context appContext = context.getApplicationContext();
        PendingIntent sentIntent = null;
        BroadcastReceiver receiver = null;
        if (listener != null) {
            // For example, the first send with a listener uses the action ending ".0" and the next
            // one ".1".
            String action = ACTION_SMS_SENT + "." + (sRequestCode++);
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context c, Intent intent) {
                    // Unregisters on the first result, so each receiver handles exactly one send.
                    appContext.unregisterReceiver(this);
                    if (getResultCode() == Activity.RESULT_OK) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(action);
            // RECEIVER_NOT_EXPORTED exists only from API 33. It keeps the receiver closed to other
            // apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, filter);
            }
            // The package makes the broadcast explicit, so it reaches this app's receiver.
            Intent intent = new Intent(action).setPackage(appContext.getPackageName());
            // Request code 0 is enough because the distinct action already keeps each
            // PendingIntent apart.
            sentIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        try {
            // Without a delivery intent, only whether the message left is reported.
            SmsManager.getDefault().sendTextMessage(number, null, body, sentIntent, null);
        } catch (IllegalArgumentException e) {
            // an empty number or body is refused before anything is sent
            if (listener != null) {
                // No result will ever come for this send, so the receiver is removed here or it
                // would stay registered.
                appContext.unregisterReceiver(receiver);
                listener.onFail();
            }
        }
    }
}
