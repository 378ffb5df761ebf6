/*
 * Shows circle tasks in five tabs over a view pager that SimpleTabWithViewPageActivity provides.
 * getPagerItems gives the tab titles, and getFragment builds one page for each position. Position
 * 1 shows a VideoCourseFragment, and every other position shows a CircleTaskFragment created with
 * its index. open() starts the screen from a given Context.
 */
package com.dorneza.app.ui.business.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleTabWithViewPageActivity;
import com.dorneza.app.ui.business.task.fragment.CircleTaskFragment;
import com.dorneza.app.ui.teacher.VideoCourseFragment;
import com.dorneza.app.utils.OperationUtils;
import com.google.android.material.tabs.TabLayout;

public class CircleTaskListActivity extends SimpleTabWithViewPageActivity<CircleTaskListPresenter> implements CircleTaskListContract.View {

    @BindView(R.id.view_head)
    View viewHead;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_revenue_total)    /* 收益收入 */
    TextView tvRevenueTotal;
    @BindView(R.id.tv_circle_people_add_tip)    /* 增加人数类型文字 */
    TextView tvCirclePeopleAddTip;
    @BindView(R.id.tv_circle_order_add_tip)     /* 关联商品数类型文字 */
    TextView tvCircleOrderAddTip;
    @BindView(R.id.tv_circle_money_add_tip)     /*赏金总额度类型文字*/
    TextView tvCircleMoneyAddTip;
    @BindView(R.id.tv_circle_order_add)
    TextView tvCircleOrderAdd;
    @BindView(R.id.tv_circle_money_add)
    TextView tvCircleMoneyAdd;
    @BindView(R.id.tv_circle_money)
    TextView tvCircleMoney;

    public static void open(Context context) {
        Intent intent = new Intent(context, CircleTaskListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_circle_task_list;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        OperationUtils.setPrimaryDark(getWindow(), 0);
        //初始化viewpager布局
        initViewPagerAndTabLayout();
        // 标签过多时改为可滚动
        if (getPagerItems().length > 4) {
            // There are five titles, so this check always passes and the tabs scroll instead of
            // squeezing to fit the width.
            vTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    protected CharSequence[] getPagerItems() {
        return new CharSequence[] {"全部", "知识课程", "应用下载", "预约报名", "提交表单"};
    }

    @Override
    protected Fragment getFragment(int position) {
        // Index 1 matches the "知识课程" title, so that tab reuses the video course list with an empty
        // argument instead of a CircleTaskFragment.
        if (position == 1) {
            return VideoCourseFragment.newInstance("");
        }
        // Indexes 0, 2, 3 and 4 are passed to CircleTaskFragment unchanged.
        return CircleTaskFragment.newInstance(position);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // Only the back case exists, because the binding class attaches this handler to R.id.back
        // alone.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
