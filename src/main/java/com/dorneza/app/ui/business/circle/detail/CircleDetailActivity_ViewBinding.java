/*
 * Binds the circle detail screen's views into the activity's fields and routes clicks on the share
 * and commit views to the activity's onClick. The one-argument constructor looks the views up
 * under the window's decor view, while the two-argument one uses any root it is given. Each
 * required lookup fails if its id is missing or the view has the wrong type. unbind must run once,
 * and after that the target's view fields are null and both click listeners are removed.
 */
package com.dorneza.app.ui.business.circle.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.common.view.toolbar.TopBar;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  /**
   * Holds the share view so that unbind can detach the click listener set on it.
   */
  private View view7f0a025b;

  /**
   * Holds the commit view, kept for the same reason as the share view above.
   */
  private View view7f0a04b7;

  /**
   * Uses the activity's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.iv_circle_avatar = Utils.findRequiredViewAsType(source, R.id.iv_circle_avatar, "field 'iv_circle_avatar'", ImageView.class);
    target.tv_circle_userName = Utils.findRequiredViewAsType(source, R.id.tv_circle_userName, "field 'tv_circle_userName'", TextView.class);
    target.tv_circle_time = Utils.findRequiredViewAsType(source, R.id.tv_circle_time, "field 'tv_circle_time'", TextView.class);
    target.tv_circle_user_manager_status = Utils.findRequiredViewAsType(source, R.id.tv_circle_user_manager_status, "field 'tv_circle_user_manager_status'", TextView.class);
    target.tv_circle_content = Utils.findRequiredViewAsType(source, R.id.tv_circle_content, "field 'tv_circle_content'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment'", EditText.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // The share view is looked up a second time here for its click listener, and the debouncing
    // listener drops rapid repeat taps before calling onClick.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f0a025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view7f0a04b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.iv_circle_avatar = null;
    target.tv_circle_userName = null;
    target.tv_circle_time = null;
    target.tv_circle_user_manager_status = null;
    target.tv_circle_content = null;
    target.et_comment = null;
    target.rvMedia = null;
    target.tv_share = null;
    target.rv_comment = null;

    // The anonymous listeners capture the activity, so removing them means the views stop holding
    // a reference to it.
    view7f0a025b.setOnClickListener(null);
    view7f0a025b = null;
    view7f0a04b7.setOnClickListener(null);
    view7f0a04b7 = null;
  }
}
