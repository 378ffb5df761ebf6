/*
 * Fills in BaseAdapt's placeholder and load-more hooks with library layouts, leaving subclasses to
 * supply the data rows. Loading, error and empty rows are inflated into plain SimpleViewHolders,
 * and tapping the error row calls the reload listener. Footer entries that are Footer objects get
 * a LoadMoreViewHolder whose text, divider lines and loading animation follow the Footer's type.
 * isShowNotMore decides whether the no-more-data state takes any space.
 */
package com.common.lib.recycleview.adapt;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;
import com.common.lib.recycleview.entity.Footer;
import com.common.lib.util.viewutil.DisplayUtil;

import java.util.List;

public abstract class BaseSimpleAdapt<T> extends BaseAdapt<T> {

    /**
     * When false, a Footer of type 3 collapses to zero height instead of showing.
     */
    protected boolean isShowNotMore = true;

    public BaseSimpleAdapt(Context context, List<T> data) {
        super(context, data);
    }

    public BaseSimpleAdapt(Context context, List<T> data, int mode) {
        super(context, data, mode);
    }

    public BaseSimpleAdapt(Context context,
                           List<T> data,
                           List headers,
                           List footers,
                           int mode) {
        super(context, data, headers, footers, mode);
    }

    /**
     * Takes effect on the footer's next bind, for example after updateFoot.
     */
    public void setShowNotMore(boolean showNotMore) {
        isShowNotMore = showNotMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_loading, parent, false);
        return new SimpleViewHolder(itemLayout);
    }

    @Override
    public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_error, parent, false);
        return new SimpleViewHolder(itemLayout);
    }

    /**
     * A new click listener is set on each bind; it reads mErrorNetListener at click time, so a
     * listener registered after binding is still used.
     */
    @Override
    public void onBindErrorViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
        simpleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorNetListener != null) {
                    mErrorNetListener.onClickReload();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_empty, parent, false);
        return new SimpleViewHolder(itemLayout);
    }


    /**
     * Returns null like the base class, so subclasses that add footers other than Footer objects
     * must override it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return super.onCreateFooterViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
        return new LoadMoreViewHolder(view);
    }

    /**
     * position is the index into mFooters. Only Footer entries are handled, and the base dispatch
     * created those rows through onCreateLoadMoreViewHolder, so the cast holds.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mFooters.get(position) instanceof Footer) {
            Footer footer = (Footer) mFooters.get(position);
            LoadMoreViewHolder loadMore = (LoadMoreViewHolder) holder;
            loadMore.itemView.setVisibility(View.VISIBLE);
            // The height is reset on every bind because type 3 with isShowNotMore off sets it to 0
            // on a view that may be reused for another state.
            loadMore.itemView.getLayoutParams().height = DisplayUtil.dip2px(getContext(), 62.0F);
            // Types 1 to 4 show loading, network error, no more data and timeout; any other type
            // only resets visibility and height, keeping earlier texts.
            if (footer.getType() == 1) {
                loadMore.line1.setVisibility(View.GONE);
                loadMore.line2.setVisibility(View.GONE);
                loadMore.loadMore.setText("正在加载...");
                loadMore.ivLoading.setVisibility(View.VISIBLE);
                // The cast below needs this background to be an AnimationDrawable; start makes its
                // frames run.
                loadMore.ivLoading.setBackgroundResource(R.drawable.anim_loading_black);
                AnimationDrawable anim = (AnimationDrawable) loadMore.ivLoading.getBackground();
                anim.start();
            } else if (footer.getType() == 2) {
                loadMore.loadMore.setText("网络异常");
                loadMore.line1.setVisibility(View.GONE);
                loadMore.line2.setVisibility(View.GONE);
                loadMore.ivLoading.setVisibility(View.GONE);
            } else if (footer.getType() == 3) {
                loadMore.loadMore.setText("无更多数据");
                loadMore.line1.setVisibility(View.VISIBLE);
                loadMore.line2.setVisibility(View.VISIBLE);
                loadMore.ivLoading.setVisibility(View.GONE);
                // Hiding the row and setting its height to 0 together make it take no space at the
                // end of the list.
                loadMore.itemView.setVisibility(isShowNotMore ? View.VISIBLE : View.GONE);
                if(!isShowNotMore){
                    loadMore.itemView.getLayoutParams().height =0;
                }
            }  else if (footer.getType() == 4) {
                loadMore.loadMore.setText("网络连接超时");
                loadMore.line1.setVisibility(View.GONE);
                loadMore.line2.setVisibility(View.GONE);
                loadMore.ivLoading.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds nothing beyond itemView, since placeholder rows need no view lookups.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the four child views once at creation, so each bind only sets their state.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLoading;
        TextView loadMore;
        View line1;
        View line2;

        LoadMoreViewHolder(View view) {
            super(view);
            ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
            loadMore = (TextView) view.findViewById(R.id.load_more);
            line1 = view.findViewById(R.id.line1);
            line2 = view.findViewById(R.id.line2);
        }
    }
}
