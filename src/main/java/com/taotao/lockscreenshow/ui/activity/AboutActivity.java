/*
 * Shows the app name, and the version name from BuildConfig, under a header padded below the
 * status bar; the back button finishes the activity. BaseActivity has already bound the views when
 * initView runs.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.taotao.framework.base.BaseActivity;
import com.taotao.lockscreenshow.BuildConfig;
import com.taotao.lockscreenshow.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.ll_header)
    View ll_header;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(View rootView) {
        ImmersionBar.with(this).init();
        checkPlaceHeaderView(ll_header);
        tv_app_name.setText(R.string.app_name);
        // txt_version is a format string, and VERSION_NAME fills its argument.
        tv_version.setText(getString(R.string.txt_version, BuildConfig.VERSION_NAME));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
