/*
 * ButterKnife binder for the list fragment: it fills vRecyclerView from R.id.recyclerView inside
 * the given root view. unbind clears the field, and unbinding twice throws IllegalStateException.
 */
package com.dorneza.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class SimpleRecyclerFragment_ViewBinding implements Unbinder {
  private SimpleRecyclerFragment target;

  public SimpleRecyclerFragment_ViewBinding(SimpleRecyclerFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
