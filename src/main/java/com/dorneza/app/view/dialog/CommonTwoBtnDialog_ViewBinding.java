/*
 * Binds the views of the CommonTwoBtnDialog layout into the target's fields by id. A lookup or
 * cast fails with a message naming the field if a required view is missing or has the wrong type.
 * Both buttons are wired to the target's click methods through ButterKnife's debouncing listener,
 * which drops repeated clicks that arrive too close together. unbind clears those fields and
 * listeners, and it can succeed only once per binding.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CommonTwoBtnDialog_ViewBinding implements Unbinder {
  private CommonTwoBtnDialog target;

  private View btnCancelView;
  private View btnEnterView;

  public CommonTwoBtnDialog_ViewBinding(CommonTwoBtnDialog target, View source) {
    this.target = target;

    target.vTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'vTvContent'", TextView.class);
    View view;
    // Each button view is looked up once, used for both the field cast and the listener, and kept
    // so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'vBtnCancel' and method 'onBtnCancelClicked'");
    target.vBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'vBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnter, "field 'vBtnEnter' and method 'onBtnEnterClicked'");
    target.vBtnEnter = Utils.castView(view, R.id.btnEnter, "field 'vBtnEnter'", Button.class);
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEnterClicked();
      }
    });
    target.vTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'vTvTitle'", TextView.class);
    target.vTvIncludeLine = Utils.findRequiredViewAsType(source, R.id.tv_include_line, "field 'vTvIncludeLine'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonTwoBtnDialog target = this.target;
    // A second unbind call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTvContent = null;
    target.vBtnCancel = null;
    target.vBtnEnter = null;
    target.vTvTitle = null;
    target.vTvIncludeLine = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
