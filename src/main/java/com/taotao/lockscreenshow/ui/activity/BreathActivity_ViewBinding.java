/*
 * Binds BreathActivity's container, root, breath image and seek bar from a layout root, and wires
 * its cancel and OK buttons to onViewClicked. Each lookup throws when the view is missing or of
 * another type. The click listeners are debouncing, so rapid repeat taps reach the activity once.
 * unbind clears all fields and listeners and may run only once.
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

public class BreathActivity_ViewBinding implements Unbinder {
  private BreathActivity target;

  private View tvCancelView;

  private View tvOkView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public BreathActivity_ViewBinding(BreathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BreathActivity_ViewBinding(final BreathActivity target, View source) {
    this.target = target;

    View view;
    target.fl_template_container = Utils.findRequiredViewAsType(source, R.id.fl_template_container, "field 'fl_template_container'", FrameLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_cur_breath = Utils.findRequiredViewAsType(source, R.id.iv_cur_breath, "field 'iv_cur_breath'", ImageView.class);
    target.sb_rate = Utils.findRequiredViewAsType(source, R.id.sb_rate, "field 'sb_rate'", SeekBar.class);
    // The view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    BreathActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_template_container = null;
    target.rl_root = null;
    target.iv_cur_breath = null;
    target.sb_rate = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
