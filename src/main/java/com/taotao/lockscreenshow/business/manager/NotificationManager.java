/*
 * Collects icon resource ids for incoming notifications while the lock screen is shown, so
 * lock-screen code can ask whether a given icon should appear. parseNotification maps one
 * StatusBarNotification to zero or more icon ids by checking its package name, key, group key and
 * op package, appends each id and posts event 1003 once per appended id.
 * changeLockScreenShownStatus(true) must be called first, or every notification is ignored.
 * hasNotification reads the list and clearNotifications empties it, and both touch it inside
 * synchronized(this), as parseNotification does.
 */
package com.taotao.lockscreenshow.business.manager;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.taotao.framework.utils.eventbus.EventUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile NotificationManager sMgr;

    private Context mContext;
    /**
     * Icon ids in arrival order with duplicates kept, so two messages from the same package add
     * the same id twice.
     */
    private List<Integer> mNotificationIcons;
    //锁屏状态
    private boolean isLockScreenShown;

    private NotificationManager (Context context) {
        // The application context keeps the process-wide singleton from holding on to the
        // component that first called getInstance.
        mContext = context.getApplicationContext();
        mNotificationIcons = new ArrayList<>();
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static NotificationManager getInstance(Context context) {
        if (sMgr == null) {
            synchronized (NotificationManager.class) {
                if (sMgr == null) {
                    sMgr = new NotificationManager(context);
                }
            }
        }
        return sMgr;
    }

    public boolean hasNotification(int resId) {
        synchronized (this) {
            // resId is boxed to Integer, so this is List.contains(Object), a membership test; it
            // stays true after one match until clearNotifications runs.
            return mNotificationIcons.contains(resId);
        }
    }

    public void parseNotification(StatusBarNotification sbn) {
        //锁屏没显示, 直接不理会
        if (!isLockScreenShown) {
            return;
        }
        //package name
        String packageName = sbn.getPackageName();
        // This check also keeps a null package name out of the string switch below, which would
        // throw NullPointerException on null.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (this) {
            //根据包名分类处理
            switch (packageName) {
                //微信
                case ("com.tencent.mm"):
                    mNotificationIcons.add(R.drawable.ic_notify_wx);
                    dispatchNotificationMessage();
                    break;
                //钉钉
                case ("com.alibaba.android.rimet"):
                    mNotificationIcons.add(R.drawable.ic_notify_dingding);
                    dispatchNotificationMessage();
                    break;
                //QQ
                case ("com.tencent.mobileqq"):
                    mNotificationIcons.add(R.drawable.ic_notify_qq);
                    dispatchNotificationMessage();
                    break;
            }
            //未接来电(根据key的特征来判定)
            if (!TextUtils.isEmpty(sbn.getKey()) && (sbn.getKey().contains("missed_call") || sbn.getKey().contains("MissedCall"))) {
                mNotificationIcons.add(R.drawable.ic_notify_phone);
                dispatchNotificationMessage();
            }
            //未接来电(根据group key的特征来判定)
            if (!TextUtils.isEmpty(sbn.getGroupKey()) && (sbn.getGroupKey().contains("missed_call") || sbn.getGroupKey().contains("MissedCall"))) {
                mNotificationIcons.add(R.drawable.ic_notify_phone);
                dispatchNotificationMessage();
            }

            //vivo机型的电话通知
            if (PhoneUtils.isVIVO() && TextUtils.equals("com.android.phone", packageName)
                    && TextUtils.equals(sbn.getOpPkg(), "com.android.phone")) {
                mNotificationIcons.add(R.drawable.ic_notify_phone);
                dispatchNotificationMessage();
            }

            //短信通知
            if (TextUtils.equals("com.android.mms", sbn.getOpPkg())
                    && TextUtils.equals("com.android.mms", sbn.getPackageName())) {
                mNotificationIcons.add(R.drawable.ic_notify_message);
                dispatchNotificationMessage();
            }
            if (TextUtils.equals("com.android.mms.service", sbn.getOpPkg())
                    && TextUtils.equals("com.android.mms.service", sbn.getPackageName())) {
                mNotificationIcons.add(R.drawable.ic_notify_message);
                dispatchNotificationMessage();
            }
        }
    }

    private void dispatchNotificationMessage() {
        // Only the event code is passed, so a receiver has to ask hasNotification which icons are
        // present.
        EventUtils.post(1003);
    }

    public void clearNotifications() {
        synchronized (this) {
            mNotificationIcons.clear();
        }
    }

    public void changeLockScreenShownStatus(boolean isShown) {
        // This only gates later parseNotification calls; icons already collected stay until
        // clearNotifications.
        this.isLockScreenShown = isShown;
    }
}
