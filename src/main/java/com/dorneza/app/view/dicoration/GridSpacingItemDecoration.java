/*
 * Item decoration that spaces grid cells evenly by splitting the horizontal spacing across
 * columns. Row gaps go below each item when edges are included, or above every row after the first
 * when they are not.
 */
package com.dorneza.app.view.dicoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.viewutil.DisplayUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must equal the grid's span count, since the column is derived as position modulo this value;
     * zero makes the modulo throw.
     */
    private int spanCount;
    private int spacing;
    private int rowSpacing;
    private boolean includeEdge;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(context, spacing);
        this.rowSpacing = DisplayUtil.dip2px(context, spacing);
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing, int rowSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(context, spacing);
        this.rowSpacing = DisplayUtil.dip2px(context, rowSpacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30px, the columns get left/right 30/10, 20/20 and
            // 10/30, so every gap between cells and both outer edges measure 30; integer division
            // truncates when spacing is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = rowSpacing; // item bottom
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0: inner gaps stay 30 while
            // the outer edges get none.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = rowSpacing; // item top
            }
        }
    }

}
