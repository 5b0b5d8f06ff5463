package com.taotao.lockscreenshow.business.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.taotao.lockscreenshow.business.manager.NotificationManager;

/**
 * The notification listener the user grants access to; each posted notification goes to
 * NotificationManager, which keeps those that arrive while the display is shown.
 */
public class NotificationMonitorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationManager.getInstance(this).parseNotification(sbn);
    }
}
