/*
 * Looks up each view of a course list row inside the given source view and stores it in the
 * matching public field of the holder, then sets those fields back to null on unbind. The
 * constructor fails at once when a required id is missing or the view has the wrong type. The
 * commission and promotion-count views may be absent from the layout and then stay null. Each
 * binding can be unbound only once, because unbind first clears its own target reference.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseViewHolder target;

  public CourseAdapter$CourseViewHolder_ViewBinding(CourseAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name is what that error message reports.
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon, "field 'ivActivityIcon'", ImageView.class);
    target.cvAnchorIcon = Utils.findRequiredViewAsType(source, R.id.cv_anchor_icon, "field 'cvAnchorIcon'", CardView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvCourseStudy = Utils.findRequiredViewAsType(source, R.id.tv_course_study, "field 'tvCourseStudy'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_vip_noPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_noPrice, "field 'tv_vip_noPrice'", TextView.class);
    target.tv_watch_course = Utils.findRequiredViewAsType(source, R.id.tv_watch_course, "field 'tv_watch_course'", TextView.class);
    // These two lookups are optional, so a layout without these ids leaves the fields null instead
    // of throwing, and any code reading them must check for null.
    target.tv_commission = Utils.findOptionalViewAsType(source, R.id.tv_commission, "field 'tv_commission'", TextView.class);
    target.tv_promotion_count = Utils.findOptionalViewAsType(source, R.id.tv_promotion_count, "field 'tv_promotion_count'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.CourseViewHolder target = this.target;
    // A second call throws here, because the first call already cleared the target reference.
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
    target.tv_commission = null;
    target.tv_promotion_count = null;
  }
}
