/*
 * Base fragment that routes back presses and messages through its host, which must be a
 * BaseFragmentActivity because both paths cast getActivity() to it. onBackFragment picks the path
 * from isNeedOnBack: true hands the press to the activity's onBack, and false finishes the
 * activity. interactWithParent sends this fragment's tag, a one-way flag, a code and data to the
 * activity, and replies arrive in onInteractWithParentResult.
 */
package com.dorneza.app.ui.base.fragment;

import com.dorneza.app.ui.base.BaseFragmentActivity;
import com.dorneza.app.utils.Log;

public abstract class BaseFragment extends BFragment {


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract boolean isNeedOnBack();

    /**
     * 当前页处于栈顶的时候回调
     */
    public void onTopStack(boolean isActivityResume) {

    }

    /**
     * 处理stack content页的返回事件,返回主页事件交由Activity处理
     */
    public void onBack() {
        ((BaseFragmentActivity) getActivity()).onBack();
    }

    /**
     * Final, so subclasses steer back handling through isNeedOnBack and by overriding onBack or
     * onBackActivity rather than this dispatcher.
     */
    public final void onBackFragment() {
        if (isNeedOnBack()) {
            onBack();
        } else {
            onBackActivity();
        }
    }

    public void onBackActivity() {
        getActivity().finish();
    }


    /**
     * 与Activity的交互
     */
    public void interactWithParent(int code, Object data) {
        ((BaseFragmentActivity) getActivity()).interactWithChild(getFragmentTag(), false, code, data);
    }

    /**
     * 与Activity的交互
     */
    public void interactWithParent(boolean isOneWay, int code, Object data) {
        ((BaseFragmentActivity) getActivity()).interactWithChild(getFragmentTag(), isOneWay, code, data);
    }

    /**
     * 接收与Activity交互的结果
     */
    public void onInteractWithParentResult(int code, int result, Object data) {
        // Only logs by default; a subclass overrides it to act on the reply.
        Log.lifecycle("onInteractWithParentResult");
    }

    /**
     * 获取Fragment的标示符
     */
    public abstract String getFragmentTag();
}
