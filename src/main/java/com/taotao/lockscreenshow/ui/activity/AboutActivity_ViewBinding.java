/*
 * Binds AboutActivity's header, name and version views and wires the back button to onViewClicked,
 * then undoes all of it in unbind. The constructor fills the target's fields from the source view;
 * unbind clears those fields and the listener, and can run only once.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.lockscreenshow.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ivBackView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without a source view, the activity's decor view is searched, which contains its content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description, when the layout lacks the id.
    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_header = null;
    target.tv_app_name = null;
    target.tv_version = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
