/*
 * Wires MarqueeFragment's view fields to views found in its layout and sends clicks on the
 * settings icon to onViewClicked. unbind undoes both and may be called only once.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class MarqueeFragment_ViewBinding implements Unbinder {

    private MarqueeFragment target;

    private View ivSettingsView;
    public MarqueeFragment_ViewBinding(final MarqueeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing or the view has another type, so the
        // layout and the field declarations must agree.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.rv_marquee = Utils.findRequiredViewAsType(source, R.id.rv_marquee, "field 'rv_marquee'", RecyclerView.class);
        target.iv_cur_marquee = Utils.findRequiredViewAsType(source, R.id.iv_cur_marquee, "field 'iv_cur_marquee'", ImageView.class);
        target.ad_container_1=Utils.findRequiredViewAsType(source, R.id.ad_container_1, "field 'ad_container_1'", ViewGroup.class);
        ivSettingsView = view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MarqueeFragment target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.rv_marquee = null;
        target.iv_cur_marquee = null;
        target.ad_container_1=null;
        // Removing the listener stops the settings view from holding a reference back to the
        // fragment.
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
    }
}
