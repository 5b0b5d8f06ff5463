/*
 * Connects HomeFragment's annotated fields to views found under the given root and sends clicks on
 * the preview view to onViewClicked. The constructor does every lookup at once, each required to
 * exist with the declared type. It keeps the target and the preview view so unbind can clear them.
 * unbind may run only once, because a second call finds the target already null and throws.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivPreviewView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.rv_art_signature = Utils.findRequiredViewAsType(source, R.id.rv_art_signature, "field 'rv_art_signature'", RecyclerView.class);
    target.rv_art_style = Utils.findRequiredViewAsType(source, R.id.rv_art_style, "field 'rv_art_style'", RecyclerView.class);
    target.rv_personalized_picture = Utils.findRequiredViewAsType(source, R.id.rv_personalized_picture, "field 'rv_personalized_picture'", RecyclerView.class);
    target.rv_digital_clock = Utils.findRequiredViewAsType(source, R.id.rv_digital_clock, "field 'rv_digital_clock'", RecyclerView.class);
    target.rv_dial_clock = Utils.findRequiredViewAsType(source, R.id.rv_dial_clock, "field 'rv_dial_clock'", RecyclerView.class);
    target.fl_template_container = Utils.findRequiredViewAsType(source, R.id.fl_template_container, "field 'fl_template_container'", FrameLayout.class);
    target.tv_cur_title = Utils.findRequiredViewAsType(source, R.id.tv_cur_title, "field 'tv_cur_title'", TextView.class);
    target.ad_container_1 = Utils.findRequiredViewAsType(source, R.id.ad_container_1, "field 'ad_container_1'", ViewGroup.class);
    target.ad_container_2 = Utils.findRequiredViewAsType(source, R.id.ad_container_2, "field 'ad_container_2'", ViewGroup.class);
    // The preview view is kept in a field because unbind must remove this listener.
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.iv_preview, "method 'onViewClicked'");
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no references to the old view tree.
    target.rl_header = null;
    target.rv_art_signature = null;
    target.rv_art_style = null;
    target.rv_personalized_picture = null;
    target.rv_digital_clock = null;
    target.rv_dial_clock = null;
    target.fl_template_container = null;
    target.tv_cur_title = null;
    target.ad_container_1 = null;
    target.ad_container_2 = null;

    // Removes the click listener, which holds the target, before dropping the view reference.
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
  }
}
