/*
 * Binds the single name text view of a filter popup row to the holder's vTvName field and clears
 * it on unbind, which throws if it is called a second time.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class FilterPopupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterPopupAdapter.ViewHolder target;

  public FilterPopupAdapter$ViewHolder_ViewBinding(FilterPopupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no tvName view or that view is not a TextView.
    target.vTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'vTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterPopupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTvName = null;
  }
}
