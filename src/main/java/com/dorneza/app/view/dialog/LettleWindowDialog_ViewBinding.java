/*
 * Looks up LettleWindowDialog's QR image, a TextView and a RecyclerView into its fields. No click
 * handlers are attached, so unbind only nulls those fields and clears target.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class LettleWindowDialog_ViewBinding implements Unbinder {
  private LettleWindowDialog target;

  public LettleWindowDialog_ViewBinding(LettleWindowDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so construction fails
    // instead of leaving a field null.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tv_had_course = Utils.findRequiredViewAsType(source, R.id.tv_had_course, "field 'tv_had_course'", TextView.class);
    target.rv_had_course = Utils.findRequiredViewAsType(source, R.id.rv_had_course, "field 'rv_had_course'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LettleWindowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.tv_had_course = null;
    target.rv_had_course = null;
  }
}
