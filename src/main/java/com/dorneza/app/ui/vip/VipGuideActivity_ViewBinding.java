/*
 * Binds the activity's views by id and routes clicks on the open button to the activity's onClick;
 * unbind reverses all of it. Every lookup is required, so a missing id or a view of the wrong type
 * fails during binding rather than later. The one-argument constructor binds against the window's
 * decor view, so the activity's content must already be set when it runs.
 */
package com.dorneza.app.ui.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class VipGuideActivity_ViewBinding implements Unbinder {
    private VipGuideActivity target;

    /**
     * Held so that unbind can remove the click listener from the same view.
     */
    private View openVipView;

    public VipGuideActivity_ViewBinding(VipGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipGuideActivity_ViewBinding(final VipGuideActivity target, View source) {
        this.target = target;

        target.iv_teacher_icon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon, "field 'iv_teacher_icon'", ImageView.class);
        target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
        target.tv_vip_intro = Utils.findRequiredViewAsType(source, R.id.tv_vip_intro, "field 'tv_vip_intro'", TextView.class);
        target.cb_vip_one = Utils.findRequiredViewAsType(source, R.id.cb_vip_one, "field 'cb_vip_one'", CheckBox.class);
        target.cb_vip_two = Utils.findRequiredViewAsType(source, R.id.cb_vip_two, "field 'cb_vip_two'", CheckBox.class);
        target.cb_vip_thre = Utils.findRequiredViewAsType(source, R.id.cb_vip_thre, "field 'cb_vip_thre'", CheckBox.class);
        target.tv_vip_name = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tv_vip_name'", TextView.class);
        target.tv_vip_name1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name1, "field 'tv_vip_name1'", TextView.class);
        target.tv_vip_name2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name2, "field 'tv_vip_name2'", TextView.class);
        target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
        target.tv_vip_price1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price1, "field 'tv_vip_price1'", TextView.class);
        target.tv_vip_price2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price2, "field 'tv_vip_price2'", TextView.class);
        View view;
        // The view is looked up once and then cast, because it serves as both a field and a click
        // source; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tv_open_vip' and method 'onClick'");
        target.tv_open_vip = Utils.castView(view, R.id.tv_open_vip, "field 'tv_open_vip'", TextView.class);
        openVipView = view;
        // ButterKnife's debouncing listener drops clicks that follow too closely after one it has
        // passed on, so a fast double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VipGuideActivity target = this.target;
        // Unbinding twice throws; target is cleared first, so every later call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_teacher_icon = null;
        target.tv_teacher_name = null;
        target.tv_vip_intro = null;
        target.cb_vip_one = null;
        target.cb_vip_two = null;
        target.cb_vip_thre = null;
        target.tv_vip_name = null;
        target.tv_vip_name1 = null;
        target.tv_vip_name2 = null;
        target.tv_vip_price = null;
        target.tv_vip_price1 = null;
        target.tv_vip_price2 = null;
        target.tv_open_vip = null;

        // Removing the listener also drops its reference to the activity.
        openVipView.setOnClickListener(null);
        openVipView = null;
    }
}
