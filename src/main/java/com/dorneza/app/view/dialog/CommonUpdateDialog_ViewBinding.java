/*
 * Connects CommonUpdateDialog to its inflated layout. The title, an EditText named content, a line
 * TextView and both buttons are stored in the dialog's fields. Taps on the cancel and enter
 * buttons both go to the dialog's single onClick, which has to tell them apart by the view it
 * receives. unbind clears all of this and can run only once.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CommonUpdateDialog_ViewBinding implements Unbinder {
  private CommonUpdateDialog target;

  private View btnCancelView;

  private View btnEnterView;

  public CommonUpdateDialog_ViewBinding(final CommonUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.tvIncludeLine = Utils.findRequiredViewAsType(source, R.id.tv_include_line, "field 'tvIncludeLine'", TextView.class);
    // A missing id or a wrong view type makes findRequiredViewAsType throw, so the layout must
    // hold each of these five views with the listed type.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btnEnter, "field 'btnEnter'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnter, "method 'onClick'");
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.content = null;
    target.tvIncludeLine = null;
    target.btnCancel = null;
    target.btnEnter = null;

    // Each listener holds the dialog through target, so removing the listeners keeps a view that
    // outlives the dialog from calling into it.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
