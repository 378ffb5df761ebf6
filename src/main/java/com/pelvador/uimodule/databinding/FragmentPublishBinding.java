/*
 * Binds the fragment_publish layout to typed fields. Either inflate call builds the view tree and
 * passes its root to bind. bind finds fourteen required children by id and hands them, with the
 * root cast to RelativeLayout, to the private constructor. Once built, the binding never changes:
 * callers reach the views through its public final fields and the root through getRoot. If any of
 * these ids is absent from the layout, bind throws an exception naming the first absent id rather
 * than returning a binding with empty fields.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.push.VHVideoCaptureView;
import com.pelvador.uimodule.R;
import com.pelvador.vhallrtc.client.VHRenderView;

public final class FragmentPublishBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is private and reachable only through getRoot, which
   * narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnChangeAudio;

  @NonNull
  public final Button btnChangeCamera;

  @NonNull
  public final Button btnChangeFilter;

  @NonNull
  public final Button btnChangeFlash;

  @NonNull
  public final VHVideoCaptureView cameraview;

  @NonNull
  public final LinearLayout llFuc;

  @NonNull
  public final VHRenderView renderView;

  @NonNull
  public final TextView tvDress;

  @NonNull
  public final TextView tvDressRehearsal;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvUploadSpeed;

  @NonNull
  public final SeekBar volumeAmplificateSeekbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private FragmentPublishBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnChangeAudio, @NonNull Button btnChangeCamera,
      @NonNull Button btnChangeFilter, @NonNull Button btnChangeFlash,
      @NonNull VHVideoCaptureView cameraview, @NonNull LinearLayout llFuc,
      @NonNull VHRenderView renderView, @NonNull TextView tvDress, @NonNull TextView tvDressRehearsal,
      @NonNull TextView tvMode, @NonNull TextView tvStart, @NonNull TextView tvUploadSpeed,
      @NonNull SeekBar volumeAmplificateSeekbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeAudio = btnChangeAudio;
    this.btnChangeCamera = btnChangeCamera;
    this.btnChangeFilter = btnChangeFilter;
    this.btnChangeFlash = btnChangeFlash;
    this.cameraview = cameraview;
    this.llFuc = llFuc;
    this.renderView = renderView;
    this.tvDress = tvDress;
    this.tvDressRehearsal = tvDressRehearsal;
    this.tvMode = tvMode;
    this.tvStart = tvStart;
    this.tvUploadSpeed = tvUploadSpeed;
    this.volumeAmplificateSeekbar = volumeAmplificateSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes have nothing to resolve
    // against and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself rather than
    // parent. A given parent only supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_publish, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    // The lookups run in this fixed order, and id always holds the id of the latest one tried. For
    // example, if btn_back and btn_changeAudio are found but btn_changeCamera is not, the break
    // leaves id set to R.id.btn_changeCamera and the later ids are never checked. Only the first
    // absent view is reported.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_changeAudio;
      Button btnChangeAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAudio == null) {
        break missingId;
      }

      id = R.id.btn_changeCamera;
      Button btnChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCamera == null) {
        break missingId;
      }

      id = R.id.btn_changeFilter;
      Button btnChangeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFilter == null) {
        break missingId;
      }

      id = R.id.btn_changeFlash;
      Button btnChangeFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFlash == null) {
        break missingId;
      }

      id = R.id.cameraview;
      VHVideoCaptureView cameraview = ViewBindings.findChildViewById(rootView, id);
      if (cameraview == null) {
        break missingId;
      }

      id = R.id.ll_fuc;
      LinearLayout llFuc = ViewBindings.findChildViewById(rootView, id);
      if (llFuc == null) {
        break missingId;
      }

      id = R.id.render_view;
      VHRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.tv_dress;
      TextView tvDress = ViewBindings.findChildViewById(rootView, id);
      if (tvDress == null) {
        break missingId;
      }

      id = R.id.tv_dress_rehearsal;
      TextView tvDressRehearsal = ViewBindings.findChildViewById(rootView, id);
      if (tvDressRehearsal == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_upload_speed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      id = R.id.volume_amplificate_seekbar;
      SeekBar volumeAmplificateSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeAmplificateSeekbar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentPublishBinding((RelativeLayout) rootView, btnBack, btnChangeAudio,
          btnChangeCamera, btnChangeFilter, btnChangeFlash, cameraview, llFuc, renderView, tvDress,
          tvDressRehearsal, tvMode, tvStart, tvUploadSpeed, volumeAmplificateSeekbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // in the example above ends in id/btn_changeCamera rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
