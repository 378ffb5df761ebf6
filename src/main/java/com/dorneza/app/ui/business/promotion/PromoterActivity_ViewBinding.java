/*
 * Adds the promoter screen's toolbar and commit button to the views that the parent binding sets
 * on the activity. unbind clears these two fields first and then lets the parent clear its own.
 */
package com.dorneza.app.ui.business.promotion;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleRecyclerActivity_ViewBinding;
import com.dorneza.app.view.BottomButtonCardView;

public class PromoterActivity_ViewBinding extends SimpleRecyclerActivity_ViewBinding {
  private PromoterActivity target;

  public PromoterActivity_ViewBinding(PromoterActivity target) {
    // The window's decor view is used as the root so that any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PromoterActivity_ViewBinding(PromoterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", BottomButtonCardView.class);
  }

  @Override
  public void unbind() {
    PromoterActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnCommit = null;

    super.unbind();
  }
}
