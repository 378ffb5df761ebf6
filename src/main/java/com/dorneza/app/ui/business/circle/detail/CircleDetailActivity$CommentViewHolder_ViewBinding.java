/*
 * Fills the six view fields of a comment row holder from its item view, and clears them again on
 * unbind. Each lookup uses ButterKnife's required-view check, so the row layout must contain every
 * one of these ids with the expected view type. Holding target until unbind lets a repeated unbind
 * be detected.
 */
package com.dorneza.app.ui.business.circle.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CircleDetailActivity$CommentViewHolder_ViewBinding implements Unbinder {
  private CircleDetailActivity.CommentViewHolder target;

  /**
   * Each lookup fails if the id is absent under source or the view is not of the expected class,
   * so a layout change that drops or retypes any of these views breaks row creation.
   */
  public CircleDetailActivity$CommentViewHolder_ViewBinding(CircleDetailActivity.CommentViewHolder target,
      View source) {
    this.target = target;

    target.tv_comment_user_icon = Utils.findRequiredViewAsType(source, R.id.tv_comment_user_icon, "field 'tv_comment_user_icon'", ImageView.class);
    target.tv_comment_user_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_user_name, "field 'tv_comment_user_name'", TextView.class);
    target.tv_comment_user_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_user_time, "field 'tv_comment_user_time'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.iv_comment_praise = Utils.findRequiredViewAsType(source, R.id.iv_comment_praise, "field 'iv_comment_praise'", ImageView.class);
    target.tv_circle_user_manager_status = Utils.findRequiredViewAsType(source, R.id.tv_circle_user_manager_status, "field 'tv_circle_user_manager_status'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleDetailActivity.CommentViewHolder target = this.target;
    // Unbinding twice throws; clearing target first is what makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_user_icon = null;
    target.tv_comment_user_name = null;
    target.tv_comment_user_time = null;
    target.tv_comment_content = null;
    target.iv_comment_praise = null;
    target.tv_circle_user_manager_status = null;
  }
}
