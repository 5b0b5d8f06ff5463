package com.taotao.lockscreenshow.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.taotao.lockscreenshow.business.notification.NotificationMonitorService;

/**
 * The two special permissions the display needs: drawing over other apps, and notification
 * access for NotificationMonitorService.
 */
public class FloatPermissionHelper {

    public static boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the user has granted notification access to this app's listener.
     */
    public static boolean isNotificationAccessAvailable(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName listener = new ComponentName(context, NotificationMonitorService.class);
        for (String name : enabled.split(":")) {
            if (listener.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's notification access settings; false when they can't be opened.
     */
    public static boolean openNotificationAccess(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
