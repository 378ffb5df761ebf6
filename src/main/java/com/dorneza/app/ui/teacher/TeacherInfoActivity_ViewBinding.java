/*
 * Wires TeacherInfoActivity's bound views and its follow click for ButterKnife. The one-argument
 * constructor binds against the window's decor view. The main constructor looks up each id,
 * throwing if a required view is missing or of the wrong type, and routes tv_follow clicks through
 * a debouncing listener to target.onClick. unbind clears every bound field, removes the click
 * listener and throws if the bindings were already cleared.
 */
package com.dorneza.app.ui.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.google.android.material.tabs.TabLayout;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  private TeacherInfoActivity target;

  /**
   * Kept apart from target.tv_follow so unbind can still detach the listener after that field is
   * cleared.
   */
  private View tvFollowView;

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    this.target = target;

    target.tv_t_name = Utils.findRequiredViewAsType(source, R.id.tv_t_name, "field 'tv_t_name'", TextView.class);
    target.tv_t_designer = Utils.findRequiredViewAsType(source, R.id.tv_t_designer, "field 'tv_t_designer'", TextView.class);
    target.tv_t_intro = Utils.findRequiredViewAsType(source, R.id.tv_t_intro, "field 'tv_t_intro'", TextView.class);
    // Fetched as a plain View first, so the same view both fills the field and receives the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    tvFollowView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap sends one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_teacher, "field 'vTabLayout'", TabLayout.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vViewPager'", ViewPager.class);
    target.iv_teacher_bg = Utils.findRequiredViewAsType(source, R.id.iv_teacher_bg, "field 'iv_teacher_bg'", ImageView.class);
    target.tv_t_fan = Utils.findRequiredViewAsType(source, R.id.tv_t_fan, "field 'tv_t_fan'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.tv_t_name = null;
    target.tv_t_designer = null;
    target.tv_t_intro = null;
    target.tv_follow = null;
    target.vTabLayout = null;
    target.vViewPager = null;
    target.iv_teacher_bg = null;
    target.tv_t_fan = null;

    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
