package com.taotao.ads.common.api;

/**
 * Stand-in for the ad SDK's privacy controller: the app overrides each answer; the stand-in SDK
 * never asks, since it collects nothing.
 */
public abstract class CustomController {

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }
}
