/*
 * Shows the home list in a RecyclerView. initView builds an empty adapter that starts in loading
 * mode, bindView asks the presenter for data, and setData gives the resulting list to the adapter.
 * Each row uses the platform two-line list item. News rows show their title and creation time, and
 * other items show their name and subtitle.
 */
package com.dorneza.app.ui.home.fragment;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.module.inter.IHomeType;
import com.dorneza.app.module.news.NewsBean;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The 推荐 tab: the home list that HomePagePresenter builds, section titles with their link text
 * and the news rows with their date.
 */
public class HomePageFragment extends BaseMvpFragment<HomePagePresenter> implements HomePageContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    /**
     * Created in initView; setData needs it to exist before any data arrives.
     */
    HomePageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        // The adapter is built here because initView runs before bindView, so it is in place when
        // getHomeData leads to setData.
        mAdapter = new HomePageAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // This needs the presenter that BaseMvpFragment creates from HomePagePresenter. If
        // creation failed, mPresenter is null and this call throws.
        mPresenter.getHomeData();
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public void setData(List<IHomeType> data) {
        mAdapter.setData(data);
    }

    static class HomePageAdapter extends BaseSimpleAdapt<IHomeType> {

        HomePageAdapter(Context context, List<IHomeType> data, int mode) {
            super(context, data, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row layout params, which
            // onBindDataViewHolder later resizes.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            IHomeType data = getData().get(position);
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            // The height is set on every bind, not only when collapsing, because a recycled holder
            // keeps the height of the row it showed before.
            TextView subTitle = holder.itemView.findViewById(android.R.id.text2);
            // rows of the fixed sections that carry no title have nothing to show yet
            holder.itemView.getLayoutParams().height = data instanceof NewsBean || data.getName() != null
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            // A NewsBean is also an IHomeType, but its title and date are shown instead of getName
            // and getSubTitle.
            if (data instanceof NewsBean) {
                title.setText(((NewsBean) data).getTitle());
                subTitle.setText(((NewsBean) data).getCreate_time());
            } else {
                title.setText(data.getName());
                subTitle.setText(data.getSubTitle());
            }
        }
    }
}
