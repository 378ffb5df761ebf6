/*
 * Pager adapter over a fixed list of ready-made views, with optional titles. The pager's page
 * objects are the views themselves.
 */
package com.common.lib.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * View 和 viewpager 的适配器
 */

public class CommViewPagerAdapter extends PagerAdapter {

    /**
     * Holds the caller's list itself, so changes to it, or clearView, affect both.
     */
    protected List<? extends View> mViewList;
    String[] mArrTitle;

    public CommViewPagerAdapter(List<? extends View> viewList) {
        mViewList = viewList;
    }

    public CommViewPagerAdapter(List<? extends View> lst, String[] ary_title) {
        mViewList = lst;
        mArrTitle = ary_title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the list adds nothing to the container and returns the adapter itself as
        // the page object.
        if (position < mViewList.size()) {
            View v_temp = mViewList.get(position);
            container.addView(v_temp);
            return v_temp ;
        }
        return this;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mArrTitle != null && position < mArrTitle.length) return mArrTitle[position];
        // With no title for the position, the page gets the literal text "null".
        return "null";
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    public List<? extends View> getList() {
        return mViewList;
    }
    @Override
    public int getItemPosition(Object object) {
        // A view no longer in the list returns POSITION_NONE, so after notifyDataSetChanged the
        // pager removes that page.
        if (mViewList.contains(object)) {
            return super.getItemPosition(object);
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }
    public void clearView() {
        if (mViewList != null) {
            for (View view : mViewList) {

            }
            // Empties the list shared with the caller, so getCount then returns zero.
            mViewList.clear();
        }
    }
}
