package com.taotao.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Small replacement for the maker's utils library: a short system Toast.
 */
public class XToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
