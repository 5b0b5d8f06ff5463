package com.taotao.ads.common.utils;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial helper: no ad network here, so nothing is shown.
 */
public class NewInsertAdUtils {

    public static void checkShowInsertAd(Activity activity, String appId, String adId) {
        // No interstitial ad to show.
    }
}
