/*
 * Checks two paths. The first runs from the launcher activity's consent dialog through its privacy
 * link to WebActivity, which loads Env.PRIVACY in a WebView; its back key steps back through the
 * WebView history and finishes the page only when no history is left. The second checks that
 * WXEnv.init leaves the static ids unchanged when it throws on an empty id, an empty secret or
 * another entry class, and stores them on valid arguments.
 */
package com.taotao.lockscreenshow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.activity.WebActivity;
import com.taotao.lockscreenshow.wxapi.WXEntryActivity;
import com.taotao.weixinsdk.env.WXEnv;
import com.taotao.weixinsdk.ui.BaseWXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy page opened from the consent dialog, its back key, and WXEnv.init.
 */
public class WebAndWXTest extends AppTestBase {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Takes the latest dialog's content root and returns its child 1, so it depends on the consent
     * text being the second view in that layout.
     */
    private static TextView consentText() {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) root.getChildAt(1);
    }

    @Test
    public void privacyLinkOpensThePrivacyPageAndBackWalksItsHistory() throws Exception {
        // The launcher activity is looked up through the package manager, so the test opens
        // whichever activity the manifest marks as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        TextView text = consentText();
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span in the consent text is the privacy link.
        links[0].onClick(text);

        Intent page = shadowOf(context).getNextStartedActivity();
        assertEquals(Env.PRIVACY, page.getStringExtra("url"));
        WebActivity web = launch(WebActivity.class, page);
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout container = web.findViewById(R.id.webview_container);
        WebView webView = null;
        // The container also holds the progress bar added ahead of the WebView, so the WebView is
        // found by type.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                webView = (WebView) container.getChildAt(i);
            }
        }
        assertEquals(Env.PRIVACY, shadowOf(webView).getLastLoadedUrl());

        // With history, back costs one goBack and the page stays open; without history the count
        // stays at 1 and the page finishes, leaving the consent dialog over an open splash.
        shadowOf(webView).setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        pressBack(web);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(web.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
    }

    /**
     * Sends both the down and the up half of a back press, then idles so any posted work runs
     * before the asserts.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * A valid entry-activity subclass under another name, which init must reject.
     */
    static class OtherEntryActivity extends BaseWXEntryActivity {
    }

    @Test
    public void wxInitKeepsTheIdsOnRejectedArgumentsAndSetsThemForTheRightEntryClass() {
        // The ids are static and shared by the whole test run, so they are saved here and put back
        // at the end.
        String appId = WXEnv.APP_ID;
        String secret = WXEnv.AppSecret;
        assertThrows(IllegalArgumentException.class, () -> WXEnv.init(context, "", "secret", WXEntryActivity.class));
        assertThrows(IllegalArgumentException.class, () -> WXEnv.init(context, "wx1", "", WXEntryActivity.class));
        assertThrows(IllegalArgumentException.class, () -> WXEnv.init(context, "wx1", "secret", OtherEntryActivity.class));
        assertEquals(appId, WXEnv.APP_ID);
        assertEquals(secret, WXEnv.AppSecret);

        WXEnv.init(context, "wx1", "secret", WXEntryActivity.class);
        assertEquals("wx1", WXEnv.APP_ID);
        assertEquals("secret", WXEnv.AppSecret);
        WXEnv.APP_ID = appId;
        WXEnv.AppSecret = secret;
    }
}
