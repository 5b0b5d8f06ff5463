/*
 * Gives fragments a fixed setup in onCreateView: inflate getLayoutID into mRootView, bind it with
 * ButterKnife, register on the default EventBus, then call initView with that root. onDestroyView
 * undoes the setup by unregistering, unbinding and dropping mRootView. The fragment therefore
 * holds no views while its view is gone, and the next onCreateView starts from scratch.
 */
package com.taotao.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taotao.framework.utils.eventbus.EventInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getLayoutID, binds it with ButterKnife, registers on the default EventBus and calls
 * initView. Subclasses override onEvent to handle events.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mRootView;
    private Unbinder mUnbinder;

    public abstract int getLayoutID();

    protected abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // The guard skips a second register, which EventBus rejects with an exception, when the
        // fragment is still registered as its view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        // Cleared so the fragment no longer references the destroyed view hierarchy.
        mRootView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo info) {
    }

    protected void checkPlaceHeaderView(View header) {
        StatusBars.placeBelowStatusBar(header);
    }
}
