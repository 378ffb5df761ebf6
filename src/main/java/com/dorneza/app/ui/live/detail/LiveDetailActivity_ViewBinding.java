/*
 * Connects LiveDetailActivity's six @BindView fields to views found by id, and clears them again
 * on unbind. The constructor must run before the activity touches those fields. unbind may run
 * only once, because a second call throws.
 */
package com.dorneza.app.ui.live.detail;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.view.BottomButtonCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or every
   * lookup fails.
   */
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    target.collapseLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapseLayout'", CollapsingToolbarLayout.class);
    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'vTabLayout'", TabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
    target.bbcvCommit = Utils.findRequiredViewAsType(source, R.id.bbcv_commit, "field 'bbcvCommit'", BottomButtonCardView.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // Clearing target before the fields means the binding keeps no reference to the activity, and
    // any repeated call lands on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.collapseLayout = null;
    target.vTabLayout = null;
    target.appbarLayout = null;
    target.vViewPager = null;
    target.bbcvCommit = null;
  }
}
