/*
 * Binds the nested grid RecyclerView of the course-task row to
 * CircleAdapter.CircleTaskClassesViewHolder; the holder's constructor needs this field set before
 * it attaches its layout manager and adapter.
 */
package com.dorneza.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CircleAdapter$CircleTaskClassesViewHolder_ViewBinding implements Unbinder {
  private CircleAdapter.CircleTaskClassesViewHolder target;

  public CircleAdapter$CircleTaskClassesViewHolder_ViewBinding(
      CircleAdapter.CircleTaskClassesViewHolder target, View source) {
    this.target = target;

    target.rvCircleTaskClasses = Utils.findRequiredViewAsType(source, R.id.rv_circle_task_classes, "field 'rvCircleTaskClasses'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleAdapter.CircleTaskClassesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind may run once; a second call throws.
    this.target = null;

    target.rvCircleTaskClasses = null;
  }
}
