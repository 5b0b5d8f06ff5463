/*
 * Butter Knife view binding for MarqueeActivity. The constructor finds each required view by id,
 * assigns it to the activity's fields, and routes taps on the cancel and OK views to
 * onViewClicked. unbind reverses this so the activity no longer holds views. Lookups use the
 * "required" helpers, which throw if a view is missing.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class MarqueeActivity_ViewBinding implements Unbinder {
    private MarqueeActivity target;

    private View tvCancelView;
    private View tvOkView;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public MarqueeActivity_ViewBinding(MarqueeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MarqueeActivity_ViewBinding(final MarqueeActivity target, View source) {
        this.target = target;

        target.fl_template_container = Utils.findRequiredViewAsType(source, R.id.fl_template_container, "field 'fl_template_container'", FrameLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.iv_cur_marquee = Utils.findRequiredViewAsType(source, R.id.iv_cur_marquee, "field 'iv_cur_marquee'", ImageView.class);
        target.sb_rate = Utils.findRequiredViewAsType(source, R.id.sb_rate, "field 'sb_rate'", SeekBar.class);
        target.sb_mask_radius = Utils.findRequiredViewAsType(source, R.id.sb_mask_radius, "field 'sb_mask_radius'", SeekBar.class);
        target.iv_mask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, which prevents double saves or double dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the bound fields and click listeners, dropping references to the views.
     */
    @Override
    public void unbind() {
        MarqueeActivity target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_template_container = null;
        target.rl_root = null;
        target.iv_cur_marquee = null;
        target.sb_rate = null;
        target.sb_mask_radius = null;
        target.iv_mask = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
