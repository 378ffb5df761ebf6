/*
 * Binds LiveCourseFragment's RecyclerView field for ButterKnife. The constructor looks up
 * R.id.recyclerView in the given view and assigns it, and unbind clears the field, throwing if
 * called a second time.
 */
package com.dorneza.app.ui.teacher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class LiveCourseFragment_ViewBinding implements Unbinder {
  private LiveCourseFragment target;

  public LiveCourseFragment_ViewBinding(LiveCourseFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
