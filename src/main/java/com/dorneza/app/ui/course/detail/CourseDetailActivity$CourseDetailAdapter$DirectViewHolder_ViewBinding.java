/*
 * Finds a course directory row's number, title, time and play views and its divider line inside
 * the row view, and stores them on the view holder. unbind clears all five fields again.
 */
package com.dorneza.app.ui.course.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseDetailActivity$CourseDetailAdapter$DirectViewHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.CourseDetailAdapter.DirectViewHolder target;

  public CourseDetailActivity$CourseDetailAdapter$DirectViewHolder_ViewBinding(CourseDetailActivity.CourseDetailAdapter.DirectViewHolder target, View source) {
    this.target = target;

    // Typed lookups throw, naming the field, when the id is missing or the view is of another
    // class.
    target.tvCourseDirectoryNum = Utils.findRequiredViewAsType(source, R.id.tv_course_directory_num, "field 'tvCourseDirectoryNum'", TextView.class);
    target.tvCourseDirectoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_directory_title, "field 'tvCourseDirectoryTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseDirectoryPlay = Utils.findRequiredViewAsType(source, R.id.tv_course_directory_play, "field 'tvCourseDirectoryPlay'", ImageView.class);
    // findRequiredView without a type keeps view_line a plain View, so any view class may carry
    // this id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    CourseDetailActivity.CourseDetailAdapter.DirectViewHolder target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseDirectoryNum = null;
    target.tvCourseDirectoryTitle = null;
    target.tvCourseTime = null;
    target.tvCourseDirectoryPlay = null;
    target.view_line = null;
  }
}
