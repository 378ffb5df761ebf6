/*
 * Adapter base whose empty state is a bare View with no content instead of an inflated layout, so
 * an empty list shows nothing.
 */
package com.dorneza.app.ui.base.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseEmptySimpleAdapt<T> extends BaseSimpleAdapt<T> {


    public BaseEmptySimpleAdapt(Context context, List<T> data, int mode) {
        super(context, data, mode);
    }


    public BaseEmptySimpleAdapt(Context context, List<T> mData) {
        super(context, mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View empyView = new View(parent.getContext());
        // Resets the head height to 0 each time an empty holder is created.
        setmHeadHeight(0);
        return new SimpleViewHolder(empyView);
    }

    /**
     * Nothing to fill, since the empty view is a plain View with no children.
     */
    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
