/*
 * Dialog base that binds annotated views of a content view to this instance with ButterKnife and
 * releases that binding when the dialog detaches.
 */
package com.dorneza.app.view.dialog.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.view.dialog.BaseCustomDialog;

public abstract class BaseBinderDialog extends BaseCustomDialog {
    private Unbinder mUnbinder;


    //使用butterKnife神器
    public void bindButterKnife(View contentView) {

        mUnbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets the dialog detach even when bindButterKnife was never called.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder=null;
        }
    }


}
