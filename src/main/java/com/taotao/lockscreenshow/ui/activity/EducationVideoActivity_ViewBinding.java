/*
 * Binds EducationVideoActivity's header, title and StandardGSYVideoPlayer fields from a source
 * view and routes back-button clicks to onViewClicked. unbind reverses both steps: it nulls the
 * fields and removes the click listener, and a second call throws IllegalStateException.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.taotao.lockscreenshow.R;

public class EducationVideoActivity_ViewBinding implements Unbinder {
  private EducationVideoActivity target;

  private View ivBackView;

  public EducationVideoActivity_ViewBinding(EducationVideoActivity target) {
    // The one-argument constructor searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EducationVideoActivity_ViewBinding(final EducationVideoActivity target, View source) {
    this.target = target;

    View view;
    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredViewAsType also casts the view, and throws when the view is missing or of
    // another type.
    target.gsy_video_player = Utils.findRequiredViewAsType(source, R.id.gsy_video_player, "field 'gsy_video_player'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener lets only one click through until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EducationVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_header = null;
    target.tv_title = null;
    target.gsy_video_player = null;

    // Removing the listener drops its reference to the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
