/*
 * Inflates dialog_hand_up_operate and binds five TextViews (tv_audio, tv_beautify, tv_camera,
 * tv_hand_cancel and tv_video) together with the ConstraintLayout root. Both inflate overloads
 * delegate to bind, which resolves the ids in that order. It constructs the object only after
 * every one is found and otherwise throws with the name of the first id it could not find.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class DialogHandUpOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the private rootView returned by getRoot, exposed a second time under this
   * name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvBeautify;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvHandCancel;

  @NonNull
  public final TextView tvVideo;

  private DialogHandUpOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView tvAudio, @NonNull TextView tvBeautify,
      @NonNull TextView tvCamera, @NonNull TextView tvHandCancel, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.root = root;
    this.tvAudio = tvAudio;
    this.tvBeautify = tvBeautify;
    this.tvCamera = tvCamera;
    this.tvHandCancel = tvHandCancel;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHandUpOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHandUpOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added before bind runs, so if a required view is
    // missing, the exception is thrown while the new view stays attached to parent.
    View root = inflater.inflate(R.layout.dialog_hand_up_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHandUpOperateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before id is assigned; id is still definitely assigned at the error
      // path because every break follows an assignment.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_beautify;
      TextView tvBeautify = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautify == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_hand_cancel;
      TextView tvHandCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvHandCancel == null) {
        break missingId;
      }

      // tv_video is checked last, so when several ids are absent the exception names the earliest
      // in this sequence; missing tv_camera and tv_video reports tv_camera.
      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      return new DialogHandUpOperateBinding((ConstraintLayout) rootView, root, tvAudio, tvBeautify,
          tvCamera, tvHandCancel, tvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
