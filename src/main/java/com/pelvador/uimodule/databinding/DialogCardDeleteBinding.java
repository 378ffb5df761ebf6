/*
 * Inflates the dialog_card_delete layout and gathers its views into typed final fields, so callers
 * avoid repeated id lookups. Both inflate overloads end in bind, which resolves each required id
 * beneath the root and calls the private constructor only when every lookup succeeds. The first
 * absent id aborts binding with an exception that names it.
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

public final class DialogCardDeleteBinding implements ViewBinding {
  /**
   * Same object as clRoot; both come from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private DialogCardDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCard, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bg = bg;
    this.clRoot = clRoot;
    this.ivCard = ivCard;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build the root's layout params, and the
   * root is attached afterwards when asked; attachToParent true needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static DialogCardDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_card_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as clRoot, so id still holds R.id.bg, and a root
      // that is not a ConstraintLayout fails with ClassCastException rather than with the
      // missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new DialogCardDeleteBinding((ConstraintLayout) rootView, bg, clRoot, ivCard, tv1, tv2);
    }
    // Example: if bg, iv_card and tv_1 resolve but tv_2 does not, id holds R.id.tv_2 and the
    // message ends with a name of the form package:id/tv_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
