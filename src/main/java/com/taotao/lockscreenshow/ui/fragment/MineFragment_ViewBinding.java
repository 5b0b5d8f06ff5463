/*
 * Connects MineFragment's seven view fields to views in its layout. It routes clicks on six views,
 * the about icon and the float, permissions, notification, show-mode and education rows, to the
 * single onViewClicked, which tells them apart by id. The clickable views are kept in fields so
 * that unbind can detach their listeners. unbind clears the fragment's fields and these listeners
 * and may run only once.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; it becomes null after unbind, which marks the bindings as cleared.
     */
    private MineFragment target;

    /**
     * References to the clickable views, needed because unbind must remove their listeners after
     * clearing the fragment's fields.
     */
    private View ivAboutView;
    private View rlEducationView;
    private View rlFloatView;
    private View rlNotificationView;
    private View rlPermissionsView;
    private View llShowModeView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the declared type, so the
        // layout must provide every one of these views.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.cb_lock_screen = Utils.findRequiredViewAsType(source, R.id.cb_lock_screen, "field 'cb_lock_screen'", CheckBox.class);
        // cb_breath and cb_marquee set here are the fields MineFragment's toggle listeners re-find
        // from mRootView when they are null.
        target.cb_breath = Utils.findRequiredViewAsType(source, R.id.cb_breath, "field 'cb_breath'", CheckBox.class);
        target.cb_marquee = Utils.findRequiredViewAsType(source, R.id.cb_marquee, "field 'cb_marquee'", CheckBox.class);
        target.cb_notification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'cb_notification'", CheckBox.class);
        target.tv_cur_mode = Utils.findRequiredViewAsType(source, R.id.tv_cur_mode, "field 'tv_cur_mode'", TextView.class);
        target.ad_container_1 = Utils.findRequiredViewAsType(source, R.id.ad_container_1, "field 'ad_container_1'", ViewGroup.class);
        // The local view and the field are assigned together so the listener goes on the same view
        // that unbind later clears.
        ivAboutView = view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
        // Every clickable view gets its own debounced listener forwarding to onViewClicked, so
        // rapid repeat taps are dropped before reaching the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlFloatView = view = Utils.findRequiredView(source, R.id.rl_float, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlPermissionsView = view = Utils.findRequiredView(source, R.id.rl_permissions, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlNotificationView = view = Utils.findRequiredView(source, R.id.rl_notification, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llShowModeView = view = Utils.findRequiredView(source, R.id.ll_show_mode, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlEducationView = view = Utils.findRequiredView(source, R.id.rl_education, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Checked before anything is cleared, so a second call throws here rather than
        // dereferencing the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the fragment drop its references to the layout's views.
        target.rl_header = null;
        target.cb_lock_screen = null;
        target.cb_breath = null;
        target.cb_marquee = null;
        target.cb_notification = null;
        target.tv_cur_mode = null;
        target.ad_container_1 = null;

        // Each listener is removed before its field is dropped, so no view keeps calling into the
        // fragment.
        ivAboutView.setOnClickListener(null);
        ivAboutView = null;
        rlFloatView.setOnClickListener(null);
        rlFloatView = null;
        rlPermissionsView.setOnClickListener(null);
        rlPermissionsView = null;
        rlNotificationView.setOnClickListener(null);
        rlNotificationView = null;
        llShowModeView.setOnClickListener(null);
        llShowModeView = null;
        rlEducationView.setOnClickListener(null);
        rlEducationView = null;
    }
}
