/*
 * Finds a course comment row's avatar, name, time, like icon and content views inside the row view
 * and stores them on the view holder. unbind sets the same five fields back to null.
 */
package com.dorneza.app.ui.course.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseDetailActivity$CourseDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.CourseDetailAdapter.CommentViewHolder target;

  /**
   * This binding has no decor-view constructor because a view holder has no window, so the row
   * view must be passed in as source.
   */
  public CourseDetailActivity$CourseDetailAdapter$CommentViewHolder_ViewBinding(CourseDetailActivity.CourseDetailAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or the view
    // has a different class. A layout change therefore fails at bind time.
    target.tvCourseCommentIcon = Utils.findRequiredViewAsType(source, R.id.tv_course_comment_icon, "field 'tvCourseCommentIcon'", ImageView.class);
    target.tvCourseCommentName = Utils.findRequiredViewAsType(source, R.id.tv_course_comment_name, "field 'tvCourseCommentName'", TextView.class);
    target.tvCourseCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_course_comment_time, "field 'tvCourseCommentTime'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity.CourseDetailAdapter.CommentViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseCommentIcon = null;
    target.tvCourseCommentName = null;
    target.tvCourseCommentTime = null;
    target.iv_like = null;
    target.tvContent = null;
  }
}
