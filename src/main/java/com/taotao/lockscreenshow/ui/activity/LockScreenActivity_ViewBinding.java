/*
 * Binds six views of LockScreenActivity, a container, two layouts and three images, to its fields
 * and later releases them. The one-argument constructor uses the window's decor view as the search
 * root. Each lookup fails with the field name in its message if the id is absent or is not of the
 * stated class. unbind clears target first, so it works once and throws on any later call, then
 * nulls every bound field.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // The decor view makes the lookup cover the whole window content, not just one child layout.
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    // Throws instead of leaving the field null when the view is missing or of another type.
    target.fl_template_container = Utils.findRequiredViewAsType(source, R.id.fl_template_container, "field 'fl_template_container'", FrameLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_cur_breath = Utils.findRequiredViewAsType(source, R.id.iv_cur_breath, "field 'iv_cur_breath'", ImageView.class);
    target.rl_marquee = Utils.findRequiredViewAsType(source, R.id.rl_marquee, "field 'rl_marquee'", RelativeLayout.class);
    target.iv_cur_marquee = Utils.findRequiredViewAsType(source, R.id.iv_cur_marquee, "field 'iv_cur_marquee'", ImageView.class);
    target.iv_mask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // Guards against unbinding twice; target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once it is unbound.
    target.fl_template_container = null;
    target.rl_root = null;
    target.iv_cur_breath = null;
    target.rl_marquee = null;
    target.iv_cur_marquee = null;
    target.iv_mask = null;
  }
}
