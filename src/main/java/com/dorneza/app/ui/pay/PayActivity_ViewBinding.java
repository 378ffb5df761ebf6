/*
 * Binds PayActivity's views from a root view into the activity's fields and wires the pay button
 * to the activity's onClick method. The constructor looks up each view once and fails fast if one
 * is missing or has the wrong type. It also keeps the pay button so unbind can detach its listener
 * later. unbind may run only once; it clears the activity fields and the listener so the views are
 * no longer held.
 */
package com.dorneza.app.ui.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.common.view.toolbar.TopBar;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private PayActivity target;

  /**
   * Despite its name, this holds the bt_pay view, kept only so unbind can remove the click
   * listener set on it.
   */
  private View tvPayView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvOrderTeacher = Utils.findRequiredViewAsType(source, R.id.tv_order_teacher, "field 'tvOrderTeacher'", TextView.class);
    target.tvOrderTeacherPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_teacher_play_time, "field 'tvOrderTeacherPlayTime'", TextView.class);
    target.layout_payInfo = Utils.findRequiredViewAsType(source, R.id.layout_payInfo, "field 'layout_payInfo'", ConstraintLayout.class);
    target.tv_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tv_tip_1'", TextView.class);
    target.tvOrderCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'", TextView.class);
    target.tvCouponChoose = Utils.findRequiredViewAsType(source, R.id.tv_coupon_choose, "field 'tvCouponChoose'", TextView.class);
    target.tvPayMyTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_my_tip, "field 'tvPayMyTip'", TextView.class);
    target.tvPayWxTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_wx_tip, "field 'tvPayWxTip'", TextView.class);
    target.cbPayMine = Utils.findRequiredViewAsType(source, R.id.cb_pay_mine, "field 'cbPayMine'", CheckBox.class);
    target.cbPayWx = Utils.findRequiredViewAsType(source, R.id.cb_pay_wx, "field 'cbPayWx'", CheckBox.class);
    target.cbPayZFB = Utils.findRequiredViewAsType(source, R.id.cb_pay_zfb, "field 'cbPayZFB'", CheckBox.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.layoutZhiboInfo = Utils.findRequiredViewAsType(source, R.id.layout_zhibo_info, "field 'layoutZhiboInfo'", ConstraintLayout.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tvTip2'", TextView.class);
    // tv_agreement is bound as a CheckBox, so the activity field must accept that type or the type
    // check fails here.
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", CheckBox.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayTotalActually = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_actually, "field 'tvPayTotalActually'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClick'");
    tvPayView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvOrderContent = null;
    target.tvOrderTeacher = null;
    target.tvOrderTeacherPlayTime = null;
    target.layout_payInfo = null;
    target.tv_tip_1 = null;
    target.tvOrderCoupon = null;
    target.tvCouponChoose = null;
    target.tvPayMyTip = null;
    target.tvPayWxTip = null;
    target.cbPayMine = null;
    target.cbPayWx = null;
    target.cbPayZFB = null;
    target.tvOrderPrice = null;
    target.layoutZhiboInfo = null;
    target.tvTip2 = null;
    target.tv_agreement = null;
    target.tvTotalPrice = null;
    target.tvPayTotalActually = null;

    // Removing the listener drops the anonymous listener's hold on the activity along with the
    // stored view.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
