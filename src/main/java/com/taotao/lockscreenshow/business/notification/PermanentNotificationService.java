/*
 * Runs as a foreground service. Each start command makes sure the low-importance channel exists,
 * builds an ongoing notification whose tap opens SplashActivity, and calls startForeground with
 * it. The service is registered on the default EventBus from onCreate to onDestroy, and event 1004
 * removes the notification and stops the service.
 */
package com.taotao.lockscreenshow.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps an ongoing notification that opens the app, so the app stays alive to show the display
 * after screen-off. It stops itself on event 1004 (the switch turned off).
 */
public class PermanentNotificationService extends Service {

    private static final String CHANNEL_ID = "permanent";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; creating one again with an existing id does
            // not add a second channel.
            getSystemService(android.app.NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require for every
        // PendingIntent.
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.txt_permanent_notification))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        // Must follow startForegroundService within the system's time limit, or the system raises
        // an error for the app; reusing the same id replaces the notification on repeated starts.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after killing it and to call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo info) {
        if (info.getId() == 1004) {
            // Passing true removes the notification together with the foreground state.
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
