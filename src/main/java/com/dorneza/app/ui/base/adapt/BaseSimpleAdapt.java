/*
 * Extends the library adapter of the same name with the app's loading row and a configurable empty
 * row. The library asks for an empty holder, which is inflated from rv_base_empty and bound by
 * ButterKnife, and then binds it. The current message and icon flag are applied only at that bind,
 * so the setters take effect on the next bind of the empty row.
 */
package com.dorneza.app.ui.base.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;

import java.util.List;

public abstract class BaseSimpleAdapt<T> extends com.common.lib.recycleview.adapt.BaseSimpleAdapt<T> {

    /**
     * Takes effect the next time the empty row is bound; nothing is redrawn here.
     */
    public void setEmptyContent(CharSequence empyContent) {
        this.mEmptyContent = empyContent;
    }

    private CharSequence mEmptyContent = "暂无数据";

    private boolean isEnableEmptyIcon = true;

    public BaseSimpleAdapt(Context context, List<T> data, int mode) {
        super(context, data, mode);

    }

    public BaseSimpleAdapt(Context context, List<T> data, List mHeaders, List mFooters, int mode) {
        super(context, data, mHeaders, mFooters, mode);
    }

    public void setEnableEmptyIcon(boolean enableEmptyIcon) {
        isEnableEmptyIcon = enableEmptyIcon;
    }

    public BaseSimpleAdapt(Context context, List<T> mData) {
        super(context, mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_rv_loading, parent, false);
        return new SimpleViewHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_base_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs onCreateEmptyViewHolder to return this ViewHolder, so a subclass that
        // replaces one must replace the other.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.vTvNoData.setText(mEmptyContent);
        // GONE frees the icon's space in the layout instead of leaving a blank gap.
        viewHolder.vIvNoData.setVisibility(isEnableEmptyIcon ? View.VISIBLE : View.GONE);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nodata)
        TextView vTvNoData;
        @BindView(R.id.iv_nodata)
        ImageView vIvNoData;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
