package com.common.lib.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * The served pull-to-refresh layout (ultra-ptr 1.0.11), with handlers that receive this type and
 * a refresh that can start without the header.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    private PtrHandler mPtrHandler;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(final PtrHandler handler) {
        mPtrHandler = handler;
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    /**
     * Starts a refresh as a pull does, but leaves the header where it is and its UI handlers
     * untold: the layout counts as refreshing until refreshComplete, which ends it as usual.
     * The served layout keeps that state private, so it is set here through reflection.
     */
    public void performRefreshNoUIHandler() {
        try {
            Field status = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mStatus");
            status.setAccessible(true);
            status.setByte(this, PTR_STATUS_LOADING);
            Field loadingStart = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mLoadingStartTime");
            loadingStart.setAccessible(true);
            loadingStart.setLong(this, System.currentTimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }
}
