/*
 * Finds the content text view in a course detail row and stores it on the view holder. unbind
 * clears it again.
 */
package com.dorneza.app.ui.course.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseDetailActivity$CourseDetailAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.CourseDetailAdapter.ContentViewHolder target;

  public CourseDetailActivity$CourseDetailAdapter$ContentViewHolder_ViewBinding(CourseDetailActivity.CourseDetailAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no such id or the view there is not a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity.CourseDetailAdapter.ContentViewHolder target = this.target;
    // target is cleared first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
