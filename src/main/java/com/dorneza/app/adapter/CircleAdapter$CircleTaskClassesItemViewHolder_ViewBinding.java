/*
 * Looks up the icon and name views of one course-grid cell for
 * CircleAdapter.CircleTaskClassesItemViewHolder and clears them again on unbind; the holder's
 * ButterKnife.bind call reaches this class by name.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CircleAdapter$CircleTaskClassesItemViewHolder_ViewBinding implements Unbinder {
  private CircleAdapter.CircleTaskClassesItemViewHolder target;

  public CircleAdapter$CircleTaskClassesItemViewHolder_ViewBinding(
      CircleAdapter.CircleTaskClassesItemViewHolder target, View source) {
    this.target = target;

    target.rv_circle_task_classes_icon = Utils.findRequiredViewAsType(source, R.id.rv_circle_task_classes_icon, "field 'rv_circle_task_classes_icon'", ImageView.class);
    target.rv_circle_task_classes_name = Utils.findRequiredViewAsType(source, R.id.rv_circle_task_classes_name, "field 'rv_circle_task_classes_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleAdapter.CircleTaskClassesItemViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws rather than quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_circle_task_classes_icon = null;
    target.rv_circle_task_classes_name = null;
  }
}
