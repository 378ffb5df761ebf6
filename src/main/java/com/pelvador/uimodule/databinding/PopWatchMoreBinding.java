/*
 * Wraps an inflated pop_watch_more layout: a ConstraintLayout root with three ImageViews. Callers
 * reach bind either directly with an existing view or through inflate; bind resolves ivCard,
 * ivNotice and ivSurvey in that order and constructs the binding only when all three are found.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class PopWatchMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivSurvey;

  private PopWatchMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCard,
      @NonNull ImageView ivNotice, @NonNull ImageView ivSurvey) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivNotice = ivNotice;
    this.ivSurvey = ivSurvey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWatchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the null parent
    // never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWatchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_watch_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWatchMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id holding
    // the missing view's id, so a layout lacking iv_notice breaks at the second check with id
    // equal to R.id.iv_notice.
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_survey;
      ImageView ivSurvey = ViewBindings.findChildViewById(rootView, id);
      if (ivSurvey == null) {
        break missingId;
      }

      return new PopWatchMoreBinding((ConstraintLayout) rootView, ivCard, ivNotice, ivSurvey);
    }
    // Fails with a NullPointerException carrying the readable resource name rather than returning
    // a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
