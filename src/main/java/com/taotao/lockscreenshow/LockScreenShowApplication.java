/*
 * Starts up the whole process. onCreate stores the application as the static context, sets the log
 * level, sets channel-based compliance flags, requests the remote config and sets up the ad SDKs.
 * It then registers the screen broadcast receiver through LockScreenManager and, if notifications
 * are on, starts the permanent notification. It also counts activity starts and stops to detect a
 * return from the background. sContext and isRequestConfigSuccess are static state readable by
 * other classes.
 */
package com.taotao.lockscreenshow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taotao.ads.common.api.AdSdk;
import com.taotao.ads.common.api.CustomController;
import com.taotao.ads.gdt.api.GDTAdUtils;
import com.taotao.framework.utils.AppUtil;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.notification.PermanentNotificationHelper;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.lockscreenshow.ui.activity.SplashActivity;
import com.taotao.utils.ContextHolder;
import com.taotao.utils.LogUtil;
import com.taotao.utils.PhoneUtils;
import com.taotao.utils.http.AppManager;
import com.taotao.utils.http.ComplianceManager;
import com.taotao.utils.privacy.PrivacyUtil;

public class LockScreenShowApplication extends Application {

    public static Context sContext;
    /**
     * Set true only in the config listener's onSuccess and never reset here, so it stays false
     * after a failure.
     */
    public static boolean isRequestConfigSuccess = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        ContextHolder.setContext(this);

        initLogLevel();
        Env.init(sContext);

        // On the vivo channel both the no-splash and skip-permission flags are true; they are set
        // before ComplianceManager.init() so init sees them.
        ComplianceManager.getInstance(sContext).setHasNoSplash(TextUtils.equals("vivo", AppUtil.getChannel(sContext)));
        ComplianceManager.getInstance(sContext).setSkipPermissionRequest(TextUtils.equals("vivo", AppUtil.getChannel(sContext)));
        ComplianceManager.getInstance(sContext).init();
        // The result arrives through a listener; when onSuccess runs it sets the same three AdSdk
        // switches that the end of initAd sets, so the later of the two writes wins.
        requestAppConfig();
        initAd();
        LockScreenManager.getInstance(sContext).init();
        checkStartService();
        registerActivityLifecycleCallbacks(mBackgroundReturn);
    }

    private int mStartedActivities;
    /**
     * Turns true the first time the count falls to 0 and is never cleared, so after the first trip
     * to the background every return opens the splash.
     */
    private boolean hasBeenInBackground;

    /**
     * Counts the started activities. When one starts again after all of them had stopped, the user
     * is back from the background and SplashActivity.startFromBackground runs. The screen-off
     * display is shown while the app is away and is not counted; the splash itself is no return.
     */
    private final ActivityLifecycleCallbacks mBackgroundReturn = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Ignored in both start and stop so the counter stays balanced.
            if (activity instanceof LockScreenActivity) {
                return;
            }
            // The post-increment tests the old count. On a cold start the count is 0 but
            // hasBeenInBackground is false, so there is no splash. After one stop and one start
            // the count is again 0 and the flag is true, so the splash opens over the returning
            // activity.
            if (mStartedActivities++ == 0 && hasBeenInBackground && !(activity instanceof SplashActivity)) {
                SplashActivity.startFromBackground(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof LockScreenActivity) {
                return;
            }
            if (--mStartedActivities == 0) {
                hasBeenInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void checkStartService() {
        if (!PermanentNotificationHelper.isNotificationOpen(sContext)) {
            return;
        }
        PermanentNotificationHelper.start(sContext);
    }

    private void initLogLevel() {
        // A release build (DEBUG false) logs only WARN and above; a debug build logs everything.
        LogUtil.setLevel(BuildConfig.DEBUG ? Log.VERBOSE : Log.WARN);
    }

    private void requestAppConfig() {
        AppManager.getInstance().requestConfig(this, new AppManager.IRequestServerListener() {
            @Override
            public void onFail() {
                LogUtil.d("onFail");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("onSuccess");
                isRequestConfigSuccess = true;
                AdSdk.setShouldCheckDownload(ComplianceManager.getInstance(sContext).shouldCheckDownload(AppUtil.getChannel(sContext)));
                AdSdk.setShouldHasHotArea(ComplianceManager.getInstance(sContext).hasHotClickArea(AppUtil.getChannel(sContext)));
                AdSdk.setTTAsDefault(ComplianceManager.getInstance(sContext).isUseTT());
            }
        });
    }

    /**
     * setAdDefaultClose runs even on a first install, but everything after the isFirstInstall
     * check is skipped then, so neither ad SDK is initialized on that launch.
     */
    public void initAd() {
        AppManager.getInstance().setAdDefaultClose(sContext);

        if (PrivacyUtil.isFirstInstall(sContext)) {
            return;
        }
        AdSdk.setGDTSplashWhetherFullscreen(false);

        // Only a device that is not OPPO and whose channel passes isAllowSdkPermission gets true;
        // an OPPO phone gets false whatever its channel.
        final boolean isAllow = !PhoneUtils.isOppo(sContext) && ComplianceManager.getInstance(sContext).isAllowSdkPermission(AppUtil.getChannel(sContext));
        // Location, phone state, alist, Android ID and OAID follow isAllow, Wi-Fi state is always
        // refused and external write always granted; both SDKs receive this controller.
        CustomController customController = new CustomController() {

            @Override
            public boolean isCanUseLocation() {
                return isAllow;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return isAllow;
            }

            @Override
            public boolean alist() {
                return isAllow;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return isAllow;
            }

            @Override
            public boolean isCanUseOaid() {
                return isAllow;
            }
        };

        // The TT SDK is skipped on vivo devices, while GDT below is initialized on any device that
        // gets past the first-install check.
        if (!PhoneUtils.isVivo(this)) {
            AdSdk.intTT(this, "YOUR_TT_APP_ID", getString(R.string.app_name), false, true, customController);
        }

        AdSdk.initGDT(this, "YOUR_GDT_APP_ID", GDTAdUtils.convertToChannelId(AppUtil.getChannel(this)), true, customController);

        AdSdk.setShouldCheckDownload(ComplianceManager.getInstance(sContext).shouldCheckDownload(AppUtil.getChannel(sContext)));
        AdSdk.setShouldHasHotArea(ComplianceManager.getInstance(sContext).hasHotClickArea(AppUtil.getChannel(sContext)));
        //是否是先展示CSJ广告
        AdSdk.setTTAsDefault(ComplianceManager.getInstance(sContext).isUseTT());
    }


    /**
     * Casts the static context, which holds this application once onCreate has run; before that it
     * returns null.
     */
    public static LockScreenShowApplication getApplication() {
        return (LockScreenShowApplication) LockScreenShowApplication.sContext;
    }

}
