package com.taotao.utils.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small replacement for the maker's consent helper (not served by any registry here). Until the
 * user agrees, show() opens the consent dialog; agreeing stores consent, then calls onInitSdk()
 * and onAgree(). Once consent is stored, show() calls onAgree() at once.
 */
public class PrivacyUtil {

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface IAgreeListener {
        void onAgree();

        void onDisAgree();

        void onInitSdk();
    }

    public static boolean isFirstInstall(Context context) {
        return !prefs(context).getBoolean(KEY_AGREED, false);
    }

    static void saveAgreed(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
    }

    public static void show(Context context, String appName, int backgroundColor,
                            int agreeButtonColor, int agreeTextColor, int contentTextColor,
                            int linkColor, IAgreeListener agreeListener,
                            PrivacyDialog.ItemClickListener itemClickListener) {
        if (!isFirstInstall(context)) {
            agreeListener.onAgree();
            return;
        }
        new PrivacyDialog(context, appName, backgroundColor, agreeButtonColor, agreeTextColor,
                contentTextColor, linkColor, agreeListener, itemClickListener).show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
