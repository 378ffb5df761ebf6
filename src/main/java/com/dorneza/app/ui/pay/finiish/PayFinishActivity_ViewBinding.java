/*
 * Binds PayFinishActivity's views into its fields and wires two of them to its onClick. unbind
 * clears both kinds of binding. The constructor first assigns nine fields on the activity, each
 * looked up by id and checked against the expected view class. It then attaches debouncing click
 * listeners to the play image and the save text. unbind nulls the activity's fields, removes the
 * listeners and throws if it is called again.
 */
package com.dorneza.app.ui.pay.finiish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.toolbar.TopBar;
import com.dorneza.app.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  /**
   * The same view as target.ivPlay, kept separately so unbind can still reach it after the
   * activity's fields are cleared.
   */
  private View ivPlayView;

  private View tvSaveView;

  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
    this.target = target;

    View view;
    // The activity's fields are assigned from this class, so they cannot be private.
    // findRequiredViewAsType throws if the id is missing or the view has a different class.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.layoutQrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layoutQrcode'", ConstraintLayout.class);
    target.rvHadCourse = Utils.findRequiredViewAsType(source, R.id.rv_had_course, "field 'rvHadCourse'", RecyclerView.class);
    target.tvHadCourse = Utils.findRequiredViewAsType(source, R.id.tv_had_course, "field 'tvHadCourse'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivQrcodeTip = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_tip, "field 'ivQrcodeTip'", AppCompatImageView.class);
    target.tvControlQrTip = Utils.findRequiredViewAsType(source, R.id.tv_control_qr_tip, "field 'tvControlQrTip'", TextView.class);
    // iv_play and tv_save are looked up a second time here, this time for their click wiring; both
    // lookups return the same view.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onClick'");
    ivPlayView = view;
    // The debouncing listener ignores further taps until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayFinishActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code still running on the
    // activity must not touch them.
    target.ivPlay = null;
    target.topBar = null;
    target.layoutQrcode = null;
    target.rvHadCourse = null;
    target.tvHadCourse = null;
    target.ivQrcode = null;
    target.tvSave = null;
    target.ivQrcodeTip = null;
    target.tvControlQrTip = null;

    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
