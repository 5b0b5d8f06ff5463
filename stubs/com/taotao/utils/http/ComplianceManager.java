package com.taotao.utils.http;

import android.content.Context;

/**
 * Stand-in for the compliance settings of the maker's server, which can't be had here. It keeps
 * the flags set on it and answers the rest with fixed defaults: downloads are checked, there is no
 * hot click area, CSJ is not the first ad source and SDKs get no extra permissions.
 */
public class ComplianceManager {

    private static volatile ComplianceManager sInstance;

    private boolean mHasNoSplash;
    private boolean mSkipPermissionRequest;

    public static ComplianceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ComplianceManager.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        // No server to load settings from.
    }

    public void setHasNoSplash(boolean hasNoSplash) {
        mHasNoSplash = hasNoSplash;
    }

    public boolean isHasNoSplash() {
        return mHasNoSplash;
    }

    public void setSkipPermissionRequest(boolean skip) {
        mSkipPermissionRequest = skip;
    }

    public boolean shouldCheckDownload(String channel) {
        return true;
    }

    public boolean hasHotClickArea(String channel) {
        return false;
    }

    public boolean isUseTT() {
        return false;
    }

    public boolean isAllowSdkPermission(String channel) {
        return false;
    }
}
