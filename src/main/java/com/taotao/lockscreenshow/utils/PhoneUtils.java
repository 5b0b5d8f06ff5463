/*
 * Compares Build.MANUFACTURER ignoring case, so "HUAWEI" and "Huawei" both match.
 */
package com.taotao.lockscreenshow.utils;

import android.os.Build;

/**
 * The phone's maker, from Build.MANUFACTURER.
 */
public class PhoneUtils {

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
