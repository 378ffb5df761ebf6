/*
 * Opens a screen that inflates activity_publish_circle and binds nothing to it; its contract
 * declares no requests, so no data passes between the activity and DemoPresenter.
 */
package com.dorneza.app.ui.business.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.BaseMvpActivity;

/**
 * 圈子任务列表
 */
public class CircleTaskListActivity extends BaseMvpActivity<DemoPresenter> implements CircleTaskListContract.View {

    /**
     * Starts the screen with a bare intent that carries no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CircleTaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

    }
}
