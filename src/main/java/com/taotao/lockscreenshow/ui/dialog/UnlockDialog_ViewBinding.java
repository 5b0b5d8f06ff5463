/*
 * Looks up the message and both buttons under source, failing at once if one is missing or of the
 * wrong type, and sends both taps to the same handler, which tells them apart by view id. unbind
 * reverses these steps.
 */
package com.taotao.lockscreenshow.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

/**
 * Binds the message of UnlockDialog and routes cancel and unlock to onViewClicked; serves both
 * UnlockSaveDialog and UnlockTemplateDialog.
 */
public class UnlockDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private UnlockDialog target;

    /**
     * Both button views are kept only so unbind can take their listeners off again.
     */
    private View tvCancelView;
    private View tvUnlockView;

    public UnlockDialog_ViewBinding(final UnlockDialog target, View source) {
        this.target = target;

        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // ButterKnife's debouncing listener ignores clicks until its posted re-enable runs, and
        // that flag is shared by every debouncing listener, so tapping cancel then unlock at once
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unlock, "method 'onViewClicked'");
        tvUnlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UnlockDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_message = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvUnlockView.setOnClickListener(null);
        tvUnlockView = null;
    }
}
