/*
 * Share popup for an article, sized to the full window width and 93dp high, with five share icons
 * that all send their clicks to this instance's onClick.
 */
package com.dorneza.app.view.pop;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dorneza.app.R;
import com.dorneza.app.module.CircleArticleBean;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.popup.BasePopup;

public class SharePop extends BasePopup<SharePop> implements View.OnClickListener {

    CircleArticleBean circleArticleBean;

    public SharePop(Context context, CircleArticleBean atcicle) {
        super(context);
        this.circleArticleBean = atcicle;
    }

    @Override
    protected void initAttributes() {
        // The 93dp height is converted to pixels for the device density, while the width uses
        // MATCH_PARENT.
        setContentView(R.layout.popup_share, WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 93));
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.iv_share_wx).setOnClickListener(this);
        view.findViewById(R.id.iv_share_pyq).setOnClickListener(this);
        view.findViewById(R.id.iv_share_link).setOnClickListener(this);
        view.findViewById(R.id.iv_share_photo).setOnClickListener(this);
        view.findViewById(R.id.iv_share_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch lists only the iv_share_wx id and that case breaks at once, so taps leave the
        // popup open.
        switch (v.getId()){
            case R.id.iv_share_wx:
                break;
        }
    }

}
