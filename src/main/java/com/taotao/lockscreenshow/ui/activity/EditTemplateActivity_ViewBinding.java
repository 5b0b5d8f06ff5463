/*
 * Binds EditTemplateActivity's header, title, template list, font and color containers, content
 * field, template container and two ad containers from a layout root. It also wires the back,
 * apply and preview buttons to the activity's single onViewClicked, which tells them apart by view
 * id. Each lookup throws when the view is missing or has another type, so the layout must contain
 * all of them. unbind reverses everything once and throws if called again.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class EditTemplateActivity_ViewBinding implements Unbinder {
  private EditTemplateActivity target;

  private View ivBackView;

  private View tvApplyView;

  private View ivPreviewView;

  /**
   * Uses the activity window's decor view as the lookup root, so it must run after the content
   * view is set.
   */
  public EditTemplateActivity_ViewBinding(EditTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTemplateActivity_ViewBinding(final EditTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_templates = Utils.findRequiredViewAsType(source, R.id.rv_templates, "field 'rv_templates'", RecyclerView.class);
    target.ll_diy_font_container = Utils.findRequiredViewAsType(source, R.id.ll_diy_font_container, "field 'll_diy_font_container'", LinearLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_colors_container = Utils.findRequiredViewAsType(source, R.id.ll_colors_container, "field 'll_colors_container'", LinearLayout.class);
    target.fl_template_container = Utils.findRequiredViewAsType(source, R.id.fl_template_container, "field 'fl_template_container'", FrameLayout.class);
    // Both ad slots are bound only as ViewGroup, so any container type in the layout passes the
    // type check.
    target.ad_container_1 = Utils.findRequiredViewAsType(source, R.id.ad_container_1, "field 'ad_container_1'", ViewGroup.class);
    target.ad_container_2 = Utils.findRequiredViewAsType(source, R.id.ad_container_2, "field 'ad_container_2'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the tapped view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    EditTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a later call fails the check above.
    this.target = null;

    target.rl_header = null;
    target.tv_title = null;
    target.rv_templates = null;
    target.ll_diy_font_container = null;
    target.et_content = null;
    target.ll_colors_container = null;
    target.fl_template_container = null;
    target.ad_container_1 = null;
    target.ad_container_2 = null;

    // Removing the listeners drops their references to the activity held through the clicked
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
  }
}
