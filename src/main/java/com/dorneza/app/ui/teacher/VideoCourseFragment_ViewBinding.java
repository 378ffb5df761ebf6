/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it again on unbind; the id
 * is required, so binding fails if the layout lacks it.
 */
package com.dorneza.app.ui.teacher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class VideoCourseFragment_ViewBinding implements Unbinder {
    private VideoCourseFragment target;

    public VideoCourseFragment_ViewBinding(VideoCourseFragment target, View source) {
        this.target = target;

        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoCourseFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
    }
}
