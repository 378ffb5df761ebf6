/*
 * Copies the list, the pull-to-refresh frame and the bottom button of a SimpleRvFragment into its
 * fields from the fragment's view, and unbind nulls them once.
 */
package com.dorneza.app.ui.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.lib.ptr.PtrClassicFrameLayout;

public class SimpleRvFragment_ViewBinding implements Unbinder {
  private SimpleRvFragment target;

  /**
   * Takes the fragment's inflated view as source, since a fragment has no window of its own to
   * search.
   */
  public SimpleRvFragment_ViewBinding(SimpleRvFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'vPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.vBbcvCommit = Utils.findRequiredViewAsType(source, R.id.bbvCommit, "field 'vBbcvCommit'", BottomButtonCardView.class);
  }

  @Override
  public void unbind() {
    SimpleRvFragment target = this.target;
    // Calling unbind again throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vPtrClassicFrameLayout = null;
    target.vBbcvCommit = null;
  }
}
