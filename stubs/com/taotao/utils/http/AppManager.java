package com.taotao.utils.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.taotao.utils.ThreadUtil;

/**
 * Stand-in for the client of the maker's config server, which can't be had here. It opens no
 * connection: requestConfig reports onFail() on the main thread, and whether ads are open is
 * only what is stored on this device (closed unless something stored otherwise).
 */
public class AppManager {

    private static final String PREFS = "app_config";
    private static final String KEY_AD_OPEN = "ad_open";
    private static final String KEY_NET_AGREED = "net_agreed";
    private static final AppManager sInstance = new AppManager();

    public interface IRequestServerListener {
        void onFail();

        void onSuccess();
    }

    public static AppManager getInstance() {
        return sInstance;
    }

    public void requestConfig(Context context, IRequestServerListener listener) {
        // No config server here.
        ThreadUtil.runOnMainThread(listener::onFail);
    }

    public void setAdDefaultClose(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_AD_OPEN)) {
            prefs.edit().putBoolean(KEY_AD_OPEN, false).apply();
        }
    }

    public boolean isAdOpen(Context context) {
        return prefs(context).getBoolean(KEY_AD_OPEN, false);
    }

    public void checkSaveNetStatus(Context context) {
        prefs(context).edit().putBoolean(KEY_NET_AGREED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
