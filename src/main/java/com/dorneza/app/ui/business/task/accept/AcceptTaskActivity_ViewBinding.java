/*
 * Adds a click binding for the commit view on top of the parent binding and routes taps to the
 * activity's onClick. The view is kept in this binding so that unbind can remove the listener
 * before the parent unbinds.
 */
package com.dorneza.app.ui.business.task.accept;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleRecyclerActivity_ViewBinding;

public class AcceptTaskActivity_ViewBinding extends SimpleRecyclerActivity_ViewBinding {
  private AcceptTaskActivity target;

  /**
   * Kept only here because the view is bound for its click alone and has no field on the activity.
   */
  private View tvCommitView;

  public AcceptTaskActivity_ViewBinding(AcceptTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcceptTaskActivity_ViewBinding(final AcceptTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been reset,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcceptTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
