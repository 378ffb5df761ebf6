/*
 * Opens a list screen of ICircleProduct rows drawn by a CircleAdapter in MODE_LOADING mode.
 * bindView and getData have empty bodies, so nothing is loaded into the list.
 */
package com.dorneza.app.ui.business.product;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CircleAdapter;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.ui.base.SimpleRecyclerActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;

import java.util.ArrayList;

// 商圈任务的商品信息页面
public class CircleProductInfoActivity extends SimpleRecyclerActivity<CircleProductInfoPresenter, ICircleProduct> implements CircleProductInfoContract.View {
    
    public static void open(Context context) {
        // Starts the screen with no extras, so the intent carries no product or task.
        Intent intent = new Intent(context, CircleProductInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_task_product;
    }

    @Override
    public void initView() {
        super.initView();
        
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        
    }

    @Override
    protected void getData(int page, int pageSize) {
        
    }

    @Override
    public BaseSimpleAdapt<ICircleProduct> getAdapter() {
        
        // The adapter starts with an empty list.
        return new CircleAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
    }

}
