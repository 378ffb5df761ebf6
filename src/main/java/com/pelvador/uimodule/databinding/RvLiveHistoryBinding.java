/*
 * Wraps an inflated rv_live_history layout: a ConstraintLayout root holding a CardView, an
 * ImageView and five TextViews, each kept in a final field. inflate creates the tree and delegates
 * to bind; bind looks up the seven children one by one, stops at the first absent id and reports
 * it by resource name, and passes them to the private constructor only when all are found. Every
 * field therefore refers to a view inside the tree returned by getRoot.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class RvLiveHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAnchorIcon;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final TextView tvActivityName;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCourseStudy;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvWatchCourse;

  private RvLiveHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAnchorIcon,
      @NonNull ImageView ivActivityIcon, @NonNull TextView tvActivityName,
      @NonNull TextView tvCoursePrice, @NonNull TextView tvCourseStudy,
      @NonNull TextView tvTeacherName, @NonNull TextView tvWatchCourse) {
    this.rootView = rootView;
    this.cvAnchorIcon = cvAnchorIcon;
    this.ivActivityIcon = ivActivityIcon;
    this.tvActivityName = tvActivityName;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCourseStudy = tvCourseStudy;
    this.tvTeacherName = tvTeacherName;
    this.tvWatchCourse = tvWatchCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLiveHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument form never
    // calls addView on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLiveHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields layout params matching the container type
    // while leaving attachment to the addView below; that call requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_live_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLiveHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from cv_anchor_icon to tv_watch_course; if tv_course_price is
    // missing, the first three succeed and the fourth check breaks with id equal to
    // R.id.tv_course_price, so the later ids are never searched.
    missingId: {
      id = R.id.cv_anchor_icon;
      CardView cvAnchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvAnchorIcon == null) {
        break missingId;
      }

      id = R.id.iv_activity_icon;
      ImageView ivActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityIcon == null) {
        break missingId;
      }

      id = R.id.tv_activity_name;
      TextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityName == null) {
        break missingId;
      }

      id = R.id.tv_course_price;
      TextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tv_course_study;
      TextView tvCourseStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStudy == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_watch_course;
      TextView tvWatchCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCourse == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type throws ClassCastException
      // here even when all seven children exist.
      return new RvLiveHistoryBinding((ConstraintLayout) rootView, cvAnchorIcon, ivActivityIcon,
          tvActivityName, tvCoursePrice, tvCourseStudy, tvTeacherName, tvWatchCourse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
