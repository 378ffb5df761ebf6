/*
 * Binds the main screen layout (R.layout.activity_main) to eleven typed, non-null view references
 * held in public final fields. Instances come only from bind, reached directly or through the
 * inflate overloads. bind looks up each child by id and builds the binding only if every view is
 * present. Otherwise it throws a NullPointerException that names the first id it could not find.
 * getRoot exposes the ConstraintLayout root that owns all these views.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so any view type at bg_top satisfies the lookup.
   */
  @NonNull
  public final View bgTop;

  @NonNull
  public final EditText edWatchId;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQrcode;

  /**
   * Typed as the framework Switch, so the view at main_authmodel must be that class or a subclass
   * of it.
   */
  @NonNull
  public final Switch mainAuthmodel;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvJoinH5;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPushlish;

  @NonNull
  public final TextView tvWatch;

  /**
   * Only bind calls this, after checking that each view exists.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop,
      @NonNull EditText edWatchId, @NonNull ImageView ivAvatar, @NonNull ImageView ivQrcode,
      @NonNull Switch mainAuthmodel, @NonNull TextView tvJoin, @NonNull TextView tvJoinH5,
      @NonNull TextView tvLoginOut, @NonNull TextView tvName, @NonNull TextView tvPushlish,
      @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.edWatchId = edWatchId;
    this.ivAvatar = ivAvatar;
    this.ivQrcode = ivQrcode;
    this.mainAuthmodel = mainAuthmodel;
    this.tvJoin = tvJoin;
    this.tvJoinH5 = tvJoinH5;
    this.tvLoginOut = tvLoginOut;
    this.tvName = tvName;
    this.tvPushlish = tvPushlish;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the returned root is detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root and not the parent;
    // attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the code after the labelled block can name the missing
    // view.
    int id;
    // Eleven lookups run in fixed order, and the first null exits the block. If, say, bg_top and
    // ed_watch_id are both missing, only R.id.bg_top is reported, because the block is left at the
    // first check.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.ed_watch_id;
      EditText edWatchId = ViewBindings.findChildViewById(rootView, id);
      if (edWatchId == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.main_authmodel;
      Switch mainAuthmodel = ViewBindings.findChildViewById(rootView, id);
      if (mainAuthmodel == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_join_h5;
      TextView tvJoinH5 = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinH5 == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pushlish;
      TextView tvPushlish = ViewBindings.findChildViewById(rootView, id);
      if (tvPushlish == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // Only reachable when no lookup broke out; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bgTop, edWatchId, ivAvatar,
          ivQrcode, mainAuthmodel, tvJoin, tvJoinH5, tvLoginOut, tvName, tvPushlish, tvWatch);
    }
    // Reached only through a break; the resource name of the failed id makes the message identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
