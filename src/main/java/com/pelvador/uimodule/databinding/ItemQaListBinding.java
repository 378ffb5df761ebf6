/*
 * Wraps an inflated item_qa_list layout whose root is a ConstraintLayout, keeping typed references
 * to two nested ConstraintLayouts, two ImageViews and five TextViews. Both inflate overloads end
 * in bind, which looks up every required child by id and only then builds the instance through the
 * private constructor. Each field is set once and points into the same view tree that getRoot
 * returns.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ItemQaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final ConstraintLayout clRe;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarRe;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameRe;

  @NonNull
  public final TextView tvQ;

  @NonNull
  public final TextView tvTime;

  private ItemQaListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAnswer,
      @NonNull ConstraintLayout clRe, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarRe,
      @NonNull TextView tvA, @NonNull TextView tvName, @NonNull TextView tvNameRe,
      @NonNull TextView tvQ, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.clRe = clRe;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRe = ivAvatarRe;
    this.tvA = tvA;
    this.tvName = tvName;
    this.tvNameRe = tvNameRe;
    this.tvQ = tvQ;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument form never
    // calls addView here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attachment
    // is left to the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_qa_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the first
    // view not found; with cl_answer through tv_name present but tv_name_re absent, the break at
    // that check leaves id equal to R.id.tv_name_re and later ids are never searched.
    missingId: {
      id = R.id.cl_answer;
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.cl_re;
      ConstraintLayout clRe = ViewBindings.findChildViewById(rootView, id);
      if (clRe == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_re;
      ImageView ivAvatarRe = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRe == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_re;
      TextView tvNameRe = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRe == null) {
        break missingId;
      }

      id = R.id.tv_q;
      TextView tvQ = ViewBindings.findChildViewById(rootView, id);
      if (tvQ == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ItemQaListBinding((ConstraintLayout) rootView, clAnswer, clRe, ivAvatar,
          ivAvatarRe, tvA, tvName, tvNameRe, tvQ, tvTime);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
