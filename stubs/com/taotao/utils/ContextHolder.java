package com.taotao.utils;

import android.content.Context;

/**
 * Small replacement for the maker's utils library (not served by any registry here): keeps the
 * application context for code that has none at hand.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
