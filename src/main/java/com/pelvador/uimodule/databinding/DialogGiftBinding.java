/*
 * Inflates the dialog_gift layout and binds its line, recycle_view and tv_cancel children, plus
 * the root, into final fields. inflate always goes through bind, which resolves each id in turn
 * and builds the object only when all three lookups succeed; otherwise it throws, naming the first
 * absent id.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView tvCancel;

  private DialogGiftBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull RecyclerView recycleView, @NonNull ConstraintLayout root,
      @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.line = line;
    this.recycleView = recycleView;
    this.root = root;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the layout's own
    // layout_* attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast sits between lookups and leaves id at R.id.recycle_view, which is harmless
      // because id is only read after a failed lookup breaks out.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      // The view with id tv_cancel must be an ImageView; the generic lookup result is cast on this
      // assignment, so a different widget type fails here with ClassCastException.
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogGiftBinding((ConstraintLayout) rootView, line, recycleView, root, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
