/*
 * Binds EditLivePwdDialog's enter and cancel buttons and its content EditText, and routes both
 * buttons' taps to the dialog's onClick, which receives the tapped view. Each button is found
 * twice: once into its field and once to attach the handler.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class EditLivePwdDialog_ViewBinding implements Unbinder {
  private EditLivePwdDialog target;

  private View btnEnterView;

  private View btnCancelView;

  public EditLivePwdDialog_ViewBinding(final EditLivePwdDialog target, View source) {
    this.target = target;

    View view;
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btnEnter, "field 'btnEnter'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEnter, "method 'onClick'");
    btnEnterView = view;
    // Debounced listeners share one enable flag, so after a tap on enter, a tap on cancel in the
    // same main-thread pass is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditLivePwdDialog target = this.target;
    // unbind is single-use: the null check rejects a second call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnter = null;
    target.btnCancel = null;
    target.content = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
