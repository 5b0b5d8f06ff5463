/*
 * Each call asks the window service for the default display's real metrics afresh, so width and
 * height follow the current rotation and swap in landscape. Nothing is cached between calls.
 */
package com.taotao.lockscreenshow.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The whole screen's size in pixels, system bars included.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics, unlike getMetrics, does not leave out the space of the navigation bar.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
