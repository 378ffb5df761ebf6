/*
 * Binds InviteRankFragment's recycler view, hint text and tip layout from its root view, and
 * clears them on unbind. Each lookup throws if its id is missing or the view has the wrong class.
 * unbind may run only once.
 */
package com.dorneza.app.ui.live.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class InviteRankFragment_ViewBinding implements Unbinder {
  private InviteRankFragment target;

  public InviteRankFragment_ViewBinding(InviteRankFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.tvInviteHint = Utils.findRequiredViewAsType(source, R.id.tv_invite_hint, "field 'tvInviteHint'", TextView.class);
    target.layoutRankTip = Utils.findRequiredViewAsType(source, R.id.layout_rank_tip, "field 'layoutRankTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind trips the check above instead of clearing
    // fields twice.
    this.target = null;

    target.vRecyclerView = null;
    target.tvInviteHint = null;
    target.layoutRankTip = null;
  }
}
