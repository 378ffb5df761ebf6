/*
 * Shows a bottom sheet with two tabs over a ViewPager, where each page is an InviteRankFragment
 * built from its position and the id argument. getView binds the views and then calls
 * initViewPager. That method sets the pager adapter, adds a listener that switches a tab's text
 * between bold and normal style, and links the tabs to the pager. The tab titles come from
 * TAG_ARRAY, which is handed to the adapter.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.live.invite.InviteRankFragment;
import com.dorneza.app.view.dialog.base.BaseRxDialog;
import com.common.lib.adapter.CommFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class InviteDialog extends BaseRxDialog<Object> implements View.OnClickListener {

    @BindView(R.id.tb_invite)
    TabLayout vTabLayout;
    @BindView(R.id.vp_invite)
    ViewPager vViewPager;

    String id;

    public static InviteDialog create(String id) {
        InviteDialog adDialog = new InviteDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("id", id);
        adDialog.setArguments(bundle);
        return adDialog;
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_invite, container, true);
        bindButterKnife(contentView);
        initViewPager();
        return contentView;
    }

    public void initViewPager() {
        //传入fm 和 选卡的title集合
        final String[] TAG_ARRAY = {"邀请排行", "我的邀请"};
        // Uses the child fragment manager so the pages belong to this dialog. getItem builds a
        // fresh fragment on each call, with position 0 for the first title and 1 for the second.
        CommFragmentPagerAdapter mPageViewAdapter = new CommFragmentPagerAdapter(getChildFragmentManager(),TAG_ARRAY){
            @Override
            public Fragment getItem(int position) {
                return InviteRankFragment.newInstance(position, id);
            }
        };
        vViewPager.setAdapter(mPageViewAdapter);
        //TabLayout 选项卡事件监听
        vTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching from tab 0 to tab 1 makes tab 1 bold here and tab 0 normal through
                // onTabUnselected.
                changeTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabTextView(tab, false);
            }

            // Reselecting keeps the style that is already applied.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //将ViewPager与TabLayout关联在一起
        vTabLayout.setupWithViewPager(vViewPager);
    }

    //改变Tab的字体样式
    public void changeTabTextView(TabLayout.Tab tab, boolean fontBold) {
        View tabView = tab.getCustomView();
        // A tab without a custom view gets tab_layout_text on the first call. That layout must
        // hold an android.R.id.text1 TextView, because the lookup result is used without a null
        // check.
        if (tabView == null) {
            tab.setCustomView(R.layout.tab_layout_text);
        }
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        if (fontBold) {
            tabTextView.setTextAppearance(getContext(), R.style.TabLayoutBoldTextSize);
        } else {
            tabTextView.setTextAppearance(getContext(), R.style.TabLayoutNormalTextSize);
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Stored with putCharSequence, but because a String was passed in, getString reads it back
        // unchanged.
        id = bundle.getString("id");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    protected int getWindowAnimations() {
        return R.style.AnimationDialogBottom;
    }

    /**
     * Bottom placement, matching the bottom slide animation above.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
