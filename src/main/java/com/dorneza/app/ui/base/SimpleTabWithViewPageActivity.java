/*
 * Base for screens with a TabLayout over a ViewPager. initView does nothing, so a subclass must
 * call initViewPagerAndTabLayout itself once the views are bound. That method builds a pager
 * adapter from the getPagerItems titles and getFragment pages, then links the tabs to the pager.
 */
package com.dorneza.app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorneza.app.R;
import com.common.lib.adapter.CommFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public abstract class SimpleTabWithViewPageActivity<P extends BasePresenter> extends BaseMvpActivity<P> {



    @BindView(R.id.tab_layout)
    protected TabLayout vTabLayout;

    @BindView(R.id.viewPager)
    protected ViewPager vViewPager;
    
    @Override
    protected void initView() {

    }

    /**
     * 头部tab和viewPager实现联动
     */
    protected void initViewPagerAndTabLayout() {
        CommFragmentPagerAdapter mPageViewAdapter = new CommFragmentPagerAdapter(
                getSupportFragmentManager(), getPagerItems()) {
            @Override
            public Fragment getItem(int position) {
                return SimpleTabWithViewPageActivity.this.getFragment(position);
            }
        };
        vViewPager.setAdapter(mPageViewAdapter);
        // Runs after setAdapter, so the TabLayout builds its tabs from the adapter's pages.
        vTabLayout.setupWithViewPager(vViewPager);
    }

    /**
     *
     * @return fragment标题
     */
    protected abstract CharSequence[] getPagerItems();

    /**
     *
     * @param position 标签的索引
     * @return
     */
    protected abstract Fragment getFragment(int position);
}
