package com.taotao.ads.common.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.taotao.ads.common.listener.IRewardVideoListener;
import com.taotao.ads.common.listener.ISplashListener;

/**
 * Stand-in for the maker's ad API. There is no ad network here: every ad fails to load, so a
 * splash moves on at once, a banner leaves its container empty and a reward video never rewards,
 * so nothing is unlocked by it.
 */
public class AdApi {

    public void initSplashAd(Activity activity, String appId, String posId, ViewGroup container,
                             ISplashListener listener) {
        if (listener != null) {
            listener.onLoadFail();
        }
    }

    public void initBannerAd(Activity activity, ViewGroup container, String adId, String posId,
                             int widthDp, int heightDp) {
        // No banner to show: the container stays empty.
    }

    public void selectAdType2ShowDirectly(Activity activity, String ttId, String vuId, String cId,
                                          String gdtId, String title,
                                          IRewardVideoListener listener) {
        if (listener != null) {
            listener.onLoadFail();
        }
    }
}
