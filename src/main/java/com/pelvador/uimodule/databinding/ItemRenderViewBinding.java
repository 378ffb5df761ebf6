/*
 * Wraps an inflated item_render_view layout: a ConstraintLayout root holding one MiniRenderView
 * found by the id render. Inflation always passes through bind, which builds the binding only when
 * that child exists and otherwise throws with the id's resource name.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;
import com.pelvador.uimodule.watch.interactive.MiniRenderView;

public final class ItemRenderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MiniRenderView render;

  private ItemRenderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MiniRenderView render) {
    this.rootView = rootView;
    this.render = render;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params suited
    // to that container; parent.addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_render_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRenderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.render;
      // If no view with this id sits under rootView the lookup returns null and control leaves the
      // block for the throw below.
      MiniRenderView render = ViewBindings.findChildViewById(rootView, id);
      if (render == null) {
        break missingId;
      }

      return new ItemRenderViewBinding((ConstraintLayout) rootView, render);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
