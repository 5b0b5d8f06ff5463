/*
 * Runs the launch screen. On a normal start it shows the privacy dialog; after consent it requests
 * server settings, then either plays a splash ad or goes straight to HomeActivity. On a start
 * marked as coming back from the background it only plays the ad and then closes. The normal path
 * sets the static sIsNeedAd flag before its first ad, and later background starts read that flag
 * to decide whether an ad is wanted. The ad container adLayout is bound in initView, and both ad
 * paths rely on it.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.taotao.ads.common.api.AdApi;
import com.taotao.ads.common.listener.ISplashListener;
import com.taotao.framework.base.BaseActivity;
import com.taotao.lockscreenshow.LockScreenShowApplication;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.utils.LogUtil;
import com.taotao.utils.http.AppManager;
import com.taotao.utils.http.CommonHttpManager;
import com.taotao.utils.http.ComplianceManager;
import com.taotao.utils.privacy.PrivacyDialog;
import com.taotao.utils.privacy.PrivacyUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity. Only loadSplashAd sets it to true, so a background
     * start shows an ad only after a normal launch in the same process has reached the ad step.
     */
    public static boolean sIsNeedAd = false;

    private FrameLayout adLayout;

    public static final String SOURCE = "source";

    /**
     * True only when the launching intent carries SOURCE equal to "background", as set by
     * startFromBackground.
     */
    private boolean isFromBackground;

    /**
     * 从后台回来直接对应启动页界面
     * @param context
     */
    public static void startFromBackground(Context context) {
        // Returns without launching when ads are switched off, so a return from the background
        // then shows nothing.
        if (!AppManager.getInstance().isAdOpen(LockScreenShowApplication.getApplication())) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // Needed because the caller's context need not be an activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SOURCE, "background");
        context.startActivity(intent);
    }

    @Override
    protected void initView(View inflateView) {
        adLayout = findViewById(R.id.fl_ad_layout);
        ImmersionBar.with(this).init();

        // The config request is fired without waiting for it. The flag is set only on success and
        // onFail does nothing, so a failed request is made again on the next launch.
        if (!LockScreenShowApplication.isRequestConfigSuccess) {
            AppManager.getInstance().requestConfig(this, new AppManager.IRequestServerListener() {
                @Override
                public void onSuccess() {
                    LockScreenShowApplication.isRequestConfigSuccess = true;
                }

                @Override
                public void onFail() {

                }
            });
        }

        if (getIntent() != null && getIntent().hasExtra(SOURCE)) {
            isFromBackground = TextUtils.equals(getIntent().getStringExtra(SOURCE), "background");
        }
        // Both conditions must hold; a background start made before any ad was wanted falls
        // through to the privacy flow.
        if (isFromBackground && sIsNeedAd) {
            realLoadSplashAdThenDirectlyFinish();
        } else {
            checkShowPrivacyDialog();
        }
    }

    private void checkShowPrivacyDialog() {
        Resources resources = getResources();
        PrivacyUtil.show(mContext, resources.getString(R.string.app_name),
                resources.getColor(R.color.white),
                resources.getColor(R.color.colorPrimary),
                resources.getColor(R.color.white),
                Color.parseColor("#2B2B2B"),
                resources.getColor(R.color.colorPrimary),
                new PrivacyUtil.IAgreeListener() {
                    @Override
                    public void onAgree() {
                        //同意
                        AppManager.getInstance().checkSaveNetStatus(mContext);
                        // Server settings are fetched only after consent, and the next step runs
                        // from that request's callback.
                        requestConfig();
                    }

                    @Override
                    public void onDisAgree() {
                        // Declining closes the splash without opening home.
                        finish();
                    }

                    @Override
                    public void onInitSdk() {
                        LockScreenShowApplication.getApplication().initAd();
                    }
                },
                new PrivacyDialog.ItemClickListener() {
                    @Override
                    public void onPrivacyClick() {
                        WebActivity.start(mContext, "隐私政策", Env.PRIVACY);
                    }

                    @Override
                    public void onAgreementClick() {
                        WebActivity.start(mContext, "用户协议", Env.AGREEMENT);
                    }
                });
    }

    /**
     * 请求后台配置 在用户同意协议后
     */
    private void requestConfig() {
        CommonHttpManager.getMgr().requestAfterAgreePrivacy(mContext, "http://203.0.113.1:8081/CommonServer/", "taotao", new CommonHttpManager.IRequestListener() {
            @Override
            public void onSuccess() {
                // Success and failure both continue, so the launch never stalls on this request.
                processNext();
            }

            @Override
            public void onFail() {
                processNext();
            }
        });
    }

    private void processNext() {
        if (AppManager.getInstance().isAdOpen(SplashActivity.this)) {
            loadSplashAd();
        } else {
            go2HomeDirectly();
        }
    }

    private void loadSplashAd() {
        // A no-splash compliance setting skips the ad even when ads are open. Otherwise sIsNeedAd
        // is set first, so later background starts also show ads.
        if (ComplianceManager.getInstance(mContext).isHasNoSplash()) {
            go2HomeDirectly();
        } else {
            sIsNeedAd = true;
            realLoadSplashAd();
        }
    }

    /**
     * 每次开屏都是即时拉取
     */
    void realLoadSplashAd() {
        LogUtil.d("realLoadSplashAd");
        // The container is made visible before the ad is attached to it.
        adLayout.setVisibility(View.VISIBLE);
        new AdApi().initSplashAd(this, "YOUR_SPLASH_APP_ID", "YOUR_SPLASH_POS_ID", adLayout, new ISplashListener() {
            @Override
            public void onFinish() {
                // An ad that ends and an ad that fails to load both lead home, so the user always
                // leaves the splash.
                go2HomeDirectly();
            }

            @Override
            public void onLoadFail() {
                go2HomeDirectly();
            }
        });
    }

    private void realLoadSplashAdThenDirectlyFinish() {
        if (ComplianceManager.getInstance(mContext).isHasNoSplash()) {
            // Unlike the normal path, this one never opens HomeActivity; it just closes the
            // splash, with or without an ad.
            finish();
        } else {
            adLayout.setVisibility(View.VISIBLE);
            new AdApi().initSplashAd(this, "YOUR_SPLASH_APP_ID", "YOUR_SPLASH_POS_ID", adLayout, new ISplashListener() {
                @Override
                public void onFinish() {
                    finish();
                }

                @Override
                public void onLoadFail() {
                    finish();
                }
            });
        }
    }


    private void go2HomeDirectly() {
        startActivity(new Intent(mContext, HomeActivity.class));
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash can't be dismissed mid-flow; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_splash;
    }

}
