/*
 * Binds the five views of a grid cell's view holder by layout id when the holder is created, and
 * clears them again on unbind. Each lookup is a required lookup, so a cell layout missing one of
 * these ids, or holding it with another view type, fails at bind time rather than later with a
 * null field. Unbinding works once per binding.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class PhotoAndVideoAdapter$PhotoAndVedioViewHolder_ViewBinding implements Unbinder {
  private PhotoAndVideoAdapter.PhotoAndVedioViewHolder target;

  public PhotoAndVideoAdapter$PhotoAndVedioViewHolder_ViewBinding(
      PhotoAndVideoAdapter.PhotoAndVedioViewHolder target, View source) {
    // The holder is kept so that unbind can null its fields later; a null target means unbind
    // already ran.
    this.target = target;

    target.vIvGridItem = Utils.findRequiredViewAsType(source, R.id.iv_grid_item, "field 'vIvGridItem'", ImageView.class);
    target.vIvGridItemNull = Utils.findRequiredViewAsType(source, R.id.iv_grid_item_null, "field 'vIvGridItemNull'", ImageView.class);
    target.vIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'vIvDelete'", ImageView.class);
    target.vIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'vIvPlayVideo'", ImageView.class);
    target.vTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmptyText, "field 'vTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoAndVideoAdapter.PhotoAndVedioViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIvGridItem = null;
    target.vIvGridItemNull = null;
    target.vIvDelete = null;
    target.vIvPlayVideo = null;
    target.vTvEmpty = null;
  }
}
