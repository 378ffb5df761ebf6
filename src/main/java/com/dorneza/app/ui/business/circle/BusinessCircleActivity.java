/*
 * Screen for one business circle, opened with a productId extra that bindView hands to the
 * presenter before the first refresh. Each page request goes through getData to the presenter.
 * Results come back through setData, which passes the rows to RecycleViewUtil and shows the commit
 * button, and through setCircleProductInfo, which fills the header image and the HTML intro.
 * Tapping a row of task type 5 opens the accept-task screen with that item, type 6 opens the
 * circle detail, and the bottom button asks the presenter to start a task.
 */
package com.dorneza.app.ui.business.circle;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CircleAdapter;
import com.dorneza.app.module.circle.CircleProductInfo;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.SimpleRecyclerActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.business.circle.detail.CircleDetailActivity;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.CustomerImageGet;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.OperationUtils;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.view.toolbar.TopBar;

import java.util.ArrayList;
import java.util.List;

public class BusinessCircleActivity extends
        SimpleRecyclerActivity<BusinessCirclePresenter, ICircleProduct> implements BusinessCircleContract.View {

    public static void open(Context context, String productId) {
        Intent intent = new Intent(context, BusinessCircleActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Leaves out the productId extra, so bindView passes null to the presenter's initParam.
     */
    @Deprecated
    public static void open(Context context) {
        Intent intent = new Intent(context, BusinessCircleActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.view_head)
    ImageView viewHead;
    @BindView(R.id.tv_circle_icon)
    ImageView tvCircleIcon;
    @BindView(R.id.tv_circle_intro)
    TextView tvCircleIntro;
    @BindView(R.id.tv_join_count)
    TextView tvJoinCount;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.btn_commit)
    BottomButtonCardView btn_commit;

    @Override
    public void initView() {
        super.initView();
        OperationUtils.setPrimaryDark(getWindow(), ColorUtil.main());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_circle;
    }

    @Override
    protected void getData(int pageIndex, int pageSize) {
        // pageSize is passed on, but the presenter sends a fixed limit of 13 and does not read it.
        mPresenter.getData(pageIndex, pageSize);
    }

    @Override
    public BaseSimpleAdapt<ICircleProduct> getAdapter() {
        // Starts in loading mode with an empty list; rows arrive later through setData.
        return new CircleAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Must come before the refreshData call below, so any load it starts already carries the
        // productId.
        mPresenter.initParam(getIntent().getStringExtra("productId"));
        // A full page is the title row and 13 articles; a shorter one is the last.
        mRecycleViewUtil.setSize(14);
        vRecyclerView.setBackgroundColor(Color.parseColor("#EDF3FF"));
        mAdapt.setShowNotMore(false);
        mAdapt.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes getData() directly. A type-5 item has to implement ITask or the
                // cast below throws, and types other than 5 and 6 do nothing.
                if (mAdapt.getData().get(position).getCircleTaskType() == 5) {
                    AcceptTaskActivity.open(getContext(), (ITask) mAdapt.getData().get(position));
                } else if (mAdapt.getData().get(position).getCircleTaskType() == 6) {
                    CircleDetailActivity.open(getContext(), mAdapt.getData().get(position).getId());
                }
            }
        });
        mRecycleViewUtil.refreshData(false);
        btn_commit.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(View view, CharSequence s, int mode) {
                mPresenter.doTask();
            }
        });
    }


    @Override
    public void setData(List<ICircleProduct> circleProducts) {
        // Made visible whenever a page of data arrives.
        btn_commit.setVisibility(View.VISIBLE);
        mRecycleViewUtil.setData(circleProducts);
    }

    @Override
    public void setCircleProductInfo(CircleProductInfo data) {
        GlideUtil.getInstance().loadRadiusImage(tvCircleIcon, data.getProject_img(), 4);
        // The intro is parsed as HTML, with CustomerImageGet loading embedded images and no tag
        // handler.
        tvCircleIntro.setText(Html.fromHtml(data.getProject_context(), new CustomerImageGet(getContext(), tvCircleIntro), null));
    }
}
