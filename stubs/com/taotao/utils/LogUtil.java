package com.taotao.utils;

import android.util.Log;

/**
 * Small replacement for the maker's utils library: logging over android.util.Log that drops
 * messages below the level set with setLevel.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static int sLevel = Log.VERBOSE;

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void d(String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable throwable) {
        if (sLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
