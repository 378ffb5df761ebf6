/*
 * View binding for activity_watch_live, holding the ConstraintLayout root and the player frame,
 * title, share, goods and windmill views. inflate builds the layout and passes it to bind. bind
 * finds each child by id and fails on the first missing one. Callers get either a fully populated
 * binding or an exception.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

/**
 * Binds activity_watch_live: the player frame, the title and the share, goods and windmill buttons.
 */
public final class ActivityWatchLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWindmill;

  private ActivityWatchLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerFrame, @NonNull TextView tvGoods, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull TextView tvWindmill) {
    this.rootView = rootView;
    this.playerFrame = playerFrame;
    this.tvGoods = tvGoods;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvWindmill = tvWindmill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand when asked, so bind sees the layout's own
    // root rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_watch_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchLiveBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a view is missing the labeled block is exited with
    // that id still set for the error message.
    int id;
    missingId: {
      id = R.id.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.tv_goods;
      TextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_windmill;
      TextView tvWindmill = ViewBindings.findChildViewById(rootView, id);
      if (tvWindmill == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityWatchLiveBinding((ConstraintLayout) rootView, playerFrame, tvGoods,
          tvShare, tvTitle, tvWindmill);
    }
    // Reports the resource name of the first id not found, e.g. a layout without tv_share fails
    // naming that id even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
