package com.common.lib.recycleview.adapt;

import android.view.View;

/**
 * The list's click callbacks. Positions are data indexes, headers not counted.
 */
public interface RecycleViewClickInterface {

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    interface OnItemLongClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A tap on the error row.
     */
    interface OnErrorNetListener {
        void onClickReload();
    }
}
