/*
 * Wraps an inflated layout_img_gallery layout, exposing one ImageView and the root
 * ConstraintLayout itself under a second name. bind checks only the gallery_item child; the root
 * needs no lookup, so galleryRoot and getRoot return the same object.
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

public final class LayoutImgGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView galleryItem;

  @NonNull
  public final ConstraintLayout galleryRoot;

  private LayoutImgGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView galleryItem, @NonNull ConstraintLayout galleryRoot) {
    this.rootView = rootView;
    this.galleryItem = galleryItem;
    this.galleryRoot = galleryRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_img_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gallery_item;
      // gallery_item is the only child that must exist; if it is missing the break leaves id at
      // R.id.gallery_item for the message below.
      ImageView galleryItem = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem == null) {
        break missingId;
      }

      // galleryRoot is the root view itself, so it is taken by cast rather than looked up by id;
      // this cast and the one below throw ClassCastException for a root of another type.
      ConstraintLayout galleryRoot = (ConstraintLayout) rootView;

      return new LayoutImgGalleryBinding((ConstraintLayout) rootView, galleryItem, galleryRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
