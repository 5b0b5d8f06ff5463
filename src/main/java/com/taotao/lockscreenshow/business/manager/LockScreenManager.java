/*
 * Decides when the screen-off display opens. init registers one broadcast receiver, and nothing
 * reacts until it has run. On screen off the receiver reads the stored switch and the mode (AUTO,
 * FULL or ABSOLUTE), plus the daily time window for ABSOLUTE, and starts LockScreenActivity if
 * every gate passes. In AUTO, once checkSetAutoModeHasShownAfterScreenOff has marked the display
 * as shown, later screen-offs are skipped until the user-present broadcast clears the mark.
 */
package com.taotao.lockscreenshow.business.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.utils.LogUtil;
import com.taotao.utils.PhoneUtils;
import com.taotao.utils.ThreadUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LockScreenManager {

    public static final String MODE_FULL = "FULL";
    public static final String MODE_ABSOLUTE = "ABSOLUTE";
    public static final String MODE_AUTO = "AUTO";
    public static final String CUR_SELECT_MODE_KEY = "CUR_SELECT_MODE_KEY";
    public static final String SCREEN_DISPLAY_SWITCH = "SCREEN_DISPLAY_SWITCH";
    public static final String ABSOLUTE_START_TIME = "ABSOLUTE_START_TIME";
    public static final String ABSOLUTE_END_TIME = "ABSOLUTE_END_TIME";
    private Context mContext;
    private static volatile LockScreenManager sMgr;

    /**
     * Read once when the instance is built, then compared case-insensitively with OPPO and VIVO in
     * init.
     */
    private String mManufacturer = Build.MANUFACTURER;
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    /**
     * Used only as 30000 / 30 = 1000, the value handed to ThreadUtil with the screen-off task.
     */
    public static final int MOVE_SIGNAL_RATE = 30000;
    private boolean hasLockScreenShownAfterScreenOff;//手机解锁后重置 在Mode Auto里使用

    private LockScreenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    //在Mode Auto里有效 正常开屏显示
    public void checkSetAutoModeHasShownAfterScreenOff() {
        // Outside AUTO the call does nothing, so the flag is only set while AUTO is selected.
        if (!TextUtils.equals(LockScreenManager.getInstance(mContext).getCurMode(), MODE_AUTO)) {
            return;
        }
        hasLockScreenShownAfterScreenOff = true;
    }

    /**
     * Double-checked creation; only the first caller's context is kept.
     */
    public static LockScreenManager getInstance(Context context) {
        if (sMgr == null) {
            synchronized (LockScreenManager.class) {
                if (sMgr == null) {
                    sMgr = new LockScreenManager(context);
                }
            }
        }
        return sMgr;
    }

    public void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // OPPO and VIVO devices also get battery-changed broadcasts; like the power actions, these
        // are only logged by the receiver.
        if (OPPO.equalsIgnoreCase(mManufacturer) || VIVO.equalsIgnoreCase(mManufacturer)) {
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        }
        // A failed registration is only printed, and then no screen change reaches this class.
        try {
            this.mContext.registerReceiver(mLockScreenReceiver, intentFilter);
            LogUtil.d("registerReceiver Success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isOpen(Context context) {
        // The default depends on the device: off on Huawei phones, on elsewhere. The context
        // argument serves only that check; the preference itself is read through mContext.
        return PreferenceUtils.getBoolean(mContext, SCREEN_DISPLAY_SWITCH, !PhoneUtils.isHuawei(context));
    }

    public void fireChangeStatus(boolean open) {
        PreferenceUtils.putBoolean(mContext, SCREEN_DISPLAY_SWITCH, open);
    }

    public String getCurMode() {
        return PreferenceUtils.getString(mContext, CUR_SELECT_MODE_KEY, MODE_AUTO);
    }

    /**
     * Maps the stored mode to its label; any other stored string yields null.
     */
    public String getCurModeForShow() {
        String mode = PreferenceUtils.getString(mContext, CUR_SELECT_MODE_KEY, MODE_AUTO);
        switch (mode) {
            case MODE_AUTO:
                return "智能显示";
            case MODE_FULL:
                return "全天显示";
            case MODE_ABSOLUTE:
                return "定时显示";
        }
        return null;
    }

    public void setCurMode(String mode) {
        PreferenceUtils.putString(mContext, CUR_SELECT_MODE_KEY, mode);
    }

    public String getAbsoluteStartTime() {
        // Times are kept as H:mm text and parsed later with today's date prepended; the defaults
        // give a 7:00 to 23:00 window.
        return PreferenceUtils.getString(mContext, ABSOLUTE_START_TIME, "7:00");
    }

    public void setAbsoluteStartTime(String startTime) {
        PreferenceUtils.putString(mContext, ABSOLUTE_START_TIME, startTime);
    }

    public String getAbsoluteEndTime() {
        return PreferenceUtils.getString(mContext, ABSOLUTE_END_TIME, "23:00");
    }

    public void setAbsoluteEndTime(String endTime) {
        PreferenceUtils.putString(mContext, ABSOLUTE_END_TIME, endTime);
    }

    /**
     * 广播监听器
     */
    BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            String action = intent.getAction();
            LogUtil.d("action " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 熄屏
                ThreadUtil.runOnMainThread(() -> {
                    // The switch, mode and times are read when the task runs, not when the
                    // broadcast arrives.
                    if (!LockScreenManager.getInstance(mContext).isOpen(mContext)) {
                        return;
                    }
                    // Nothing in this receiver sets the flag; only
                    // checkSetAutoModeHasShownAfterScreenOff does, and the unlock branch clears
                    // it.
                    if (TextUtils.equals(LockScreenManager.getInstance(mContext).getCurMode(), MODE_AUTO) && hasLockScreenShownAfterScreenOff) {
                        LogUtil.d("Mode Auto has shown");
                        return;
                    }
                    // FULL skips this block and always shows. ABSOLUTE places both stored times on
                    // today's date.
                    if (TextUtils.equals(LockScreenManager.getInstance(mContext).getCurMode(), MODE_ABSOLUTE)) {
                        Calendar cale = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
                        try {
                            Calendar start = Calendar.getInstance();
                            start.setTime(dateTimeFormat.parse(dateFormat.format(cale.getTime()) + " " + LockScreenManager.getInstance(mContext).getAbsoluteStartTime()));

                            Calendar end = Calendar.getInstance();
                            end.setTime(dateTimeFormat.parse(dateFormat.format(cale.getTime()) + " " + LockScreenManager.getInstance(mContext).getAbsoluteEndTime()));
                            //因为时分秒都跟随同一天 防止用户设置 晚上9点到早上9点 导致判定失败 增加一天
                            if (end.getTimeInMillis() <= start.getTimeInMillis()) {
                                // Equal start and end also land here, which makes the window a
                                // full 24 hours.
                                end.add(Calendar.DAY_OF_MONTH, 1);
                            }

                            // Both bounds are inclusive; only a time strictly before start or
                            // after end fails.
                            boolean isNotInViewTimeToday = cale.getTimeInMillis() < start.getTimeInMillis() || cale.getTimeInMillis() > end.getTimeInMillis();
                            //晚上22点比较昨日22点 应当明天到明日22点
                            cale.add(Calendar.DAY_OF_MONTH, 1);
                            // Example with 21:00 to 9:00: at 8:00 today's test fails, but tomorrow
                            // 8:00 lies between today 21:00 and tomorrow 9:00, so the display
                            // shows. With 7:00 to 23:00 at 3:00 both tests fail and it is skipped.
                            boolean isNotInViewTimeNextDay = cale.getTimeInMillis() < start.getTimeInMillis() || cale.getTimeInMillis() > end.getTimeInMillis();

                            if (isNotInViewTimeToday && isNotInViewTimeNextDay) {
                                LogUtil.d("不满足熄屏显示时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtil.d("熄屏显示弹出");
                    LockScreenActivity.start(mContext);
                }, MOVE_SIGNAL_RATE / 30);
            } else if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(action)) { //解锁
                hasLockScreenShownAfterScreenOff = false;//防止下次亮屏核心显示不显示
                // On each unlock NotificationManager is told the display is no longer shown, and
                // its notifications are cleared.
                NotificationManager.getInstance(mContext).changeLockScreenShownStatus(false);
                NotificationManager.getInstance(mContext).clearNotifications();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 亮屏

            }

        }
    };
}
