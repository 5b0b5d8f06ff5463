package com.taotao.ads.gdt.api;

/**
 * Stand-in for the ad SDK's channel helper. With no ad network behind it, every channel maps to
 * the "other" channel id.
 */
public class GDTAdUtils {

    public static final int CHANNEL_OTHER = 999;

    public static int convertToChannelId(String channel) {
        return CHANNEL_OTHER;
    }
}
