/*
 * Screen where a promoter joins a business circle, made of a toolbar, a list of IPromoter rows and
 * a bottom button. Loading goes from mRecycleViewUtil to getData, which asks PromoterPresenter for
 * the promoter info whatever page is requested. The list comes back through setPromoterInfo. The
 * bottom button opens a PayDialog and subscribes to its Boolean result. PromoterAdapter takes each
 * data row's view type from the item itself.
 */
package com.dorneza.app.ui.business.promotion;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.module.inter.IPromoter;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.ui.base.SimpleRecyclerActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.dialog.PayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广者 加入商圈
 */
public class PromoterActivity extends SimpleRecyclerActivity<PromoterPresenter, IPromoter> implements PromoterContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_commit)
    BottomButtonCardView btnCommit;

    public static void open(Context context) {
        Intent intent = new Intent(context, PromoterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoter;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        toolbar.setBackInvokedCallbackEnabled(true);
        toolbar.setTitle("商圈名字");
        toolbar.setNavigationIcon(R.mipmap.back);

        // Loads the list once on creation. Because getData ignores its page arguments, every load
        // asks for the same full list.
        mRecycleViewUtil.refreshData(false);

        btnCommit.setMainText("加入商圈");
        btnCommit.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(android.view.View view, CharSequence value, int position) {
                // showRx exposes the dialog's outcome as a single Rx value, and MySingleObserver
                // receives the Boolean in onSingleNext.
                PayDialog.create("100", "").showRx(PromoterActivity.this).subscribe(new MySingleObserver<Boolean>() {
                    @Override
                    public void onSingleNext(Boolean aBoolean) {

                    }
                });
            }
        });
    }

    @Override
    protected void getData(int page, int pageSize) {
        // page and pageSize are not passed on, so paging has no effect on what the presenter
        // returns.
        mPresenter.getPromoterInfo();
    }

    @Override
    public BaseSimpleAdapt<IPromoter> getAdapter() {
        return new PromoterAdapter(getContext(), new ArrayList<IPromoter>(), BaseAdapt.ModeType.MODE_LOADING);
    }

    @Override
    public void setPromoterInfo(List<IPromoter> promoterList) {
        mRecycleViewUtil.setData(promoterList);
    }


    /**
     * Data rows take their view type from IPromoter.getPromoterParamType, while every other
     * position keeps the base adapter's type.
     */
    static class PromoterAdapter extends BaseSimpleAdapt<IPromoter> {
        //模板类型
        private final int type_promoter_info = 1;

        public PromoterAdapter(Context context, List<IPromoter> data, int mode) {
            super(context, data, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            // Uses the parent's context. Every viewType gets the rv_promotor_info layout.
            android.view.View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_promotor_info, viewGroup, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // Only positions the base class reports as MODE_DATA take their type from the item. All
            // other positions keep the base type.
            if (super.getItemViewType(position) == ModeType.MODE_DATA) {
                // For example, if the base reports MODE_DATA at position 0 and that item's
                // getPromoterParamType returns 1, the row's type is 1. mData is indexed directly
                // by adapter position, so data rows must line up with list indices.
                return mData.get(position).getPromoterParamType();
            } else {
                return super.getItemViewType(position);
            }
        }
    }

}
