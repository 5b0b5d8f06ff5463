/*
 * Holds the storage root and page addresses, and decides which paid features still need unlocking.
 * Every unlock check goes through isUnlockNeed, which is true only while AppManager reports ads
 * open and the item's preference flag is not yet set. The fire methods set that flag to true, and
 * nothing here clears it.
 */
package com.taotao.lockscreenshow.env;

import android.content.Context;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.utils.http.AppManager;

import java.io.File;

/**
 * App-wide paths and addresses, and the unlock gates. An item needs unlocking only while ads are
 * open and it was not unlocked yet; with ads closed nothing is locked.
 */
public class Env {

    /**
     * The app's own folder on external storage, ending in "/". Set by init.
     */
    public static String BASE_ROOT_PATH;

    public static final String PRIVACY = "file:///android_asset/privacy.html";
    public static final String AGREEMENT = "file:///android_asset/agreement.html";

    private static final String UNLOCK_TEMPLATE_PREFIX = "UNLOCK_TEMPLATE_";
    private static final String UNLOCK_BREATH = "UNLOCK_BREATH";
    private static final String UNLOCK_MARQUEE = "UNLOCK_MARQUEE";

    public static void init(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        BASE_ROOT_PATH = root.getAbsolutePath() + "/";
    }

    public static boolean isInsertNeed(Context context) {
        // Depends only on the ad switch, not on any unlock flag.
        return AppManager.getInstance().isAdOpen(context);
    }

    public static boolean isUnlockTemplateNeed(Context context, BaseTemplate template) {
        return isUnlockNeed(context, templateKey(template));
    }

    public static void fireTemplateUnlocked(Context context, BaseTemplate template) {
        PreferenceUtils.putBoolean(context, templateKey(template), true);
    }

    public static boolean isUnlockBreathNeed(Context context) {
        return isUnlockNeed(context, UNLOCK_BREATH);
    }

    public static void fireUnlockBreath(Context context) {
        PreferenceUtils.putBoolean(context, UNLOCK_BREATH, true);
    }

    public static boolean isUnlockMarqueeNeed(Context context) {
        return isUnlockNeed(context, UNLOCK_MARQUEE);
    }

    public static void fireUnlockMarquee(Context context) {
        PreferenceUtils.putBoolean(context, UNLOCK_MARQUEE, true);
    }

    private static boolean isUnlockNeed(Context context, String unlockedKey) {
        // With ads closed, the && returns false before the preference is read.
        return AppManager.getInstance().isAdOpen(context)
                && !PreferenceUtils.getBoolean(context, unlockedKey, false);
    }

    private static String templateKey(BaseTemplate template) {
        // Joins the prefix, the category name and the sub-category, e.g.
        // UNLOCK_TEMPLATE_dial_clock_2, so each template is unlocked on its own.
        return UNLOCK_TEMPLATE_PREFIX + template.getCategory_name() + "_"
                + template.getSub_category_name();
    }
}
