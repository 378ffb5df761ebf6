/*
 * Copies the tab layout and view pager of a SimpleTabWithViewPageActivity into its fields by view
 * id, and unbind clears both fields again.
 */
package com.dorneza.app.ui.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.google.android.material.tabs.TabLayout;

public class SimpleTabWithViewPageActivity_ViewBinding implements Unbinder {
  private SimpleTabWithViewPageActivity target;

  public SimpleTabWithViewPageActivity_ViewBinding(SimpleTabWithViewPageActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleTabWithViewPageActivity_ViewBinding(SimpleTabWithViewPageActivity target,
      View source) {
    this.target = target;

    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'vTabLayout'", TabLayout.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SimpleTabWithViewPageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabLayout = null;
    target.vViewPager = null;
  }
}
