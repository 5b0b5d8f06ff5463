package com.taotao.utils;

import android.content.Context;
import android.os.Build;

/**
 * Small replacement for the maker's utils library: tells the phone's maker from
 * Build.MANUFACTURER and Build.BRAND.
 */
public class PhoneUtils {

    public static boolean isOppo(Context context) {
        return isMaker("oppo");
    }

    public static boolean isVivo(Context context) {
        return isMaker("vivo");
    }

    public static boolean isHuawei(Context context) {
        return isMaker("huawei");
    }

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
