/*
 * Binds the sign configuration layout (R.layout.activity_sign_config) to seventeen typed, non-null
 * view fields. The inflate overloads inflate that layout and delegate to bind, which can also be
 * called on an existing view from the layout. bind looks up the views one by one in a fixed order
 * and constructs the binding only when all seventeen are found. Otherwise it throws a
 * NullPointerException that names the first missing id. getRoot returns the ConstraintLayout root.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ActivitySignConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edAppKey;

  /**
   * Declared as TextView rather than EditText, so only TextView methods are available on it
   * through this field.
   */
  @NonNull
  public final TextView edAppName;

  /**
   * Also a TextView, so the layout may place any TextView subclass at ed_app_rsa.
   */
  @NonNull
  public final TextView edAppRsa;

  @NonNull
  public final EditText edAppSecretKey;

  @NonNull
  public final EditText edRsaPrivateKey;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQ;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAppKey;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppRsa;

  @NonNull
  public final TextView tvAppSecretKey;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvRsaPrivateKey;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSignInfo;

  /**
   * Takes the root plus seventeen views in the same order bind finds them; private, so every
   * instance comes from a complete, successful bind.
   */
  private ActivitySignConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edAppKey, @NonNull TextView edAppName, @NonNull TextView edAppRsa,
      @NonNull EditText edAppSecretKey, @NonNull EditText edRsaPrivateKey,
      @NonNull ImageView ivBack, @NonNull ImageView ivQ, @NonNull ImageView ivQrcode,
      @NonNull TextView tv, @NonNull TextView tvAppKey, @NonNull TextView tvAppName,
      @NonNull TextView tvAppRsa, @NonNull TextView tvAppSecretKey, @NonNull TextView tvBaseInfo,
      @NonNull TextView tvRsaPrivateKey, @NonNull TextView tvSave, @NonNull TextView tvSignInfo) {
    this.rootView = rootView;
    this.edAppKey = edAppKey;
    this.edAppName = edAppName;
    this.edAppRsa = edAppRsa;
    this.edAppSecretKey = edAppSecretKey;
    this.edRsaPrivateKey = edRsaPrivateKey;
    this.ivBack = ivBack;
    this.ivQ = ivQ;
    this.ivQrcode = ivQrcode;
    this.tv = tv;
    this.tvAppKey = tvAppKey;
    this.tvAppName = tvAppName;
    this.tvAppRsa = tvAppRsa;
    this.tvAppSecretKey = tvAppSecretKey;
    this.tvBaseInfo = tvBaseInfo;
    this.tvRsaPrivateKey = tvRsaPrivateKey;
    this.tvSave = tvSave;
    this.tvSignInfo = tvSignInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached.
   */
  @NonNull
  public static ActivitySignConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the layout root; attaching is
    // done separately when requested.
    View root = inflater.inflate(R.layout.activity_sign_config, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignConfigBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it holds exactly the id that came back null.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path after it. Order
    // matters for the message: if, for example, iv_back and tv_save are both missing, the five ed_
    // lookups pass and the break at iv_back leaves id as R.id.iv_back, so only that id is
    // reported.
    missingId: {
      id = R.id.ed_app_key;
      EditText edAppKey = ViewBindings.findChildViewById(rootView, id);
      if (edAppKey == null) {
        break missingId;
      }

      id = R.id.ed_app_name;
      // The lookup result is assigned to a TextView, so a view of another type at this id would
      // fail at runtime.
      TextView edAppName = ViewBindings.findChildViewById(rootView, id);
      if (edAppName == null) {
        break missingId;
      }

      id = R.id.ed_app_rsa;
      TextView edAppRsa = ViewBindings.findChildViewById(rootView, id);
      if (edAppRsa == null) {
        break missingId;
      }

      id = R.id.ed_app_secret_key;
      EditText edAppSecretKey = ViewBindings.findChildViewById(rootView, id);
      if (edAppSecretKey == null) {
        break missingId;
      }

      id = R.id.ed_rsa_private_key;
      EditText edRsaPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (edRsaPrivateKey == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_q;
      ImageView ivQ = ViewBindings.findChildViewById(rootView, id);
      if (ivQ == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_app_key;
      TextView tvAppKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAppKey == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_rsa;
      TextView tvAppRsa = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRsa == null) {
        break missingId;
      }

      id = R.id.tv_app_secret_key;
      TextView tvAppSecretKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSecretKey == null) {
        break missingId;
      }

      id = R.id.tv_base_info;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_rsa_private_key;
      TextView tvRsaPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRsaPrivateKey == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sign_info;
      TextView tvSignInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInfo == null) {
        break missingId;
      }

      // Reached only after all seventeen checks passed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivitySignConfigBinding((ConstraintLayout) rootView, edAppKey, edAppName,
          edAppRsa, edAppSecretKey, edRsaPrivateKey, ivBack, ivQ, ivQrcode, tv, tvAppKey, tvAppName,
          tvAppRsa, tvAppSecretKey, tvBaseInfo, tvRsaPrivateKey, tvSave, tvSignInfo);
    }
    // Converts the failed id into its resource name so the exception names the view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
