/*
 * Shows one page of the invite dialog as a list. newInstance stores the page type and live id in
 * the arguments. bindView reads them back, sets up the list and the tip views, and asks the
 * presenter for that type's data. The presenter answers through setInviteRankData or
 * setMyInviteData. Both copy the beans into a List<Object> for the shared adapter, which picks
 * each row's text by the bean's class.
 */
package com.dorneza.app.ui.live.invite;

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

import com.dorneza.app.R;
import com.dorneza.app.module.RankByShareBean;
import com.dorneza.app.module.ShareRankBean;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.common.lib.util.viewutil.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the invite dialog: type 0 is the share ranking (with the rank tip), type 1 the
 * user's own invites of the live (with the invite hint).
 */
public class InviteRankFragment extends BaseMvpFragment<InviteRankPresenter> implements InviteRankContract.View {
    /**
     * The page type read from the arguments each time bindView runs.
     */
    int type;

    /**
     * Build the fragment through this factory. bindView reads type and id from the arguments, and
     * with no arguments that bundle is null and the reads throw.
     */
    public static InviteRankFragment newInstance(int type, String id) {
        InviteRankFragment inviteRankFragment = new InviteRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.tv_invite_hint)
    TextView tvInviteHint;
    @BindView(R.id.layout_rank_tip)
    LinearLayout layoutRankTip;
    BaseSimpleAdapt<Object> mAdapter;

    @Override
    public void bindView(Bundle savedInstanceState) {
        // savedInstanceState here is the arguments bundle from newInstance, not saved state.
        type = savedInstanceState.getInt("type");
        // The adapter is built here rather than in initView, but still before the presenter call
        // at the end, so any data it delivers finds the adapter in place.
        mAdapter = new InviteRankAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
        int padding = DisplayUtil.dip2px(getContext(), 20);
        vRecyclerView.setPadding(padding, 0, padding, 0);
        vRecyclerView.setBackgroundColor(Color.WHITE);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(mAdapter);
        // With type 0 only the rank tip shows, and with type 1 only the invite hint. Any other
        // type shows neither.
        layoutRankTip.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        tvInviteHint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mPresenter.getInviteRankData(type, savedInstanceState.getString("id"));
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
    public void setInviteRankData(List<ShareRankBean> content) {
        // The copy widens List<ShareRankBean> to List<Object>, which a plain cast cannot do. Null
        // is passed on as null.
        setData(content == null ? null : new ArrayList<>(content));
    }

    @Override
    public void setMyInviteData(List<RankByShareBean> content) {
        // This copies the list the same way for the invite list, so both lists reach the adapter
        // as List<Object>.
        setData(content == null ? null : new ArrayList<>(content));
    }

    @Override
    public void setData(List<Object> objects) {
        // Both kinds of result end up here. The adapter tells them apart row by row through
        // instanceof.
        mAdapter.setData(objects);
    }

    /**
     * A share-ranking row shows the name and the share count; an invite row the invited user and
     * when they came.
     */
    static class InviteRankAdapter extends BaseSimpleAdapt<Object> {

        InviteRankAdapter(Context context, List<Object> data, int mode) {
            super(context, data, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params.
            View view = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object data = getData().get(position);
            TextView name = holder.itemView.findViewById(android.R.id.text1);
            TextView count = holder.itemView.findViewById(android.R.id.text2);
            // An object of any other class sets no text, so its row keeps whatever text the
            // recycled holder showed last.
            if (data instanceof ShareRankBean) {
                name.setText(((ShareRankBean) data).getNick_name());
                count.setText(((ShareRankBean) data).getShare_count());
            } else if (data instanceof RankByShareBean) {
                // An invite row shows the invited user's name in the first line and the creation
                // time in the second line, where a rank row shows its count.
                name.setText(((RankByShareBean) data).getUsername());
                count.setText(((RankByShareBean) data).getCreate_time());
            }
        }
    }
}
