package com.taotao.ads.common.listener;

/**
 * Stand-in for the ad SDK's splash callbacks.
 */
public interface ISplashListener {

    void onFinish();

    void onLoadFail();
}
