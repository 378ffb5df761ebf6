/*
 * Binds LoginActivity's two tappable views to its onClick and undoes the binding in unbind. The
 * constructor looks up each view and attaches a debouncing listener that forwards the tapped view
 * to the activity. It also keeps each view in a field so unbind can detach the listener later.
 * unbind may run only once.
 */
package com.dorneza.app.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove this view's listener. The activity itself gets no field for it.
   */
  private View tvLoginWxView;

  private View tvLocalVerifyView;

  /**
   * With no root view given, the lookups search the whole window through its decor view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so a renamed or removed view fails at
    // bind time rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "method 'onClick'");
    tvLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_verify, "method 'onClick'");
    tvLocalVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listeners lets the views stop referencing the anonymous listeners, which hold
    // the activity.
    tvLoginWxView.setOnClickListener(null);
    tvLoginWxView = null;
    tvLocalVerifyView.setOnClickListener(null);
    tvLocalVerifyView = null;
  }
}
