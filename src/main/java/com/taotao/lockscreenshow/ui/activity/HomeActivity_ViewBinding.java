/*
 * Fills HomeActivity's pager and tab fields from a view tree and clears them later. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * and fails if a view is missing or has the wrong type. unbind nulls both fields and can succeed
 * only once.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taotao.lockscreenshow.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.view_pager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager2'", ViewPager2.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager2 = null;
    target.tab_layout = null;
  }
}
