/*
 * Butter Knife binding for AcceptTaskViewHolder. The constructor fills the holder's title, divider
 * line, content and media list fields from the item view. unbind sets them back to null and fails
 * if it is called a second time.
 */
package com.dorneza.app.ui.business.task.accept;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity.AcceptTaskAdapter.AcceptTaskViewHolder;

public class AcceptTaskActivity$AcceptTaskAdapter$AcceptTaskViewHolder_ViewBinding implements Unbinder {
  private AcceptTaskViewHolder target;

  @UiThread
  public AcceptTaskActivity$AcceptTaskAdapter$AcceptTaskViewHolder_ViewBinding(
      AcceptTaskViewHolder target, View source) {
    this.target = target;

    target.tvTaskStepTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_step_title, "field 'tvTaskStepTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTaskStepContent = Utils.findRequiredViewAsType(source, R.id.tv_task_step_content, "field 'tvTaskStepContent'", TextView.class);
    // rvMedia uses the optional lookup, so a layout without R.id.rv_media leaves the field null
    // instead of throwing; code that uses it must check for null.
    target.rvMedia = Utils.findOptionalViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptTaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskStepTitle = null;
    target.line = null;
    target.tvTaskStepContent = null;
    target.rvMedia = null;
  }
}
