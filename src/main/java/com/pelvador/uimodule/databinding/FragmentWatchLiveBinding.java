/*
 * Binds the fragment_watch_live layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up seven required children by id in a fixed order. bind then hands
 * them, with the root cast to ConstraintLayout, to the private constructor. The first absent id
 * stops the lookups and is reported by name in a NullPointerException, so a binding is returned
 * only when every field can be filled.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class FragmentWatchLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View clickPlay;

  @NonNull
  public final ImageView ivFull;

  /**
   * Typed ProgressBar, so bind only accepts a ProgressBar, or a subclass of it, under this id.
   */
  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvDefinition;

  /**
   * Private, so instances come only from bind after every lookup succeeded; the constructor just
   * stores the references.
   */
  private FragmentWatchLiveBinding(@NonNull ConstraintLayout rootView, @NonNull View clickPlay,
      @NonNull ImageView ivFull, @NonNull ProgressBar ivLoading, @NonNull ImageView ivPlay,
      @NonNull ImageView ivScreenshot, @NonNull RelativeLayout rlVideo,
      @NonNull TextView tvDefinition) {
    this.rootView = rootView;
    this.clickPlay = clickPlay;
    this.ivFull = ivFull;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivScreenshot = ivScreenshot;
    this.rlVideo = rlVideo;
    this.tvDefinition = tvDefinition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_watch_live, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    // id tracks the lookup in progress. For example, if click_play, iv_full and iv_loading are
    // found but iv_play is not, the break leaves id set to R.id.iv_play, and iv_screenshot,
    // rl_video and tv_definition are never checked.
    missingId: {
      id = R.id.click_play;
      View clickPlay = ViewBindings.findChildViewById(rootView, id);
      if (clickPlay == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      TextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentWatchLiveBinding((ConstraintLayout) rootView, clickPlay, ivFull, ivLoading,
          ivPlay, ivScreenshot, rlVideo, tvDefinition);
    }
    // Resolves the id to its package:type/entry name, so the example above yields a message ending
    // in id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
