/*
 * Gives each fragment a presenter that lives as long as its view: onCreateView creates and
 * attaches it, and onDestroyView detaches it and clears the bound views. The helper methods pass
 * toast, loading, back and finish requests on. The activity calls do nothing when the fragment has
 * no host, and the loading calls also do nothing when the host is not a BaseActivity.
 */
package com.dorneza.app.ui.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorneza.app.ui.base.BaseActivity;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.BasePresenter;
import com.common.lib.util.ToastInstance;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment with a presenter, built like BaseMvpActivity: inflate getLayoutId, bind the views,
 * create the presenter named by the type argument, initView, attach the presenter, then
 * bindView with the fragment's arguments (where newInstance put its parameters).
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // This is null when no presenter type argument is found up the class chain or creation
        // fails, so the uses in this class check for null first.
        mPresenter = BaseMvpActivity.createPresenter(getClass());
        initView();
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
        // The parameter is named savedInstanceState but receives getArguments(), which is null if
        // the fragment was built without arguments.
        bindView(getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here rather than in onDestroy pairs with creation in onCreateView, so a
        // recreated view gets a new presenter.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void bindView(Bundle savedInstanceState);

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public void showToast(String msg) {
        ToastInstance.getInstance().show(msg);
    }

    public void showLoading() {
        Activity activity = getActivity();
        // instanceof is false for null, so a fragment with no host shows no loading and raises no
        // error.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void cancelLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).cancelLoading();
        }
    }

    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
