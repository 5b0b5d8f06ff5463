package com.taotao.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taotao.framework.utils.eventbus.EventInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout from getLayoutID, binds its views with ButterKnife, registers on the default
 * EventBus and then calls initView. Subclasses override onEvent to handle events.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    public abstract int getLayoutID();

    protected abstract void initView(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isTransparentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(getLayoutID());
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo info) {
    }

    /**
     * True lets the layout run under the status bar.
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Pads a header by the status bar's height, so its content sits below the bar.
     */
    protected void checkPlaceHeaderView(View header) {
        StatusBars.placeBelowStatusBar(header);
    }
}
