/*
 * Looks up each view of a live broadcast row inside the given source view and stores it in the
 * matching public field of the holder, then sets those fields back to null on unbind. Every lookup
 * is required, so the constructor throws when any id is missing or a typed view has the wrong
 * class. Each binding can be unbound only once, because unbind first clears its own target
 * reference.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class LiveAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private LiveAdapter.CourseViewHolder target;

  public LiveAdapter$CourseViewHolder_ViewBinding(LiveAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the class does not match; the quoted
    // field name appears in that error.
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon, "field 'ivActivityIcon'", ImageView.class);
    target.cvAnchorIcon = Utils.findRequiredViewAsType(source, R.id.cv_anchor_icon, "field 'cvAnchorIcon'", CardView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvCourseStudy = Utils.findRequiredViewAsType(source, R.id.tv_course_study, "field 'tvCourseStudy'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_vip_noPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_noPrice, "field 'tv_vip_noPrice'", TextView.class);
    target.tv_watch_course = Utils.findRequiredViewAsType(source, R.id.tv_watch_course, "field 'tv_watch_course'", TextView.class);
    // Plain required lookup with no type check, since the field is declared as a View.
    target.view_frame_live = Utils.findRequiredView(source, R.id.view_frame_live, "field 'view_frame_live'");
  }

  @Override
  public void unbind() {
    LiveAdapter.CourseViewHolder target = this.target;
    // A repeated call throws here, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityIcon = null;
    target.cvAnchorIcon = null;
    target.tvActivityName = null;
    target.tvCourseStudy = null;
    target.tvCoursePrice = null;
    target.tv_teacher_name = null;
    target.tv_vip_noPrice = null;
    target.tv_watch_course = null;
    target.view_frame_live = null;
  }
}
