/*
 * Fills the empty-state ViewHolder's text and image fields from its item view by id, and unbind
 * nulls them once.
 */
package com.dorneza.app.ui.base.adapt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class BaseSimpleAdapt$ViewHolder_ViewBinding implements Unbinder {
  private BaseSimpleAdapt.ViewHolder target;

  /**
   * Reached through ButterKnife.bind in the ViewHolder constructor; a missing or mistyped view in
   * rv_base_empty makes the lookup throw.
   */
  public BaseSimpleAdapt$ViewHolder_ViewBinding(BaseSimpleAdapt.ViewHolder target, View source) {
    this.target = target;

    target.vTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'vTvNoData'", TextView.class);
    target.vIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'vIvNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSimpleAdapt.ViewHolder target = this.target;
    // Unbinding twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTvNoData = null;
    target.vIvNoData = null;
  }
}
