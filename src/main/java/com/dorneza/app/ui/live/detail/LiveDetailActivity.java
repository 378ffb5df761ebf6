/*
 * Shows a live-detail screen with a collapsing app bar, a four-tab pager of HistoryFragment pages
 * and a bottom button that starts a password flow. open() launches it with no extras. initView()
 * fills the pager and logs every app-bar offset change. bindView() sets up the bottom button. A
 * click opens an input dialog, and the value it emits is shown as a toast before a checkPwd
 * request is sent through RxUtil.io2main(). The fields below are filled by the matching
 * _ViewBinding class, so they are null until that binding has run.
 */
package com.dorneza.app.ui.live.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.live.detail.content.HistoryFragment;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.dialog.EditLivePwdDialog;
import com.common.lib.adapter.CommFragmentPagerAdapter;
import com.dorneza.app.utils.Log;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class LiveDetailActivity extends BaseMvpActivity<LiveDetailPresenter> implements LiveDetailContract.View {

    @BindView(R.id.iv_bg)
    AppCompatImageView ivBg;
    @BindView(R.id.collapse_layout)
    CollapsingToolbarLayout collapseLayout;
    @BindView(R.id.tab_layout)
    TabLayout vTabLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.view_pager)
    ViewPager vViewPager;
    @BindView(R.id.bbcv_commit)
    BottomButtonCardView bbcvCommit;

    /**
     * Builds an explicit intent with no extras, so the screen receives no arguments; under Android
     * rules a non-activity context would also need the new-task flag for startActivity to succeed.
     */
    public static void open(Context context) {
        final Intent intent = new Intent(context, LiveDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void initView() {
        initViewPager();
        // AppBarLayout reports 0 when fully expanded and increasingly negative offsets as it
        // collapses; each change is only logged here.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.lifecycle("verticalOffset:" + verticalOffset);
            }
        });
    }

    /**
     * The four titles fix the page count at four. getItem builds a fresh HistoryFragment with the
     * page index 0 to 3 as its type, so the first two tabs show different hint views and the last
     * two show neither.
     */
    public void initViewPager() {
        CommFragmentPagerAdapter mPageViewAdapter = new CommFragmentPagerAdapter(getSupportFragmentManager(),
                new String[]{"详情", "评论", "课程", "往期"}) {
            @Override
            public Fragment getItem(int position) {
                return HistoryFragment.newInstance(position);
            }
        };
        vViewPager.setAdapter(mPageViewAdapter);
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        vTabLayout.setupWithViewPager(vViewPager);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        bbcvCommit.setText("密码输入");
        bbcvCommit.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(View view, CharSequence value, int position) {
                // showRx returns a Single; the observer's onSingleNext receives the string entered
                // in the dialog.
                EditLivePwdDialog.create(null, "", 2).showRx(getContext())
                        .subscribe(new MySingleObserver<String>() {

                            @Override
                            public void onSingleNext(String value) {
                                ToastInstance.getInstance().show(value);
                                // checkPwd takes no arguments, so the entered value does not reach
                                // this request.
                                Api.request().checkPwd()
                                        .compose(RxUtil.io2main())
                                        .subscribe(new NetSingleObserver<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse result) {

                                            }
                                        });

                            }

                        });
            }
        });
    }
}
