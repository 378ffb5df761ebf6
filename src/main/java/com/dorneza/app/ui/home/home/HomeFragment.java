/*
 * Hosts two child fragments in one container and switches between them from a tab bar. bindView
 * adds the home page visible and the find page hidden. Afterwards, selecting a tab by its label
 * calls showFragment, which shows the matching child by tag and hides every other child in a
 * single transaction. currentFragmentTag records whichever child was last made visible, whether by
 * adding or by switching. Both children must be added before tab selection can find them by tag.
 */
package com.dorneza.app.ui.home.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.fragment.BaseFragment;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.dorneza.app.ui.home.find.FindFragment;
import com.dorneza.app.ui.home.fragment.HomePageFragment;
import com.dorneza.app.utils.Log;
import com.dorneza.app.utils.TabLayoutUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View {

   HomePageFragment homeFragment;
   FindFragment findFragment;

   @BindView(R.id.tab) TabLayout tab;
   /**
    * Set true in the constructor. When it is false, newly added fragments are neither shown nor
    * hidden, and showFragment refuses to switch.
    */
   boolean isFragmentTogether;
   String currentFragmentTag;

   public HomeFragment() {
      isFragmentTogether = true;
   }

   @Override public int getLayoutId() {
      return R.layout.fragment_home;
   }

   @Override protected boolean isNeedOnBack() {
      return false;
   }

   @Override public void bindView(Bundle savedInstanceState) {
      homeFragment = new HomePageFragment();
      findFragment = new FindFragment();

      // The home page goes in first and visible, and find goes into the same container hidden.
      // Switching tabs therefore only toggles visibility and never re-adds either fragment.
      addFragment(R.id.container_home, homeFragment, true);
      addFragment(R.id.container_home, findFragment, false);

      TabLayoutUtil.build(tab).enableChangeStyle();
      tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override public void onTabSelected(TabLayout.Tab tab) {
            Log.lifecycle("tab:" + tab.getText());
            // Tabs without text are ignored. Labelled tabs are compared with the two fixed labels,
            // and any other label does nothing.
            if (TextUtils.isEmpty(tab.getText())) {
               return;
            }
            if ("推荐".contentEquals(tab.getText())) {
               showFragment(homeFragment.getFragmentTag());
            } else if ("发现".contentEquals(tab.getText())) {
               showFragment(findFragment.getFragmentTag());
            }
         }

         @Override public void onTabUnselected(TabLayout.Tab tab) {

         }

         @Override public void onTabReselected(TabLayout.Tab tab) {

         }
      });
   }

   @Override public void initView() {

   }

   /**
    * 添加frament
    */
   private void addFragment(int resId, BaseFragment fragment, boolean isShow) {
      // If the child manager already holds a fragment under this tag, that instance is shown or
      // hidden instead of adding a duplicate, and the passed fragment is left unused.
      final BaseFragment baseFragment =
         (BaseFragment) getChildFragmentManager().findFragmentByTag(fragment.getFragmentTag());
      FragmentTransaction ftr = getChildFragmentManager().beginTransaction();
      if (baseFragment == null) {
         addFragment(ftr, resId, fragment, isShow);
      } else {
         if (isShow) {
            currentFragmentTag = fragment.getFragmentTag();
            ftr.show(baseFragment);
         } else {
            ftr.hide(baseFragment);
         }
      }
      ftr.commit();
   }

   /**
    * Adds the fragment under its own tag. Visibility is set only while isFragmentTogether is true,
    * and a shown fragment becomes the current tag.
    */
   private void addFragment(FragmentTransaction ftr, int resId, BaseFragment fragment,
      boolean IsShow) {
      ftr.add(resId, fragment, fragment.getFragmentTag());
      if (isFragmentTogether) {
         if (IsShow) {
            currentFragmentTag = fragment.getFragmentTag();
            ftr.show(fragment);
         } else {
            ftr.hide(fragment);
         }
      }
   }

   /**
    * Shows the child whose tag equals fragmentTag and hides all others, returning whether a match
    * was found. With isFragmentTogether false, it returns true without touching any fragment.
    */
   public Boolean showFragment(String fragmentTag) {
      if (!isFragmentTogether) {
         com.dorneza.app.utils.Log.lifecycle("只允许并列的方式");
         return true;
      }
      boolean isAddSuccess = false;
      BaseFragment baseFragment = null;
      final FragmentTransaction fragmentTransaction =
         getChildFragmentManager().beginTransaction();
      final List<Fragment> fragments = getChildFragmentManager().getFragments();
      if (fragments.size() > 0) {
         for (Fragment fragment : fragments) {
            // The fragment list may contain null slots, so those are skipped rather than
            // dereferenced.
            if (fragment == null) continue;
            if (fragmentTag.equals(fragment.getTag())) {
               isAddSuccess = true;
               baseFragment = (BaseFragment) fragment;
               currentFragmentTag = fragmentTag;
               fragmentTransaction.show(fragment);
            } else {
               fragmentTransaction.hide(fragment);
            }
         }
      }
      // Allowing state loss lets a tab switch made after the state is saved commit instead of
      // throwing.
      fragmentTransaction.commitAllowingStateLoss();
      if (baseFragment != null) {
         // Runs only when a match was found, after the commit has been queued.
         baseFragment.onTopStack(false);
      }
      return isAddSuccess;
   }
}
