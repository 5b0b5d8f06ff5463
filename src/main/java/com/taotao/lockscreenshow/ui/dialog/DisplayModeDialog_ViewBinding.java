/*
 * ButterKnife binding for DisplayModeDialog. The constructor finds each view by id in the inflated
 * source, assigns it to the dialog's fields, and routes clicks on Cancel and OK to onViewClicked.
 * unbind undoes all of this. The binding keeps the dialog in target and holds the two clickable
 * views so that unbind can detach them, and unbind may be called only once.
 */
package com.taotao.lockscreenshow.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.taotao.lockscreenshow.R;

public class DisplayModeDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already used up.
     */
    private DisplayModeDialog target;

    /**
     * Held only so that unbind can remove their click listeners.
     */
    private View tvCancelView;
    private View tvOkView;

    public DisplayModeDialog_ViewBinding(final DisplayModeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once when the id is absent or the view has a different
        // type. A layout mismatch therefore shows up at bind time, not later as a null field.
        target.wv_start_hour = Utils.findRequiredViewAsType(source, R.id.wv_start_hour, "field 'wv_start_hour'", WheelView.class);
        target.wv_start_minute = Utils.findRequiredViewAsType(source, R.id.wv_start_minute, "field 'wv_start_minute'", WheelView.class);
        target.wv_end_hour = Utils.findRequiredViewAsType(source, R.id.wv_end_hour, "field 'wv_end_hour'", WheelView.class);
        target.wv_end_minute = Utils.findRequiredViewAsType(source, R.id.wv_end_minute, "field 'wv_end_minute'", WheelView.class);
        target.tv_auto_tip = Utils.findRequiredViewAsType(source, R.id.tv_auto_tip, "field 'tv_auto_tip'", TextView.class);
        target.tv_absolute_tip = Utils.findRequiredViewAsType(source, R.id.tv_absolute_tip, "field 'tv_absolute_tip'", TextView.class);
        target.ll_absolute_items = Utils.findRequiredViewAsType(source, R.id.ll_absolute_items, "field 'll_absolute_items'", LinearLayout.class);
        target.tv_full_tip = Utils.findRequiredViewAsType(source, R.id.tv_full_tip, "field 'tv_full_tip'", TextView.class);
        target.cb_auto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cb_auto'", CheckBox.class);
        target.cb_absolute = Utils.findRequiredViewAsType(source, R.id.cb_absolute, "field 'cb_absolute'", CheckBox.class);
        target.cb_full = Utils.findRequiredViewAsType(source, R.id.cb_full, "field 'cb_full'", CheckBox.class);
        target.tv_absolute_start_time = Utils.findRequiredViewAsType(source, R.id.tv_absolute_start_time, "field 'tv_absolute_start_time'", TextView.class);
        target.tv_absolute_end_time = Utils.findRequiredViewAsType(source, R.id.tv_absolute_end_time, "field 'tv_absolute_end_time'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // The debouncing listener ignores a further click until the first one has been handled. It
        // then forwards the view to onViewClicked, which tells Cancel from OK by id.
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

    @Override
    public void unbind() {
        DisplayModeDialog target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the dialog drop its references to the views.
        target.wv_start_hour = null;
        target.wv_start_minute = null;
        target.wv_end_hour = null;
        target.wv_end_minute = null;
        target.tv_auto_tip = null;
        target.tv_absolute_tip = null;
        target.ll_absolute_items = null;
        target.tv_full_tip = null;
        target.cb_auto = null;
        target.cb_absolute = null;
        target.cb_full = null;
        target.tv_absolute_start_time = null;
        target.tv_absolute_end_time = null;

        // Removing the listeners breaks the links from the views back to this binding and its
        // target.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
