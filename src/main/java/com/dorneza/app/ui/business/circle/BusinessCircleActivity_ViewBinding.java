/*
 * Binds six more views of BusinessCircleActivity by id after the base class binds the
 * SimpleRecyclerActivity views, and unbind clears them before letting the base class clear its
 * own.
 */
package com.dorneza.app.ui.business.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleRecyclerActivity_ViewBinding;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.view.toolbar.TopBar;

public class BusinessCircleActivity_ViewBinding extends SimpleRecyclerActivity_ViewBinding {
  private BusinessCircleActivity target;

  public BusinessCircleActivity_ViewBinding(BusinessCircleActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCircleActivity_ViewBinding(BusinessCircleActivity target, View source) {
    // The base binding runs first and keeps its own target reference; this class's private target
    // shadows it.
    super(target, source);

    this.target = target;

    target.viewHead = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'viewHead'", ImageView.class);
    target.tvCircleIcon = Utils.findRequiredViewAsType(source, R.id.tv_circle_icon, "field 'tvCircleIcon'", ImageView.class);
    target.tvCircleIntro = Utils.findRequiredViewAsType(source, R.id.tv_circle_intro, "field 'tvCircleIntro'", TextView.class);
    target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", BottomButtonCardView.class);
  }

  @Override
  public void unbind() {
    BusinessCircleActivity target = this.target;
    // A second unbind throws here, before super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHead = null;
    target.tvCircleIcon = null;
    target.tvCircleIntro = null;
    target.tvJoinCount = null;
    target.topBar = null;
    target.btn_commit = null;

    // Called last, so the base fields are cleared after this class's fields.
    super.unbind();
  }
}
