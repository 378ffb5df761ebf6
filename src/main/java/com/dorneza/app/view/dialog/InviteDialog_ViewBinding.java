/*
 * Fills and clears InviteDialog's tab and pager fields. The constructor looks up R.id.tb_invite as
 * a TabLayout and R.id.vp_invite as a ViewPager under the source view. unbind drops the target
 * before nulling both fields.
 */
package com.dorneza.app.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.google.android.material.tabs.TabLayout;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  @UiThread
  public InviteDialog_ViewBinding(InviteDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent, so the layout must contain both ids.
    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_invite, "field 'vTabLayout'", TabLayout.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.vp_invite, "field 'vViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDialog target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabLayout = null;
    target.vViewPager = null;
  }
}
