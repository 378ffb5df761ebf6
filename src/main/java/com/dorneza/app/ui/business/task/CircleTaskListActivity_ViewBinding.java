/*
 * Butter Knife binding for CircleTaskListActivity. The constructor looks up each annotated view
 * under the source view and assigns it to the activity's field. It also wires the back button to
 * onClick through a debouncing listener. unbind reverses this: it nulls the fields, detaches the
 * listener, and then calls the parent binding's unbind.
 */
package com.dorneza.app.ui.business.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleTabWithViewPageActivity_ViewBinding;

public class CircleTaskListActivity_ViewBinding extends SimpleTabWithViewPageActivity_ViewBinding {
  private CircleTaskListActivity target;

  private View viewBack;

  @UiThread
  public CircleTaskListActivity_ViewBinding(CircleTaskListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleTaskListActivity_ViewBinding(final CircleTaskListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired lookup throws if the id is missing from the layout, and the message names
    // the field; viewHead is kept as a plain View.
    target.viewHead = Utils.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvRevenueTotal = Utils.findRequiredViewAsType(source, R.id.tv_revenue_total, "field 'tvRevenueTotal'", TextView.class);
    target.tvCirclePeopleAddTip = Utils.findRequiredViewAsType(source, R.id.tv_circle_people_add_tip, "field 'tvCirclePeopleAddTip'", TextView.class);
    target.tvCircleOrderAddTip = Utils.findRequiredViewAsType(source, R.id.tv_circle_order_add_tip, "field 'tvCircleOrderAddTip'", TextView.class);
    target.tvCircleMoneyAddTip = Utils.findRequiredViewAsType(source, R.id.tv_circle_money_add_tip, "field 'tvCircleMoneyAddTip'", TextView.class);
    target.tvCircleOrderAdd = Utils.findRequiredViewAsType(source, R.id.tv_circle_order_add, "field 'tvCircleOrderAdd'", TextView.class);
    target.tvCircleMoneyAdd = Utils.findRequiredViewAsType(source, R.id.tv_circle_money_add, "field 'tvCircleMoneyAdd'", TextView.class);
    target.tvCircleMoney = Utils.findRequiredViewAsType(source, R.id.tv_circle_money, "field 'tvCircleMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // Kept so that unbind can detach the click listener later.
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleTaskListActivity target = this.target;
    // A second unbind fails at once, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHead = null;
    target.tvTip = null;
    target.tvRevenueTotal = null;
    target.tvCirclePeopleAddTip = null;
    target.tvCircleOrderAddTip = null;
    target.tvCircleMoneyAddTip = null;
    target.tvCircleOrderAdd = null;
    target.tvCircleMoneyAdd = null;
    target.tvCircleMoney = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds the
    // unbound screen.
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
