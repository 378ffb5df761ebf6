package com.dorneza.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's round image view.
 */
public class CircleImageView extends com.common.lib.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
