/*
 * Finds each view PublishCircleActivity needs by resource id, casts it to the field's type and
 * stores it on the activity. It also wires the two clickable views to the activity's onClick.
 * unbind reverses all of this: it clears the fields, detaches both click listeners and drops the
 * target, so it can run only once.
 */
package com.dorneza.app.ui.business.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.view.toolbar.TopBar;

public class PublishCircleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private PublishCircleActivity target;

  /**
   * Kept, like view7f0a056b, so unbind can remove the click listener attached here.
   */
  private View view7f0a04a4;

  private View view7f0a056b;

  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PublishCircleActivity_ViewBinding(final PublishCircleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the view is missing or has
    // the wrong type, so layout and fields must stay in step.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvCircleTheme = Utils.findRequiredViewAsType(source, R.id.tv_circle_theme, "field 'tvCircleTheme'", TextView.class);
    target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", EditText.class);
    // Found untyped first so the same view can be cast into the field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_circle_relate_product_tip, "field 'tvCircleRelateProductTip' and method 'onClick'");
    target.tvCircleRelateProductTip = Utils.castView(view, R.id.tv_circle_relate_product_tip, "field 'tvCircleRelateProductTip'", TextView.class);
    view7f0a04a4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then forwards to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_circle_relate_product_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_relate_product_name, "field 'tv_circle_relate_product_name'", TextView.class);
    target.tvCircleDistribution = Utils.findRequiredViewAsType(source, R.id.tv_circle_distribution, "field 'tvCircleDistribution'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", BottomButtonCardView.class);
    target.scDistribution = Utils.findRequiredViewAsType(source, R.id.sc_distribution, "field 'scDistribution'", SwitchCompat.class);
    target.layoutCommission = Utils.findRequiredViewAsType(source, R.id.layout_commission, "field 'layoutCommission'", ConstraintLayout.class);
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    // The second clickable view follows the same pattern as the relate-product tip.
    view = Utils.findRequiredView(source, R.id.tv_update_commission_percent, "field 'tv_update_commission_percent' and method 'onClick'");
    target.tv_update_commission_percent = Utils.castView(view, R.id.tv_update_commission_percent, "field 'tv_update_commission_percent'", TextView.class);
    view7f0a056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPromotionTip = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tip, "field 'tvPromotionTip'", TextView.class);
    target.viewDashLine = Utils.findRequiredView(source, R.id.view_dash_line, "field 'viewDashLine'");
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.tvCommissionPrice = Utils.findRequiredViewAsType(source, R.id.tv_commission_price, "field 'tvCommissionPrice'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
    target.tvUpdateCommission = Utils.findRequiredViewAsType(source, R.id.tv_update_commission, "field 'tvUpdateCommission'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishCircleActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view hierarchy be released while the activity object lives on.
    target.topBar = null;
    target.rvMedia = null;
    target.tvCircleTheme = null;
    target.circleContent = null;
    target.tvCircleRelateProductTip = null;
    target.tv_circle_relate_product_name = null;
    target.tvCircleDistribution = null;
    target.btnCommit = null;
    target.scDistribution = null;
    target.layoutCommission = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.tv_update_commission_percent = null;
    target.tvPromotionTip = null;
    target.viewDashLine = null;
    target.tvCommission = null;
    target.tvCommissionPrice = null;
    target.line5 = null;
    target.tvUpdateCommission = null;

    // Listeners are removed through the saved view references, since the activity's fields for
    // these views were already cleared above.
    view7f0a04a4.setOnClickListener(null);
    view7f0a04a4 = null;
    view7f0a056b.setOnClickListener(null);
    view7f0a056b = null;
  }
}
