/*
 * ButterKnife binding for BottomButtonCardView. The constructor looks up three required child
 * views by id in source and assigns them to the target's fields. unbind clears those fields and
 * the target reference.
 */
package com.dorneza.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.common.view.btn.CenterButton;

public class BottomButtonCardView_ViewBinding implements Unbinder {
    private BottomButtonCardView target;

    public BottomButtonCardView_ViewBinding(BottomButtonCardView target) {
        // Uses the view itself as the source to search.
        this(target, target);
    }

    public BottomButtonCardView_ViewBinding(BottomButtonCardView target, View source) {
        this.target = target;

        target.vBtnBbvMore = Utils.findRequiredViewAsType(source, R.id.btn_bbv_more, "field 'vBtnBbvMore'", CenterButton.class);
        target.vBtnBbvSub = Utils.findRequiredViewAsType(source, R.id.btn_bbv_sub, "field 'vBtnBbvSub'", TextView.class);
        target.vBtnBbvMain = Utils.findRequiredViewAsType(source, R.id.btn_bbv_main, "field 'vBtnBbvMain'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomButtonCardView target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBtnBbvMore = null;
        target.vBtnBbvSub = null;
        target.vBtnBbvMain = null;
    }
}
