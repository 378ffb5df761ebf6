/*
 * Looks up each view field of CourseDetailActivity in a view tree by resource id, casts it to its
 * declared type and assigns it. It also routes taps on six of those views to the activity's single
 * onClick method. The constructor needs the activity's layout to be in place, because every lookup
 * is required and fails when an id is missing or a view has the wrong class. The six clickable
 * views are kept in fields here so that unbind can detach their listeners. unbind then clears the
 * activity's view fields and may be called only once.
 */
package com.dorneza.app.ui.course.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.ZoomableExoPlayerView;
import com.common.view.toolbar.TopBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the bound activity from construction until unbind, and keeps the extra view references
 * that are needed only for listener removal.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here means the bindings were
   * already cleared.
   */
  private CourseDetailActivity target;

  /**
   * These six fields keep the views that got click listeners, because unbind nulls the activity's
   * fields and would otherwise lose the objects whose listeners must be removed.
   */
  private View civAnchorIconView;
  private View buyView;
  private View tvCommitView;
  private View tvFollowView;
  private View tvPlayTipView;
  private View tvBuyVipView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window; call
   * it only after the content view is set, or the required lookups throw.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any source view; each required lookup throws if the id is absent or the view is
   * not the named class, and the quoted text names the field and method in that error.
   */
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    target.collapseLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapseLayout'", CollapsingToolbarLayout.class);
    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'vTabLayout'", TabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.vRvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'vRvCourse'", RecyclerView.class);
    target.ivLimit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'ivLimit'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
    target.tvLimitDateTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_date_tip, "field 'tvLimitDateTip'", TextView.class);
    target.ivZl = Utils.findRequiredViewAsType(source, R.id.iv_zl, "field 'ivZl'", ImageView.class);
    target.tvZl = Utils.findRequiredViewAsType(source, R.id.tv_zl, "field 'tvZl'", TextView.class);
    target.tvZlTip = Utils.findRequiredViewAsType(source, R.id.tv_zl_tip, "field 'tvZlTip'", TextView.class);
    // The clickable views use findRequiredView plus castView rather than the typed lookup, because
    // the same object is also needed as a plain View to store for unbind and to attach the
    // listener to.
    View view = Utils.findRequiredView(source, R.id.civ_anchor_icon, "field 'civAnchorIcon' and method 'onClick'");
    target.civAnchorIcon = Utils.castView(view, R.id.civ_anchor_icon, "field 'civAnchorIcon'", ImageView.class);
    civAnchorIconView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // rapid double tap reaches onClick once; all six listeners forward to the same target.onClick,
    // which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter rather than this.target, so the call does not
        // depend on the field that unbind clears.
        target.onClick(p0);
      }
    });
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // The local view variable is reused for each clickable view, so it is stored in its own field
    // right after the cast and before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.tvCourseWatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_watch_info, "field 'tvCourseWatchInfo'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", CoordinatorLayout.class);
    target.tbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'tbar'", TopBar.class);
    target.layoutTeacher = Utils.findRequiredViewAsType(source, R.id.layout_teacher, "field 'layoutTeacher'", ConstraintLayout.class);
    target.layoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_buy, "field 'layoutBuy'", ConstraintLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", ConstraintLayout.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.bbcvPwd = Utils.findRequiredViewAsType(source, R.id.bbcv_pwd, "field 'bbcvPwd'", BottomButtonCardView.class);
    target.tvAnchorIntro = Utils.findRequiredViewAsType(source, R.id.tv_anchor_intro, "field 'tvAnchorIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vPlayerView = Utils.findRequiredViewAsType(source, R.id.exoplayerView, "field 'vPlayerView'", ZoomableExoPlayerView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvCommonPrice = Utils.findRequiredViewAsType(source, R.id.tv_common_price, "field 'tvCommonPrice'", TextView.class);
    target.viewVipTip = Utils.findRequiredViewAsType(source, R.id.view_vip_tip, "field 'viewVipTip'", ConstraintLayout.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tv_left_price_tip = Utils.findRequiredViewAsType(source, R.id.tv_left_price_tip, "field 'tv_left_price_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_tip, "field 'tv_play_tip' and method 'onClick'");
    target.tv_play_tip = Utils.castView(view, R.id.tv_play_tip, "field 'tv_play_tip'", TextView.class);
    tvPlayTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vTvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'vTvSpeed'", TextView.class);
    target.tv_vip_price_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_tip, "field 'tv_vip_price_tip'", TextView.class);
    target.layout_player = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'layout_player'", ConstraintLayout.class);
    target.layout_play_tip = Utils.findRequiredViewAsType(source, R.id.layout_play_tip, "field 'layout_play_tip'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tv_buy_vip' and method 'onClick'");
    target.tv_buy_vip = Utils.castView(view, R.id.tv_buy_vip, "field 'tv_buy_vip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A ConstraintLayout Group applies its visibility to a set of referenced views, so toggling
    // these two fields shows or hides several price or tip views at once.
    target.gp_price_right = Utils.findRequiredViewAsType(source, R.id.gp_price_right, "field 'gp_price_right'", Group.class);
    target.gp_good_tip = Utils.findRequiredViewAsType(source, R.id.gp_good_tip, "field 'gp_good_tip'", Group.class);
    target.tv_try_look_time = Utils.findRequiredViewAsType(source, R.id.tv_try_look_time, "field 'tv_try_look_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before anything else, so a second call reaches
    // the null check and throws IllegalStateException instead of clearing twice.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on; any code that reads these fields after unbind sees null.
    target.collapseLayout = null;
    target.vTabLayout = null;
    target.appbarLayout = null;
    target.vRvCourse = null;
    target.ivLimit = null;
    target.iv_video = null;
    target.tvLimitDate = null;
    target.tvLimitDateTip = null;
    target.ivZl = null;
    target.tvZl = null;
    target.tvZlTip = null;
    target.civAnchorIcon = null;
    target.tvAnchorName = null;
    target.cbAgreement = null;
    target.buy = null;
    target.tvCommit = null;
    target.tvCourseName = null;
    target.tvCourseIntro = null;
    target.tvCourseWatchInfo = null;
    target.layout = null;
    target.tbar = null;
    target.layoutTeacher = null;
    target.layoutBuy = null;
    target.layoutComment = null;
    target.etCommentContent = null;
    target.bbcvPwd = null;
    target.tvAnchorIntro = null;
    target.tvFollow = null;
    target.vPlayerView = null;
    target.tvVipPrice = null;
    target.tvCommonPrice = null;
    target.viewVipTip = null;
    target.tvBuyPrice = null;
    target.tv_left_price_tip = null;
    target.tv_play_tip = null;
    target.vTvSpeed = null;
    target.tv_vip_price_tip = null;
    target.layout_player = null;
    target.layout_play_tip = null;
    target.tv_buy_vip = null;
    target.gp_price_right = null;
    target.gp_good_tip = null;
    target.tv_try_look_time = null;

    // Removing each listener cuts the link from the view back to the anonymous listener, which
    // holds the activity; the stored view is then dropped as well.
    civAnchorIconView.setOnClickListener(null);
    civAnchorIconView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvPlayTipView.setOnClickListener(null);
    tvPlayTipView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
  }
}
