/*
 * Base presenter that holds its view, ties EventBus registration to setView and onDetached, keeps
 * Rx subscriptions in a CompositeDisposable that onDetached clears, and can own one
 * activity-result launcher.
 */
package com.dorneza.app.ui.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter <V> {
    protected V mView;
    protected ActivityResultLauncher<Intent> mActivityResultLauncher;
    private CompositeDisposable mCompositeDisposable;

    protected void createResultLauncher(AppCompatActivity context, ActivityResultCallback<ActivityResult> activityResultCallback) {
        // Registers only once. AndroidX requires registerForActivityResult before the activity
        // reaches STARTED, so this must be called early, for example during onCreate.
        if (mActivityResultLauncher == null) {
            mActivityResultLauncher = context.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultCallback);
        }
    }

    /**
     * Attaching also registers this presenter on the default EventBus when enabledEventBus is
     * true, and onDetached undoes it.
     */
    public void setView(V view) {
        this.mView = view;
        onAttached();
    }

    public void onAttached() {
        if (enabledEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDetached() {
        if (mActivityResultLauncher != null) {
            mActivityResultLauncher.unregister();
        }
        if (enabledEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        cancelRequest();
    }

    public void onBackPressedLast() {

    }

    public abstract boolean enabledEventBus();

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // cancelRequest uses clear and then drops the composite, so this class never produces a
        // disposed one. The next addDisposable builds a fresh one.
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 退出界面时，取消所有正在请求中的请求
     */
    public void cancelRequest() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

}
