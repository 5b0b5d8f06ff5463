/*
 * The builder makes a plain WebView with a default WebViewClient and WebChromeClient and changes
 * no web settings, so JavaScript stays off as in a bare WebView, while AgentWeb applies its own
 * default settings. ready() here does nothing, and go() alone loads the url.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Small replacement for the AgentWeb library (not served by any registry here): the builder chain
 * adds a thin progress bar and a real android.webkit.WebView to the given parent, go() loads the
 * url, and back() walks the WebView's history.
 */
public class AgentWeb {

    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Goes one page back in the history; false when there is none.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeight;
        private WebView mWebView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeight = heightDp;
            return this;
        }

        public Builder createAgentWeb() {
            ProgressBar indicator = new ProgressBar(mActivity, null,
                    android.R.attr.progressBarStyleHorizontal);
            indicator.setProgressTintList(
                    android.content.res.ColorStateList.valueOf(mIndicatorColor));
            int height = (int) (mIndicatorHeight
                    * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mParent.addView(indicator, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1)));
            mWebView = new WebView(mActivity);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
            mParent.addView(mWebView, mLayoutParams);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mWebView.loadUrl(url);
            return new AgentWeb(mWebView);
        }
    }
}
