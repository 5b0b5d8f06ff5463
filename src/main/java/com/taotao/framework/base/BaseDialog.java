/*
 * Hosts a dialog whose content view is inflated from getLayoutID in onCreateView, bound with
 * ButterKnife and then handed to initView, so subclasses can use their bound fields inside
 * initView. The binding made there is released again in onDestroyView.
 */
package com.taotao.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A DialogFragment whose view comes from getLayoutID, bound with ButterKnife before initView.
 */
public abstract class BaseDialog extends DialogFragment {

    private Unbinder mUnbinder;

    public abstract int getLayoutID();

    public abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutID(), container, false);
        // Binding must come before initView; otherwise the subclass's bound fields are still null
        // while it sets up the view.
        mUnbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Shows the dialog on the given activity's fragment manager.
     */
    public void show(Context context, String tag) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        show(((FragmentActivity) context).getSupportFragmentManager(), tag);
    }
}
