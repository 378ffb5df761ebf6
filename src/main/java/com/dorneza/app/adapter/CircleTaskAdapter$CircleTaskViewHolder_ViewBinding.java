/*
 * Binds the six views of one task row to the fields of CircleTaskAdapter.CircleTaskViewHolder and
 * releases them on unbind. The holder calls ButterKnife.bind from its constructor, which resolves
 * this class by the holder's name, so every field is set before onBindDataViewHolder reads it.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CircleTaskAdapter$CircleTaskViewHolder_ViewBinding implements Unbinder {
  private CircleTaskAdapter.CircleTaskViewHolder target;

  public CircleTaskAdapter$CircleTaskViewHolder_ViewBinding(
      CircleTaskAdapter.CircleTaskViewHolder target, View source) {
    this.target = target;

    // If the layout lacks any of these ids, or holds a view of a different class under one,
    // construction throws and names the quoted field.
    target.tv_task_accept = Utils.findRequiredViewAsType(source, R.id.tv_task_accept, "field 'tv_task_accept'", TextView.class);
    target.tv_task_theme = Utils.findRequiredViewAsType(source, R.id.tv_task_theme, "field 'tv_task_theme'", TextView.class);
    target.iv_circle_icon = Utils.findRequiredViewAsType(source, R.id.iv_circle_icon, "field 'iv_circle_icon'", ImageView.class);
    target.tv_task_intro = Utils.findRequiredViewAsType(source, R.id.tv_task_intro, "field 'tv_task_intro'", TextView.class);
    target.tv_task_commission = Utils.findRequiredViewAsType(source, R.id.tv_task_commission, "field 'tv_task_commission'", TextView.class);
    target.tv_promotion_count = Utils.findRequiredViewAsType(source, R.id.tv_promotion_count, "field 'tv_promotion_count'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleTaskAdapter.CircleTaskViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_task_accept = null;
    target.tv_task_theme = null;
    target.iv_circle_icon = null;
    target.tv_task_intro = null;
    target.tv_task_commission = null;
    target.tv_promotion_count = null;
  }
}
