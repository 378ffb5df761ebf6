/*
 * Binds the permission screen's top bar, radio group and two option cards into the activity's
 * fields, and unbind clears them again. No click listeners are set here, because the activity
 * wires its own.
 */
package com.dorneza.app.ui.business.circle.permission;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.common.view.toolbar.TopBar;

public class CirclePermissionActivity_ViewBinding implements Unbinder {
  private CirclePermissionActivity target;

  /**
   * Looks the views up under the activity's decor view, so the activity's layout must already be
   * set.
   */
  @UiThread
  public CirclePermissionActivity_ViewBinding(CirclePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclePermissionActivity_ViewBinding(CirclePermissionActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.rgPermission = Utils.findRequiredViewAsType(source, R.id.rg_permission, "field 'rgPermission'", RadioGroup.class);
    target.layoutJoinByApply = Utils.findRequiredViewAsType(source, R.id.layout_join_by_apply, "field 'layoutJoinByApply'", CardView.class);
    target.layoutJoinByMoney = Utils.findRequiredViewAsType(source, R.id.layout_join_by_money, "field 'layoutJoinByMoney'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePermissionActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rgPermission = null;
    target.layoutJoinByApply = null;
    target.layoutJoinByMoney = null;
  }
}
