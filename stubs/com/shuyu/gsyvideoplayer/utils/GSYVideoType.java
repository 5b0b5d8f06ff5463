package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's display settings (not served by any registry here). The
 * replacement player always lets its video fill the view, so the show type changes nothing.
 */
public class GSYVideoType {

    public static void setShowType(int type) {
    }
}
