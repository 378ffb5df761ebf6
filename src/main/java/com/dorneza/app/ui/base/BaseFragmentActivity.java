/*
 * Hosts fragments in R.id.container in one of two modes, chosen once by isFragmentTogether. In
 * parallel mode, fragments stay added and are switched by show and hide, and currentFragmentTag
 * names the visible one. In stack mode, each added fragment hides the previous one, joins the
 * FragmentManager back stack and pushes its tag on fragmentTagList, which onBack pops. Back
 * presses, activity results and parent-child messages are routed by tag to BaseFragment instances,
 * and the mode state is saved in the instance Bundle.
 */
package com.dorneza.app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.fragment.BaseFragment;
import com.dorneza.app.utils.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    private String currentFragmentTag;
    /**
     * Stack-mode record of added tags, with the top fragment last. It is created in initView, so a
     * stack-mode addFragment must not run before that.
     */
    private ArrayList<String> fragmentTagList;
    private boolean isFragmentTogether;
    /**
     * Stays true until the first onResume, so the resume after creation does not call onTopStack.
     */
    private boolean isFirstComing = true;

    public String getCurrentFragmentTag() {
        return currentFragmentTag;
    }


    @Override
    protected void initView() {
        initFragment();
    }


    @Override
    protected void bindView(Bundle savedInstanceState) {
        onAddFragments(savedInstanceState);
    }

    private void initFragment() {
        fragmentTagList = new ArrayList<>();
        // Caches the subclass's answer. onRestoreInstanceState overwrites it, together with the
        // saved list.
        isFragmentTogether = isFragmentTogether();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putBoolean("isFirstComing", isFirstComing);
        outState.putBoolean("isFragmentTogether", isFragmentTogether);
        outState.putStringArrayList("fragmentTagList", fragmentTagList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentFragmentTag = savedInstanceState.getString("currentFragmentTag");
        isFirstComing = savedInstanceState.getBoolean("isFirstComing");
        isFragmentTogether = savedInstanceState.getBoolean("isFragmentTogether");
        fragmentTagList = savedInstanceState.getStringArrayList("fragmentTagList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling, parallel mode also passes the result to the visible
        // fragment.
        if (isFragmentTogether && currentFragmentTag != null) {
            Fragment baseFragment = getSupportFragmentManager()
                    .findFragmentByTag(currentFragmentTag);
            if (baseFragment != null) {
                baseFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume after the first, parallel mode tells the visible fragment it is on top
        // again with onTopStack(true). showFragment sends false.
        if (!isFirstComing) {
            if (isFragmentTogether && currentFragmentTag != null) {
                Fragment baseFragment = getSupportFragmentManager()
                        .findFragmentByTag(currentFragmentTag);
                if (baseFragment != null) {
                    ((BaseFragment) baseFragment).onTopStack(true);
                    return;
                }
            }
        } else {
            isFirstComing = false;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract void onAddFragments(Bundle savedInstanceState);

    /**
     * Fragment是否以并列方式切换显示
     *
     * @return
     */
    public abstract boolean isFragmentTogether();

    /**
     * Runs the framework back press first, which pops the last back-stack transaction or finishes
     * the activity. Then, in stack mode, it drops the top tag and shows the new top. Example: with
     * tags [A, B], B's transaction is popped, the list becomes [A] and A is shown.
     */
    public void onBack() {
        super.onBackPressed();
        if (!isFragmentTogether) {
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                fragmentTagList.remove(fragmentTagList.size() - 1);
                if (fragmentTagList.size() > 0) {
                    String fragmentTag = fragmentTagList.get(fragmentTagList.size() - 1);
                    BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                            .findFragmentByTag(fragmentTag);
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A fragment found by tag handles the press through onBackFragment. With no tag, or no
        // such fragment, onBack runs.
        if (isFragmentTogether) {
            if (!TextUtils.isEmpty(currentFragmentTag)) {
                BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(currentFragmentTag);
                if (baseFragment != null) {
                    baseFragment.onBackFragment();
                } else {
                    onBack();
                }
            } else {
                onBack();
            }
        } else {

            // Stack mode asks the top of fragmentTagList, not currentFragmentTag.
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                String currentFragmentTag = fragmentTagList
                        .get(fragmentTagList.size() - 1);
                BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(currentFragmentTag);
                if (baseFragment != null) {
                    baseFragment.onBackFragment();
                } else {
                    onBack();
                }
            } else {
                onBack();
            }
        }
    }

    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, true);
    }

    public void addFragment(BaseFragment fragment, boolean isShow) {
        addFragment(R.id.container, fragment, isShow);
    }

    /**
     * In parallel mode, an existing fragment with the same tag is shown or hidden rather than
     * added again. Otherwise the fragment is added. Only this overload commits.
     */
    private void addFragment(int resid, BaseFragment fragment, boolean isShow) {

        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(fragment.getFragmentTag());
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        if (baseFragment != null && isFragmentTogether) {
            if (isShow) {
                currentFragmentTag = fragment.getFragmentTag();
                ftr.show(baseFragment);
            } else {
                ftr.hide(baseFragment);
            }
        } else {
            addFragment(ftr, resid, fragment, isShow);
        }
        ftr.commit();
    }

    private void addFragment(FragmentTransaction ftr, int resid, BaseFragment fragment, boolean IsShow) {
        ftr.add(resid, fragment, fragment.getFragmentTag());
        if (isFragmentTogether) {
            if (IsShow) {
                currentFragmentTag = fragment.getFragmentTag();
                ftr.show(fragment);
            } else {
                ftr.hide(fragment);
            }
        } else {
            currentFragmentTag = fragment.getFragmentTag();
            // The first fragment gets no back-stack entry and hides nothing, so a back press with
            // only it left finishes the activity. Later adds hide the current top and record the
            // transaction, so popping it shows that fragment again.
            if (fragmentTagList.size() > 0) {
                ftr.addToBackStack(null);
                String fragmentTag = fragmentTagList.get(fragmentTagList
                        .size() - 1);
                BaseFragment hide = (BaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(fragmentTag);
                ftr.hide(hide);

            }
            fragmentTagList.add(fragment.getFragmentTag());
        }
    }

    public Boolean showFragment(String tag) {

        // Stack mode is refused with a log line but still returns true.
        if (!isFragmentTogether) {
            Log.lifecycle("只允许并列的方式");
            return true;
        }
        Boolean isAddSuccess = false;
        BaseFragment sF = null;
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // In one transaction, shows the fragment whose tag matches and hides every other, skipping
        // null entries. If no tag matches, everything is hidden and false is returned.
        if (fragments.size() > 0) {
            for (Fragment fm : fragments) {
                if (fm == null) {
                    continue;
                }
                if (tag.equals(fm.getTag())) {
                    sF = (BaseFragment) fm;
                    currentFragmentTag = tag;
                    ftr.show(fm);
                    isAddSuccess = true;
                } else {
                    ftr.hide(fm);
                }
            }
        }
        // Commits allowing state loss so it can run after state is saved. onTopStack(false)
        // follows the commit.
        ftr.commitAllowingStateLoss();
        if (sF != null) {
            sF.onTopStack(false);
        }
        return isAddSuccess;
    }

    /**
     * Delivers obj with RESULT_OK to one fragment by tag. A missing tag does nothing.
     */
    public void sendFragmentEvent(String fragmentTag, int requestCode, Object obj) {
        BaseFragment baseFragment =
                (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (baseFragment != null) {
            baseFragment.onInteractWithParentResult(requestCode, Activity.RESULT_OK, obj);
        }
    }

    public void sendToAllFragmentEvent(int requestCode, Object obj) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                continue;
            }
            ((BaseFragment) fragment).onInteractWithParentResult(requestCode, Activity.RESULT_OK, obj);
        }
    }

    /**
     * 父与子fragment的相互通信
     *
     * @param fragmentTag
     * @param isOneWay
     * @param requestCode
     */
    public void interactWithChild(String fragmentTag,
                                  boolean isOneWay, int requestCode, Object obj) {
        // Only the currently visible fragment can reach the parent. doInteractWithChild computes
        // the reply, and a two-way call sends it back through onInteractWithParentResult.
        if (fragmentTag.equals(getCurrentFragmentTag())) {
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTag);
            if (baseFragment != null) {
                Object resObj = doInteractWithChild(requestCode, obj);
                if (!isOneWay) {
                    baseFragment.onInteractWithParentResult(requestCode, Activity.RESULT_OK, resObj);
                }
            }
        }
    }

    /**
     * The default reply is null. Subclasses override this to answer by requestCode.
     */
    public Object doInteractWithChild(int requestCode, Object obj) {
        return null;
    }
}
