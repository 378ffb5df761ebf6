/*
 * Shows a paged list of circle types in a RecyclerView, split between a view and a presenter. The
 * inherited recycler helper asks for a page through getData, which forwards to
 * CircleTypePresenter. The presenter answers by calling setData on this activity, which passes the
 * list back to the helper. A static nested adapter inflates each row from rv_circle_type.
 */
package com.dorneza.app.ui.business.circle.type;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.module.CircleTypeBean;
import com.dorneza.app.ui.base.SimpleRecyclerActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;

import java.util.ArrayList;
import java.util.List;

public class CircleTypeActivity extends SimpleRecyclerActivity<CircleTypePresenter, CircleTypeBean> implements CircleTypeContract.View {

    public static void open(Context context) {
        Intent intent = new Intent(context, CircleTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_type;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Starts the first load through the inherited helper once the view is bound, not by
        // calling the presenter directly.
        mRecycleViewUtil.refreshData(false);
    }

    @Override
    protected void getData(int page, int size) {
        mPresenter.getData(page,size);
    }

    @Override
    public BaseSimpleAdapt<CircleTypeBean> getAdapter() {
        // Each call builds a new adapter over a new empty list in loading mode; rows arrive later
        // through setData.
        return new CircleTypeAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
    }

    @Override
    public void setData(List<CircleTypeBean> circleTypeBeans) {
        mRecycleViewUtil.setData(circleTypeBeans);
    }

    /**
     * Being static, the adapter keeps no reference to the activity and gets its Context only
     * through the constructor.
     */
    static class CircleTypeAdapter extends BaseSimpleAdapt<CircleTypeBean> {

        public CircleTypeAdapter(Context context, List<CircleTypeBean> data, int mode) {
            super(context, data, mode);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_circle_type, viewGroup, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }
    }
}
