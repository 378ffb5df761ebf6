/*
 * Binds the fragment_watch_playback layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up nine required children by id in a fixed order. These
 * include a VodPlayerView from the player package alongside standard widgets. bind then passes
 * them, with the root cast to ConstraintLayout, to the private constructor. The first absent id
 * ends the lookups and is named in a NullPointerException, so a returned binding always has every
 * field set.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.uimodule.R;

public final class FragmentWatchPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View clickPlay;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * A VodPlayerView must sit under id vodPlayerView, or the lookup's assignment fails on type.
   */
  @NonNull
  public final VodPlayerView vodPlayerView;

  /**
   * Private, so only bind creates instances, after checking each view; the constructor just stores
   * them.
   */
  private FragmentWatchPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickPlay, @NonNull ImageView ivFull, @NonNull ImageView ivPlay,
      @NonNull ImageView ivScreenshot, @NonNull SeekBar seekbar, @NonNull TextView tvDefinition,
      @NonNull TextView tvSpeed, @NonNull TextView tvTime, @NonNull VodPlayerView vodPlayerView) {
    this.rootView = rootView;
    this.clickPlay = clickPlay;
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.ivScreenshot = ivScreenshot;
    this.seekbar = seekbar;
    this.tvDefinition = tvDefinition;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.vodPlayerView = vodPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, if asked, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.fragment_watch_playback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchPlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    // Each step sets id before its lookup, so id names whichever view was absent. For example, if
    // click_play through iv_screenshot are found but seekbar is not, id is R.id.seekbar at the
    // break. tv_definition, tv_speed, tv_time and vodPlayerView are then never checked.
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

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      TextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vodPlayerView;
      VodPlayerView vodPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayerView == null) {
        break missingId;
      }

      // Runs only after all nine lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentWatchPlaybackBinding((ConstraintLayout) rootView, clickPlay, ivFull, ivPlay,
          ivScreenshot, seekbar, tvDefinition, tvSpeed, tvTime, vodPlayerView);
    }
    // getResourceName gives the package:type/entry form, so the seekbar example reports a name
    // ending in id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
