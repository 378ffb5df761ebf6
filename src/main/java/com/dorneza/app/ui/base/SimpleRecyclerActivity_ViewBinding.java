/*
 * ButterKnife binder that fills vRecyclerView from R.id.recyclerView, searching the window's decor
 * view when no root is given. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.dorneza.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class SimpleRecyclerActivity_ViewBinding implements Unbinder {
  private SimpleRecyclerActivity target;

  public SimpleRecyclerActivity_ViewBinding(SimpleRecyclerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleRecyclerActivity_ViewBinding(SimpleRecyclerActivity target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id, or it is not a RecyclerView.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
