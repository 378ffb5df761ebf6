/*
 * Connects CreateCircleActivity's annotated fields to views found under a source view, and routes
 * taps on the position, type and permission rows to its onClick. The one-argument constructor uses
 * the activity window's decor view as the source. The two-argument constructor does every lookup,
 * and each lookup fails if a required id is missing or has the wrong type. unbind nulls every
 * field and click listener, and it may run only once per binding.
 */
package com.dorneza.app.ui.business.circle.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.view.toolbar.TopBar;

public class CreateCircleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private CreateCircleActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View tvPositionView;

  private View tvCircleTypeView;

  private View tvCirclePermissionView;

  public CreateCircleActivity_ViewBinding(CreateCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateCircleActivity_ViewBinding(final CreateCircleActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.etCircleTitle = Utils.findRequiredViewAsType(source, R.id.et_circle_title, "field 'etCircleTitle'", EditText.class);
    target.etCircleContent = Utils.findRequiredViewAsType(source, R.id.et_circle_content, "field 'etCircleContent'", EditText.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    // Each clickable row is found once as a plain View, cast for the field, and saved for unbind.
    // It then gets a ButterKnife DebouncingOnClickListener, which drops rapid repeat taps before
    // forwarding to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onClick'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    tvPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_type, "field 'tvCircleType' and method 'onClick'");
    target.tvCircleType = Utils.castView(view, R.id.tv_circle_type, "field 'tvCircleType'", TextView.class);
    tvCircleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_permission, "field 'tvCirclePermission' and method 'onClick'");
    target.tvCirclePermission = Utils.castView(view, R.id.tv_circle_permission, "field 'tvCirclePermission'", TextView.class);
    tvCirclePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnCommit gets no click listener here; the activity attaches its own in bindView.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", BottomButtonCardView.class);
  }

  @Override
  public void unbind() {
    CreateCircleActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes the check above fail on any later
    // call.
    this.target = null;

    target.topBar = null;
    target.etCircleTitle = null;
    target.etCircleContent = null;
    target.rvMedia = null;
    target.tvPosition = null;
    target.tvCircleType = null;
    target.tvCirclePermission = null;
    target.btnCommit = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    tvPositionView.setOnClickListener(null);
    tvPositionView = null;
    tvCircleTypeView.setOnClickListener(null);
    tvCircleTypeView = null;
    tvCirclePermissionView.setOnClickListener(null);
    tvCirclePermissionView = null;
  }
}
