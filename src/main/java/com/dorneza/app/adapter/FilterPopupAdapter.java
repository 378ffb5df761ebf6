/*
 * Lists filter options as text rows, highlighting at most one selected row with the main color and
 * aligning the text with a settable gravity. setIndex and setGravity only store the value. Rows
 * already on screen change only once they are bound again.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.ConvertUtil;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;

import java.util.List;

public class FilterPopupAdapter extends BaseSimpleAdapt<CharSequence> {

    /**
     * Null means nothing is selected; otherwise it holds the adapter position to highlight.
     */
    private Integer mIndex;
    private int gravity = Gravity.CENTER_VERTICAL;

    public FilterPopupAdapter(Context context, List<CharSequence> data, int mode) {

        super(context, data,mode);
    }

    public void setIndex(Integer index) {
        this.mIndex = index;
    }

    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_filter_popup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vHolder = (ViewHolder) holder;

        // mIndex is unboxed only after the null check; with mIndex 2, only position 2 gets the
        // main color, and every other row is set transparent, which also resets recycled rows.
        vHolder.vTvName.setBackgroundColor((mIndex != null && mIndex == position)
                ? ColorUtil.main() : Color.TRANSPARENT);
        // Each CharSequence is turned into a String and passed through creditCompletion before it
        // is shown.
        vHolder.vTvName.setText(ConvertUtil.creditCompletion(mData.get(position).toString()));
        vHolder.vTvName.setGravity(gravity);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName) TextView vTvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
