/*
 * Wraps an inflated item_rtc_mini_view layout, giving typed access to two ImageViews, a
 * VHRenderView and a TextView under a ConstraintLayout root. Both inflate overloads funnel into
 * bind, which resolves the four children in a fixed order and builds the binding only if every one
 * is present.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;
import com.pelvador.vhallrtc.client.VHRenderView;

public final class ItemRtcMiniViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadnet;

  @NonNull
  public final VHRenderView renderView;

  @NonNull
  public final TextView tvName;

  private ItemRtcMiniViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBadnet, @NonNull VHRenderView renderView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBadnet = ivBadnet;
    this.renderView = renderView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRtcMiniViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no container-specific layout params and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRtcMiniViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rtc_mini_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRtcMiniViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the exception after the block reports whichever lookup
    // failed first; if iv_badnet and render_view are both absent, only iv_badnet is reported
    // because the search stops at the first null.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_badnet;
      ImageView ivBadnet = ViewBindings.findChildViewById(rootView, id);
      if (ivBadnet == null) {
        break missingId;
      }

      id = R.id.render_view;
      VHRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout makes this
      // throw ClassCastException instead of the NullPointerException below.
      return new ItemRtcMiniViewBinding((ConstraintLayout) rootView, ivAvatar, ivBadnet,
          renderView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
