/*
 * Wires the item views of a circle article row to the fields of
 * CircleAdapter.CircleItemViewHolder, and later releases them. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus "_ViewBinding", so the two names
 * must stay in step. The constructor fills every field once, and unbind clears them all. The
 * binding keeps its target until unbind, which may run only once.
 */
package com.dorneza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class CircleAdapter$CircleItemViewHolder_ViewBinding implements Unbinder {
  private CircleAdapter.CircleItemViewHolder target;

  public CircleAdapter$CircleItemViewHolder_ViewBinding(CircleAdapter.CircleItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view there is not of
    // the given class; the quoted field name appears in that message.
    target.ivCircleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_circle_avatar, "field 'ivCircleAvatar'", ImageView.class);
    target.tvCircleUserName = Utils.findRequiredViewAsType(source, R.id.tv_circle_userName, "field 'tvCircleUserName'", TextView.class);
    target.tvCircleUserManagerStatus = Utils.findRequiredViewAsType(source, R.id.tv_circle_user_manager_status, "field 'tvCircleUserManagerStatus'", TextView.class);
    target.tvCircleMore = Utils.findRequiredViewAsType(source, R.id.tv_circle_more, "field 'tvCircleMore'", TextView.class);
    target.tvCircleTime = Utils.findRequiredViewAsType(source, R.id.tv_circle_time, "field 'tvCircleTime'", TextView.class);
    target.tvCircleContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_content, "field 'tvCircleContent'", TextView.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleAdapter.CircleItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleAvatar = null;
    target.tvCircleUserName = null;
    target.tvCircleUserManagerStatus = null;
    target.tvCircleMore = null;
    target.tvCircleTime = null;
    target.tvCircleContent = null;
    target.rvMedia = null;
    target.tvShare = null;
    target.ivShare = null;
    target.ivPraise = null;
    target.ivComment = null;
  }
}
