/*
 * Base pager adapter that shows one fragment per title, leaving creation of each fragment to
 * subclasses. The title array sets the page count and page titles, so it must be set, through the
 * titled constructor or setTitles, before the pager asks for pages. Each fragment the pager
 * instantiates is stored under its page's title, so getCacheItem can return it later.
 */
package com.common.lib.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.lib.util.systemutil.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class CommFragmentPagerAdapter extends FragmentPagerAdapter {
    private CharSequence[] mStrings ;
    /**
     * Keyed by title, so two pages with equal titles share one entry, and the later instantiated
     * fragment replaces the earlier one.
     */
    private Map<CharSequence,Fragment> mFragments ;
    public CommFragmentPagerAdapter(FragmentManager fm , CharSequence[] strings) {
        super(fm);
        mStrings = strings ;
        mFragments = new HashMap<>();
    }

    public CommFragmentPagerAdapter(FragmentManager fm){
        super(fm);
        mFragments = new HashMap<>();
    }

    public void setTitles(CharSequence[] strings){
        mStrings = strings ;
    }

    public int getTitleMaxLinesCount(){
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Log.unsolved("instantiateItem:"+fragment);
        mFragments.put(mStrings[position] , fragment);
        return fragment;
    }
    public Fragment getCacheItem(int position){
        // Returns null when no titles are set, for positions past the end, or when that page has
        // not been instantiated yet.
        if (mStrings == null || position>=mStrings.length){
            return null ;
        }
        CharSequence key = mStrings[position] ;
        return mFragments.get(key) ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mStrings[position];
    }

    @Override
    public int getCount() {
        return mStrings.length;
    }
}
