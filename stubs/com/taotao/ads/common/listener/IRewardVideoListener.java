package com.taotao.ads.common.listener;

/**
 * Stand-in for the ad SDK's reward-video callbacks.
 */
public interface IRewardVideoListener {

    void onComplete();

    void onAdClicked();

    void onLoadFail();
}
