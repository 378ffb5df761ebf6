/*
 * Article action popup with three entries that all dismiss it. Only the copy entry also acts,
 * passing the article's getContext text to Utils.copy.
 */
package com.dorneza.app.view.pop;

import android.content.Context;
import android.view.View;

import com.dorneza.app.R;
import com.dorneza.app.module.CircleArticleBean;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.utils.Utils;
import com.common.view.popup.BasePopup;

public class ControlPop extends BasePopup<ControlPop> implements View.OnClickListener {

    CircleArticleBean circleArticleBean;

    public ControlPop(Context context, CircleArticleBean circleArticleBean) {
        super(context);
        this.circleArticleBean = circleArticleBean;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_control);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_shield).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_copy:
                // The toast appears only when Utils.copy reports success.
                if (Utils.copy(v.getContext(),circleArticleBean.getContext())){
                    ToastInstance.getInstance().show("复制成功");
                }
                break;
        }

        // Placed after the switch so every entry, handled or not, closes the popup.
        dismiss();


    }

}
