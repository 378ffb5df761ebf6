/*
 * Shows a teacher's profile above two course tabs, video and live, each a fragment that takes the
 * teacher id. bindView reads the "id" extra and fetches the profile to fill the header and the
 * follow button, while initView builds the pager adapter and ties it to the TabLayout. The follow
 * button sends a follow request, sets the button from its result code and then fetches the profile
 * again to refresh the fan count. onNewIntent reruns bindView and pushes the new id into tabs
 * already made when a new intent reaches an existing instance.
 */
package com.dorneza.app.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.TeacherBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.dorneza.app.utils.GlideUtil;
import com.common.lib.adapter.CommFragmentPagerAdapter;
import com.common.lib.util.spannable.SpanUtils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class TeacherInfoActivity extends BaseMvpActivity<TeacherInfoContract.Presenter> implements TeacherInfoContract.View {
    @BindView(R.id.tl_teacher)
    TabLayout vTabLayout;

    @BindView(R.id.viewPager)
    ViewPager vViewPager;

    @BindView(R.id.iv_teacher_bg)
    ImageView iv_teacher_bg;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_t_fan)
    TextView tv_t_fan;
    @BindView(R.id.tv_t_name)
    TextView tv_t_name;
    @BindView(R.id.tv_t_designer)
    TextView tv_t_designer;
    @BindView(R.id.tv_t_intro)
    TextView tv_t_intro;


    /**
     * Set from every profile response, null included; nothing in this class reads it back.
     */
    TeacherBean teacherBean;

    /**
     * The teacher id from the current intent. bindView sets it, and the tab fragments, the profile
     * request and the follow request all read it.
     */
    String id;

    public static void open(Context context, String id) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void open(Context context, String id, int actionFlag) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra("id", id);
        // actionFlag is OR-ed into the intent's flags through addFlags.
        intent.addFlags(actionFlag);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that bindView reads the new "id" extra through getIntent
        // and fetches the profile again. The course tabs made so far take the new id and load
        // again; a tab not shown yet reads it when its view is made.
        setIntent(intent);
        bindView(null);
        // Tabs without a cached fragment give null and are skipped; they pick up the new id later
        // through getItem, which reads the updated id field.
        CommFragmentPagerAdapter adapter = (CommFragmentPagerAdapter) vViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getCacheItem(i);
            if (fragment != null) {
                // Writing into the existing arguments Bundle keeps the new id if the fragment's
                // view is made again later.
                fragment.getArguments().putString("teacherId", id);
                // Only fragments whose view exists are rebound, because bindView works on their
                // views.
                if (fragment.getView() != null) {
                    ((BaseMvpFragment) fragment).bindView(fragment.getArguments());
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewpager_tbar;
    }

    @Override
    protected void initView() {
        // The two titles match positions 0 and 1 in getItem; any other position would return null.
        CommFragmentPagerAdapter mPageViewAdapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"视频课", "直播课"}) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;

                if (position == 0) {
                    // Takes the id field's value at the moment the pager first asks for this page.
                    fragment = VideoCourseFragment.newInstance(id);
                } else if (position == 1) {
                    fragment = LiveCourseFragment.newInstance(id);
                }

                return fragment;
            }
        };

        vViewPager.setAdapter(mPageViewAdapter);
        vTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vTabLayout.setupWithViewPager(vViewPager);
    }

    /**
     * Installs tab_layout_text as the tab's custom view on first use, then styles its
     * android.R.id.text1 as bold or normal. The custom view is only added on select or unselect,
     * so a tab whose selection never changed keeps the default tab view.
     */
    public void changeTabTextView(TabLayout.Tab tab, boolean isBold) {
        View view = tab.getCustomView();
        if (view == null) {
            tab.setCustomView(R.layout.tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        if (isBold) {
            textView.setTextAppearance(getContext(), R.style.TabLayoutBoldTextSize);
        } else {
            textView.setTextAppearance(getContext(), R.style.TabLayoutNormalTextSize);
        }
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Also runs from onNewIntent with a null Bundle; the id always comes from the current
        // intent, never from savedInstanceState.
        id = getIntent().getStringExtra("id");
        getTeacherInfo();
    }

    private void getTeacherInfo() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", id);
        Api.request().getTeacherInfo(requestMap)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<TeacherBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<TeacherBean> result) {
                        // Stored even when null; the views below change only for a non-null
                        // profile, so a null result leaves the previous header showing.
                        teacherBean = result.getData();

                        if (result.getData() != null) {

                            // The fan count is bold and followed by a plain suffix; a count of 120
                            // shows a bold "120" and then the suffix.
                            tv_t_fan.setText(new SpanUtils().append("" + result.getData().getFans_count()).setBold().append(" 粉丝").create());
                            tv_t_name.setText(result.getData().getTeacher_name());
                            tv_t_designer.setText(result.getData().getTeacher_title());
                            tv_t_intro.setText(result.getData().getTeacher_content());
                            setTeacherStatus(result.getData().isFollow());

                            GlideUtil.getInstance().loadImage(iv_teacher_bg, result.getData().getHeadImg(), true);

                        }
                    }
                });
    }


    /**
     * isFollow picks both the label and the background drawable, and the button is enabled on
     * every call.
     */
    private void setTeacherStatus(boolean isFollow) {
        tv_follow.setText(isFollow ? "取消关注" : "+ 关注");
        tv_follow.setBackgroundResource(isFollow ? R.drawable.shape_bg_btn_disable_radius_12 : R.drawable.shape_bg_btn_radius_12);
        tv_follow.setEnabled(true);
    }


    @OnClick({R.id.tv_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                followTeacher();
                break;
            default:
                break;
        }

    }

    /**
     * Chains two requests: the follow call, then a fresh profile fetch through flatMap. Only the
     * second result reaches the observer, which updates the fan count alone.
     */
    public void followTeacher() {
        Map<String, String> request = new HashMap<>();
        request.put("id", id);
        Api.request().followTeacher(request)
                .compose(RxUtil.io2main())
                .flatMap(new Function<BaseResponse<Object>, Observable<BaseResponse<TeacherBean>>>() {
                    @Override
                    public Observable<BaseResponse<TeacherBean>> apply(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // A response code of 1 shows the teacher as followed; any other code shows
                        // not followed.
                        setTeacherStatus(objectBaseResponse.getCode() == 1);
                        Map<String, String> requestMap = new HashMap<>();
                        requestMap.put("id", id);
                        // The refetched profile only refreshes the fan count; name, intro and
                        // follow state stay as they were set.
                        return Api.request().getTeacherInfo(requestMap)
                                .compose(RxUtil.io2main());
                    }
                })
                .subscribe(new NetSingleObserver<BaseResponse<TeacherBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<TeacherBean> result) {
                        // The loading indicator shown in onSubscribe is closed on both success and
                        // error, so each path calls cancelLoading.
                        cancelLoading();
                        if (result.getData() != null) {
                            tv_t_fan.setText(new SpanUtils().append("" + result.getData().getFans_count()).setBold().append(" 粉丝").create());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Shown when the chain is subscribed, before the follow request goes out,
                        // and it covers both requests.
                        showLoading();
                    }
                });
    }

}
