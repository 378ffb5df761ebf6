/*
 * Shows one pager tab as a list whose header hint depends on an integer type. newInstance stores
 * that type in the fragment arguments. bindView reads the type, builds an adapter that starts in
 * loading mode, styles the RecyclerView and toggles the two hint views. It then calls the
 * presenter. Lists delivered through setData go straight into mAdapter, so setData relies on
 * bindView having created the adapter first.
 */
package com.dorneza.app.ui.live.detail.content;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.common.lib.util.viewutil.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseMvpFragment<HistoryPresenter> implements HistoryContract.View {
    /**
     * Page type: 0 shows the rank tip, 1 shows the invite hint, and any other value hides both.
     */
    int type;


    /**
     * Writes the type under the "type" key, which bindView reads back.
     */
    public static HistoryFragment newInstance(int type) {
        HistoryFragment inviteRankFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }


    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.tv_invite_hint)
    TextView tvInviteHint;
    @BindView(R.id.layout_rank_tip)
    LinearLayout layoutRankTip;
    BaseSimpleAdapt mAdapter;

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Bundle.getInt yields 0 when the key is absent, which would select the type-0 layout
        // below.
        type = savedInstanceState.getInt("type");
        mAdapter = new HistoryAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);

        // Applies a 20 dp horizontal padding, converted to pixels, with no vertical padding.
        int padding = DisplayUtil.dip2px(getContext(), 20);
        vRecyclerView.setPadding(padding, 0, padding, 0);
        vRecyclerView.setBackgroundColor(Color.WHITE);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(mAdapter);
        // Worked cases: type 0 gives tip visible and hint gone; type 1 gives the reverse; types 2
        // and 3 hide both.
        layoutRankTip.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        tvInviteHint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Runs last so the adapter already exists when results arrive through setData.
        mPresenter.getInviteRankData();

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_rank;
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public void setData(List<Object> objects) {
        mAdapter.setData(objects);
    }

    /**
     * Inflates rv_home_limit_activity with attachToRoot false, because RecyclerView attaches item
     * views itself.
     */
    static class HistoryAdapter extends BaseSimpleAdapt<Object> {

        public HistoryAdapter(Context context, List<Object> data, int mode) {
            super(context, data, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.rv_home_limit_activity, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        }


        static class HistoryViewHolder extends RecyclerView.ViewHolder {

            HistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);


            }
        }
    }
}
