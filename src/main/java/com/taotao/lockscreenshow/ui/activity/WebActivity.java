/*
 * Shows a web page in a full-size AgentWeb view under a title bar, opened through start() with
 * "title" and "url" extras. The back key first steps back through the page's history and only
 * leaves the activity when there is no history left.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.taotao.framework.base.BaseActivity;
import com.taotao.lockscreenshow.R;
import com.taotao.utils.LogUtil;

public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    private AgentWeb mAgentWeb;

    public static void start(Context context, String title, String url) {
        // 启动一个WebActivity
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Needed because callers such as SplashActivity pass a context that need not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View inflateView) {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        ImmersionBar.with(this).init();
        tv_title.setText(title);
        LinearLayout webviewContainer = findViewById(R.id.webview_container);
        // If building the web view throws, the error is logged and the identical build is tried
        // once more. If that also throws, mAgentWeb stays null and no page is loaded.
        try {
            // The web view fills the container. The progress indicator is 1 unit tall.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(webviewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 1)
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } catch (Exception e) {
            LogUtil.e(e);
            try {
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(webviewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 1)
                        .createAgentWeb()
                        .ready()
                        .go(url);
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_web;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a web view there is no page history to walk, so every key gets default handling.
        if (mAgentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAgentWeb != null) {
            // back() returning true means the page went back and the key is consumed. Otherwise
            // the key falls through to the default handling.
            if (mAgentWeb.back()) {
                LogUtil.d("back");
                return true;
            } else {
                LogUtil.d("cannot back");
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
