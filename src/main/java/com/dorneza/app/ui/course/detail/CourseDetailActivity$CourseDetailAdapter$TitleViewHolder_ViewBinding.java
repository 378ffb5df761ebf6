/*
 * Finds a course detail section's title text and the tip line under it in the row view. unbind
 * sets both fields back to null.
 */
package com.dorneza.app.ui.course.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseDetailActivity$CourseDetailAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.CourseDetailAdapter.TitleViewHolder target;

  public CourseDetailActivity$CourseDetailAdapter$TitleViewHolder_ViewBinding(CourseDetailActivity.CourseDetailAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvCourseDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_detail_title, "field 'tvCourseDetailTitle'", TextView.class);
    // This is an untyped lookup, so the tip line can be any view class. A missing id still throws.
    target.viewTipLine = Utils.findRequiredView(source, R.id.view_tipLine, "field 'viewTipLine'");
  }

  @Override
  public void unbind() {
    CourseDetailActivity.CourseDetailAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseDetailTitle = null;
    target.viewTipLine = null;
  }
}
