/*
 * Binds the publish layout (R.layout.activity_publish), whose RelativeLayout root holds two
 * FrameLayout children, chatFrame and publishFrame. inflate builds the view tree and hands its
 * root to bind. bind checks both children and throws if either is missing, naming the first absent
 * one.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatFrame;

  @NonNull
  public final FrameLayout publishFrame;

  private ActivityPublishBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatFrame, @NonNull FrameLayout publishFrame) {
    this.rootView = rootView;
    this.chatFrame = chatFrame;
    this.publishFrame = publishFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    int id;
    // chatFrame is checked before publishFrame, so if both are missing the message names
    // chatFrame.
    missingId: {
      id = R.id.chatFrame;
      FrameLayout chatFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatFrame == null) {
        break missingId;
      }

      id = R.id.publishFrame;
      FrameLayout publishFrame = ViewBindings.findChildViewById(rootView, id);
      if (publishFrame == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new ActivityPublishBinding((RelativeLayout) rootView, chatFrame, publishFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
