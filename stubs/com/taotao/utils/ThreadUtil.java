package com.taotao.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small replacement for the maker's utils library: runs work on the main thread (at once or after
 * a delay) or on a background thread.
 */
public class ThreadUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sBackground = Executors.newCachedThreadPool();

    public static void runOnMainThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delayMs) {
        sMainHandler.postDelayed(runnable, delayMs);
    }

    public static void runOnBackground(Runnable runnable) {
        sBackground.execute(runnable);
    }
}
