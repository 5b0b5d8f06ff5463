/*
 * Stores whether the permanent notification is on as a boolean preference, off by default, and
 * starts PermanentNotificationService. start does not read the switch, so callers check
 * isNotificationOpen first.
 */
package com.taotao.lockscreenshow.business.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taotao.framework.utils.PreferenceUtils;

/**
 * The switch of the permanent notification and its start. The notification is shown by
 * PermanentNotificationService, which stops itself on event 1004.
 */
public class PermanentNotificationHelper {

    public static final String PERMANENT_NOTIFICATION_SWITCH = "PERMANENT_NOTIFICATION_SWITCH";

    public static boolean isNotificationOpen(Context context) {
        return PreferenceUtils.getBoolean(context, PERMANENT_NOTIFICATION_SWITCH, false);
    }

    public static void changeNotificationStatus(Context context, boolean open) {
        PreferenceUtils.putBoolean(context, PERMANENT_NOTIFICATION_SWITCH, open);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermanentNotificationService.class);
        // From Android 8.0 a background app cannot start a plain service, so
        // startForegroundService is used, and the service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
