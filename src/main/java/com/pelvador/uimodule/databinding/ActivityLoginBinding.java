/*
 * Binds the login layout (R.layout.activity_login) to typed, non-null references for its ten
 * views, so callers never look them up by id. Callers either use one of the inflate overloads,
 * which inflates the layout and passes its root to bind, or call bind directly on a view already
 * inflated from that layout. bind resolves every child before the private constructor runs, so an
 * instance exists only when all ten views were found. getRoot hands back the ConstraintLayout
 * root, typically for setContentView.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton accountLogin;

  @NonNull
  public final EditText edAccount;

  @NonNull
  public final EditText edHead;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final RadioButton idLogin;

  @NonNull
  public final ImageView ivQ;

  @NonNull
  public final RadioGroup rgLogin;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument was
   * found and is non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton accountLogin, @NonNull EditText edAccount, @NonNull EditText edHead,
      @NonNull EditText edPassword, @NonNull RadioButton idLogin, @NonNull ImageView ivQ,
      @NonNull RadioGroup rgLogin, @NonNull TextView tvJoin, @NonNull TextView tvSign,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.edAccount = edAccount;
    this.edHead = edHead;
    this.edPassword = edPassword;
    this.idLogin = idLogin;
    this.ivQ = ivQ;
    this.rgLogin = rgLogin;
    this.tvJoin = tvJoin;
    this.tvSign = tvSign;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent LayoutParams and stays detached until the caller
   * attaches it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: passing true would make inflate return the parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced to add the
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break the code below knows which
    // view was missing.
    int id;
    // Lookups run in field order, and the first null breaks out, so only the first missing id is
    // reported. For example, if ed_head is absent, account_login and ed_account pass, id is left
    // at R.id.ed_head, and the message names that resource.
    missingId: {
      id = R.id.account_login;
      RadioButton accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.ed_account;
      EditText edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ed_head;
      EditText edHead = ViewBindings.findChildViewById(rootView, id);
      if (edHead == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.id_login;
      RadioButton idLogin = ViewBindings.findChildViewById(rootView, id);
      if (idLogin == null) {
        break missingId;
      }

      id = R.id.iv_q;
      ImageView ivQ = ViewBindings.findChildViewById(rootView, id);
      if (ivQ == null) {
        break missingId;
      }

      id = R.id.rg_login;
      RadioGroup rgLogin = ViewBindings.findChildViewById(rootView, id);
      if (rgLogin == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, accountLogin, edAccount, edHead,
          edPassword, idLogin, ivQ, rgLogin, tvJoin, tvSign, tvVersion);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
