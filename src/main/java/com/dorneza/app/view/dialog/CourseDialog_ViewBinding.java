/*
 * Fills and clears CourseDialog's rvCourse. The constructor finds R.id.rv_course under the source
 * view as a RecyclerView, and unbind drops the target first, then nulls the field.
 */
package com.dorneza.app.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseDialog_ViewBinding implements Unbinder {
  private CourseDialog target;

  @UiThread
  public CourseDialog_ViewBinding(CourseDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourse = null;
  }
}
