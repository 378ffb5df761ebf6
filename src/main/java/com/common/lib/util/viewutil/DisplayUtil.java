package com.common.lib.util.viewutil;

import android.content.Context;

public class DisplayUtil {

    /**
     * Rounds to the nearest pixel, negative values too.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Follows the user's font scale.
     */
    public static int sp2px(Context context, float spValue) {
        return Math.round(spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
