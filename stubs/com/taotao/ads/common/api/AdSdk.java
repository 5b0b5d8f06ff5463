package com.taotao.ads.common.api;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK entry point, which no registry here serves. No ad network is
 * initialised, the flags change nothing and no ad is ever shown.
 */
public class AdSdk {

    public static void setShouldCheckDownload(boolean check) {
    }

    public static void setShouldHasHotArea(boolean hasHotArea) {
    }

    public static void setTTAsDefault(boolean ttAsDefault) {
    }

    public static void setGDTSplashWhetherFullscreen(boolean fullscreen) {
    }

    public static void intTT(Context context, String appId, String appName, boolean debug,
                             boolean useTextureView, CustomController controller) {
        // No ad network here: nothing to initialise.
    }

    public static void initGDT(Context context, String appId, int channelId, boolean debug,
                               CustomController controller) {
        // No ad network here: nothing to initialise.
    }
}
