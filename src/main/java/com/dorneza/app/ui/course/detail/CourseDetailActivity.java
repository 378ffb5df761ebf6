/*
 * Shows one course: a video player at the top, a price or password bar below it, and a sectioned
 * list of titles, HTML intro, lesson directory, comments, spacers and related courses, with tabs
 * kept in step with the list. The activity is the passive view. CourseDetailPresenter holds the
 * course, authorization, trial and price state, and it calls back setData, setCourseInfo,
 * playVideo, onVideoChanged and the other contract methods. playVideo builds a new ExoPlayer for
 * each video. onStop saves the position and resets the player, and onStart restores it only for
 * authorized users. Time spent in the foreground is added up across onResume and onPause and is
 * reported with the playback position when the user leaves with the back key.
 */
package com.dorneza.app.ui.course.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CourseAdapter;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.course.CourseDetailBean;
import com.dorneza.app.module.course.ICourse;
import com.dorneza.app.net.RequestEngineHelper;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.pay.PayActivity;
import com.dorneza.app.ui.teacher.TeacherInfoActivity;
import com.dorneza.app.ui.vip.VipGuideActivity;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.CustomerImageGet;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.OperationUtils;
import com.dorneza.app.utils.RecycleViewUtil;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.utils.video.AviExtractorsFactory;
import com.dorneza.app.utils.video.PlayerState;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.ZoomableExoPlayerView;
import com.dorneza.app.view.dialog.AdDialog;
import com.dorneza.app.view.pop.VipPricePop;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.util.spannable.SpanUtils;
import com.common.lib.util.systemutil.DateTimeUtil;
import com.dorneza.app.utils.Log;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.toolbar.TopBar;
import com.common.view.toolbar.TopBarCallback;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelvador.uimodule.utils.KeyboardsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Implements the contract's View side. Every data decision is delegated to mPresenter, which the
 * base MVP activity supplies before bindView runs.
 */
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View {

    /**
     * The single list holding every section. Its rows are built by CourseDetailAdapter from
     * ICourse items of mixed types.
     */
    @BindView(R.id.rv_course)
    RecyclerView vRvCourse;

    @BindView(R.id.tvSpeed)
    TextView vTvSpeed;

    /**
     * Tabs that jump to list sections. The scroll listener in bindView also moves the tab
     * indicator as the list scrolls.
     */
    @BindView(R.id.tab_layout)
    TabLayout vTabLayout;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;

    /**
     * Hosts the ExoPlayer instance. A new player is attached each time initVideoView runs.
     */
    @BindView(R.id.exoplayerView)
    ZoomableExoPlayerView vPlayerView;


    @BindView(R.id.layout)
    CoordinatorLayout layout;

    /**
     * Created in initViewPager and reused by the scroll listener and by changeRecycleViewPosition,
     * so those two must not run before initViewPager.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Optional extra from the three-argument open(). It is only passed on to PayActivity in toBuy
     * and may be null.
     */
    private String liveId;

    /**
     * Password-viewing button, shown only for sale group 30. Its click handler is attached in
     * setCourseInfo.
     */
    @BindView(R.id.bbcv_pwd)
    BottomButtonCardView bbcvPwd;
    @BindView(R.id.tv_course_intro)
    TextView tvCourseIntro;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.layout_teacher)
    ConstraintLayout layoutTeacher;
    @BindView(R.id.layout_buy)
    ConstraintLayout layoutBuy;
    @BindView(R.id.layout_comment)
    ConstraintLayout layoutComment;
    @BindView(R.id.tv_common_price)
    TextView tvCommonPrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.iv_zl)
    ImageView ivZl;
    @BindView(R.id.tv_zl)
    TextView tvZl;
    @BindView(R.id.tv_zl_tip)
    TextView tvZlTip;

    @BindView(R.id.iv_limit)
    ImageView ivLimit;
    @BindView(R.id.tv_anchor_intro)
    TextView tvAnchorIntro;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.tv_limit_date_tip)
    TextView tvLimitDateTip;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    /**
     * Player container. ibtnRotateClicked switches its height between 200dp and MATCH_PARENT for
     * full screen.
     */
    @BindView(R.id.layout_player)
    ConstraintLayout layout_player;
    /**
     * Overlay over the player showing tv_play_tip: click to try, pay to watch, or password. It is
     * hidden while authorized playback runs.
     */
    @BindView(R.id.layout_play_tip)
    FrameLayout layout_play_tip;
    @BindView(R.id.tv_play_tip)
    TextView tv_play_tip;
    /**
     * Its tag carries the teacher id as a String, set in setCourseInfo and read back when the
     * avatar is clicked.
     */
    @BindView(R.id.civ_anchor_icon)
    ImageView civAnchorIcon;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tbar)
    TopBar tbar;
    @BindView(R.id.collapse_layout)
    CollapsingToolbarLayout collapseLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    /**
     * Cover image loaded from the course thumbnail. For unauthorized viewers it is hidden once the
     * player reaches STATE_READY.
     */
    @BindView(R.id.iv_video)
    ImageView iv_video;
    /**
     * Purchase agreement checkbox. toBuy refuses to open payment while it is unchecked.
     */
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.gp_price_right)
    Group gp_price_right;
    @BindView(R.id.tv_course_watch_info)
    TextView tvCourseWatchInfo;
    /**
     * Trial countdown label. Its bottom margin moves with the player controller's visibility.
     */
    @BindView(R.id.tv_try_look_time)
    TextView tv_try_look_time;

    @BindView(R.id.tv_buy_vip)
    TextView tv_buy_vip;

    /**
     * Bar that compares prices. setPrice and setControlView both set its visibility, and
     * setControlView runs later in setCourseInfo, so its choice is the one that stays.
     */
    @BindView(R.id.view_vip_tip)
    ConstraintLayout viewVipTip;

    @BindView(R.id.tv_left_price_tip)
    TextView tv_left_price_tip;

    @BindView(R.id.tv_vip_price_tip)
    TextView tv_vip_price_tip;

    @BindView(R.id.gp_good_tip)
    Group gp_good_tip;

    /**
     * Looked up with findViewById in initView instead of ButterKnife. It is shown when a trial is
     * offered and hidden for authorized users.
     */
    private View view_control;

    /**
     * Holds the window, position and playWhenReady saved in onStop. onStart and playVideo read
     * them back, and onVideoChanged clears the position.
     */
    private final PlayerState mPlayerState = new PlayerState();

    /**
     * Playback speeds that tvSpeedClicked cycles through in order, wrapping back to the first.
     */
    private final float[] mSpeeds = new float[]{1.0f, 1.3f, 1.5f, 2.0f};

    /**
     * Price popup shown after the coupon dialog returns. It is kept so onViewChangedByBuySuccess
     * can dismiss it.
     */
    VipPricePop vipPricePop;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Created in initViewPager. bindView attaches the item click listener to it afterwards, so the
     * order of the two calls matters.
     */
    CourseDetailAdapter adapter;

    /**
     * Starts the detail screen for one course. The "courseId" extra is read in bindView and again
     * in toBuy.
     */
    public static void open(Context context,String courseId){
        Intent intent = new Intent(context,CourseDetailActivity.class);
        intent.putExtra("courseId",courseId);
        context.startActivity(intent);
    }

    /**
     * Same as the single-id open(), but also passes "liveId", which bindView stores and toBuy
     * forwards to payment.
     */
    public static void open(Context context,String courseId,String liveId){
        Intent intent = new Intent(context,CourseDetailActivity.class);
        intent.putExtra("courseId",courseId);
        intent.putExtra("liveId",liveId);
        context.startActivity(intent);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * Runs the one-time view setup. The share icon in the top bar delegates sharing to the
     * presenter.
     */
    @Override
    protected void initView() {
        OperationUtils.agreementSet(cbAgreement);
        view_control = findViewById(R.id.view_control);

        tbar.setRightImage(R.mipmap.ic_share_black);
        tbar.setRightMode(1);
        tbar.setCallback(new TopBarCallback() {
            @Override
            public void onRightClicked(View v) {
                super.onRightClicked(v);
                mPresenter.shareCourse();
            }
        });
    }

    /**
     * Current player, or null before the first playVideo, after an empty URL, or after
     * onVideoChanged releases it for unauthorized viewers. Every use below checks for null.
     */
    private SimpleExoPlayer mSimpleExoPlayer;
    /**
     * Last state reported to the player listener. It uses the Player.STATE_* values.
     */
    private int mState;

    /**
     * Built by initVideoView for the current URL. onStart reattaches it because stop(true) in
     * onStop clears the player's media.
     */
    private MediaSource mMediaSource;

    /**
     * Builds a fresh player and progressive media source for one URL and wires the controller
     * hooks. An empty URL returns at once and leaves mSimpleExoPlayer as the caller left it, which
     * is null when called from playVideo.
     */
    private void initVideoView(String uri) {
        if(TextUtils.isEmpty(uri))
            return;
        vPlayerView.setKeepContentOnPlayerReset(false);

        // A new player every call. playVideo releases the previous one before calling here, so
        // only one instance stays alive.
        mSimpleExoPlayer = new SimpleExoPlayer.Builder(this).setLoadControl(new DefaultLoadControl()).build();

        vPlayerView.setPlayer(mSimpleExoPlayer);

        DataSource.Factory dataSourceFactory;

        // Both http and https URLs match this prefix and load through OkHttp, with the client
        // builder first passed through RequestEngineHelper. Any other URI uses the default data
        // source factory.
        if(uri.startsWith("http")) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            RequestEngineHelper.processHttpClientBuilder(builder);
            dataSourceFactory = new OkHttpDataSource.Factory(
                    builder.build())
                    .setUserAgent(Util.getUserAgent(this, "MyApplication"));
        }else {
            dataSourceFactory = new DefaultDataSourceFactory(this,Util.getUserAgent(this, "MyApplication"),null);
        }
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The match is on the last three characters and is case-sensitive, so "clip.avi" uses
        // AviExtractorsFactory while "clip.AVI" or a URL with a query string after the name falls
        // back to the default extractors.
        if(uri.endsWith("avi")){
            extractorsFactory = new AviExtractorsFactory();
        }
        mMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,extractorsFactory).createMediaSource(new MediaItem.Builder().setUri(uri).build());

        // While the trial label is visible, it is lifted to 50dp above the bottom when the
        // controller shows and dropped to 15dp when it hides, so the control bar does not cover
        // it.
        vPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if(tv_try_look_time.getVisibility()==View.VISIBLE){
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_try_look_time.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(),visibility==View.VISIBLE?50:15);
                    tv_try_look_time.setLayoutParams(layoutParams);
                }
            }
        });
        // Intercepts play and pause from the on-screen controls only. Calls such as pause() made
        // straight on the player do not pass through here.
        vPlayerView.setControlDispatcher(new DefaultControlDispatcher(){
            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                // In trial mode, play restarts the countdown and pause disposes it, so no ticks
                // run while paused. Otherwise the play tip overlay is shown only while paused.
                if(mPresenter.isTryLook()){
                    if(playWhenReady)
                        listenTryLook();
                    else {
                        if(disposable!=null)
                            disposable.dispose();
                    }
                }else {
                    layout_play_tip.setVisibility(playWhenReady?View.GONE:View.VISIBLE);
                }
                // The super call is what actually changes play state, so the player still obeys
                // the control after the UI updates above.
                return super.dispatchSetPlayWhenReady(player, playWhenReady);
            }
        });
        mMediaSource.addEventListener(mHandler, new MediaSourceEventListener() {
            @Override
            public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                MediaSourceEventListener.super.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                MediaSourceEventListener.super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                MediaSourceEventListener.super.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                MediaSourceEventListener.super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
            }

            @Override
            public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                MediaSourceEventListener.super.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData);
            }

            @Override
            public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                MediaSourceEventListener.super.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData);
            }
        });

        // The listener is added after the media source is built, but playback only starts when the
        // caller sets the source and calls prepare.
        mSimpleExoPlayer.addListener(listener);
        vPlayerView.hideController();
    }

    /**
     * Shared listener for every player this activity builds. It updates the cover and overlay on
     * STATE_READY and records each state in mState.
     */
    Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            switch (state){
            case Player.STATE_IDLE:
                Log.lifecycle("播放STATE_IDLE...");
                break;
            case Player.STATE_BUFFERING:
                Log.lifecycle("缓冲中...");
                break;
            case Player.STATE_READY:
                // When authorized, readiness removes the play tip overlay. When not authorized,
                // the overlay is left for trial prompts and only the cover image is removed.
                if(mPresenter.isCourseAuth()){
                    layout_play_tip.setVisibility(View.GONE);
                }else {
                    iv_video.setVisibility(View.GONE);
                }
                Log.lifecycle("加载就绪，可以播放");
                break;
            case Player.STATE_ENDED:
                Log.lifecycle("播放结束...");
                break;
        }
        mState = state;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            String error_message = error.getMessage();
            boolean isDelError = error.getCause() instanceof Loader.UnexpectedLoaderException;
        }
    };

    /**
     * Handle for the one-second trial countdown. It is disposed on pause, on trial end, on video
     * change and in onDestroy.
     */
    Disposable disposable;

    /**
     * In full screen, back only returns to portrait. Otherwise the watch position and stay time
     * are sent to the presenter before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if(isFull){
            ibtnRotateClicked(null);
        }else {
            if(mSimpleExoPlayer!=null)
                mPresenter.recordVideo(mSimpleExoPlayer.getCurrentPosition()/1000,(stay_length+System.currentTimeMillis()-recoldTime)/1000);
            super.onBackPressed();
        }
    }

    /**
     * Starts or restarts the trial countdown, and does nothing outside trial mode. The old
     * subscription is disposed first, so only one interval ever runs.
     */
    private synchronized void listenTryLook() {
        if(mPresenter.isTryLook()){
            if(disposable!=null)
                disposable.dispose();
            tv_try_look_time.setText("试看 "+ DateTimeUtil.formatDateTime(mPresenter.getTryLookTime(),"mm:ss")+" 后结束，观看完整视频请购买");
            tv_try_look_time.setVisibility(View.VISIBLE);
            layout_play_tip.setVisibility(View.GONE);
            // Ticks are produced on the io scheduler but observed on the main thread, so the
            // label, the player and the new Handler below all run on the UI thread.
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            // The trial length is compared directly with getCurrentPosition, which
                            // ExoPlayer gives in milliseconds. A trial of 180000 with position
                            // 45000 leaves 135000 to format as mm:ss.
                            long endTime = mPresenter.getTryLookTime() - mSimpleExoPlayer.getCurrentPosition();
                            tv_try_look_time.setText("试看 "+ DateTimeUtil.formatDateTime(endTime,"mm:ss")+" 后结束，观看完整视频请购买");
                            // Once the position passes the trial length, the video is paused and
                            // rewound to 0. pause() skips the control dispatcher, so the countdown
                            // is disposed here by hand.
                            if(mSimpleExoPlayer.getCurrentPosition()>mPresenter.getTryLookTime()){
                                tv_try_look_time.setText("试看结束，观看完整视频请购买");
                                mSimpleExoPlayer.pause();
                                mSimpleExoPlayer.seekTo(0L);
                                vPlayerView.hideController();
                                disposable.dispose();
                                // After half a second the purchase prompt is shown.
                                // setTryLook(true) marks the trial as finished, which onClick
                                // reads through getTryLook to send the user to buy instead of
                                // replaying.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        layout_play_tip.setVisibility(View.VISIBLE);
                                        tv_play_tip.setText(mPresenter.getIsVipCourse()?"试看结束，点击购买会员":"试看已结束,点击购买观看");
                                        mPresenter.setTryLook(true);
                                    }
                                },500);

                            }
                        }
                    });
        }
    }

    /**
     * Builds the list with an empty adapter. Rows arrive later through setData after the presenter
     * loads data.
     */
    public void initViewPager(){
        adapter = new CourseDetailAdapter(getContext(),new ArrayList<>(),1001,mPresenter);
        vRvCourse.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext()));
        mRecycleViewUtil = new RecycleViewUtil<ICourse>(null,vRvCourse,adapter,false,false,null);
        mRecycleViewUtil.refreshData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The order matters: the course id goes to the presenter, then the list and adapter are built,
     * then the listeners that use them are attached, and only then does loadData start.
     */
    @Override
    protected void bindView(Bundle savedInstanceState) {
        liveId = getIntent().getStringExtra("liveId");

        mPresenter.initParam(getIntent().getStringExtra("courseId"));
        initViewPager();
        vTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The presenter maps the tab index to a list row. changeRecycleViewPosition
                // performs the actual scroll.
                mPresenter.locateRecyclePosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vRvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The row after the first visible one is used to pick the section tab.
                // setScrollPosition only moves the indicator and does not select the tab, so
                // onTabSelected does not fire and the list does not jump back.
                int position = linearLayoutManager.findFirstVisibleItemPosition()+1;
                vTabLayout.setScrollPosition(mPresenter.getTabPosition(position),0,true);
            }
        });

        // Related course rows open a new detail screen. Directory rows switch the video through
        // the presenter. Clicks on any other row type are ignored.
        adapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ICourse data = (ICourse) adapter.getData().get(position);
                if(data instanceof CourseBean){
                    CourseDetailActivity.open(getContext(),((CourseBean)data).getId());
                }else if(data instanceof CourseDetailBean.ListBean){
                    mPresenter.changeCurrentVideo((CourseDetailBean.ListBean) data);
                }
            }
        });

        mPresenter.loadData();
    }

    RecycleViewUtil<ICourse> mRecycleViewUtil;

    @Override
    public void setData(List<ICourse> iCourses) {
        mRecycleViewUtil.setData(iCourses);
    }

    /**
     * Posting waits for any pending layout, and offset 0 puts the target row at the top of the
     * list.
     */
    @Override
    public void changeRecycleViewPosition(int position) {
        vRvCourse.post(() -> linearLayoutManager.scrollToPositionWithOffset(position,0));
    }

    /**
     * Fills the header from loaded course data. setPrice runs first, and setControlView then
     * decides the viewing mode that setVideoSetting acts on.
     */
    @Override
    public void setCourseInfo(CourseDetailBean courseDetailBean) {
        setPrice(courseDetailBean);
        tvCourseName.setText(courseDetailBean.getCourse_name());
        tvCourseIntro.setText(courseDetailBean.getCourse_introduction());

        tvCourseWatchInfo.setText(MessageFormat.format("{0}已学习",courseDetailBean.getSales_initial()));

        if(courseDetailBean.getTeacher_info()==null){
            layoutTeacher.setVisibility(View.GONE);
        }else {
            layoutTeacher.setVisibility(View.VISIBLE);
            // The id is turned into a String because onClick casts the tag to String when it opens
            // TeacherInfoActivity.
            civAnchorIcon.setTag(""+courseDetailBean.getTeacher_info().getTeacher_id());
            changeFollowStatus(courseDetailBean.getTeacher_info().isFollow());
            GlideUtil.getInstance().loadAvatar(civAnchorIcon,courseDetailBean.getTeacher_info().getTeacher_thumb());
            tvAnchorName.setText(courseDetailBean.getTeacher_info().getTeacher_name());
            tvAnchorIntro.setText(courseDetailBean.getTeacher_info().getTeacher_content());
        }

        GlideUtil.getInstance().loadImage(iv_video,courseDetailBean.getCourse_thumb());
        int isCanPlayVideo = setControlView(courseDetailBean);

        setVideoSetting(courseDetailBean, isCanPlayVideo);

        bbcvPwd.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(View view, CharSequence bottomText, int id) {//密码观看
                mPresenter.enterPwd();
            }
        });
    }

    /**
     * Mode 0 starts playback at once. Mode 1, pay to watch, may offer a coupon dialog. Modes 2 and
     * -1 do nothing here.
     */
    private void setVideoSetting(CourseDetailBean courseDetailBean, int isCanPlayVideo) {
        if(isCanPlayVideo == 0){
            playVideo(mPresenter.getCurrentVideoUrl());
        }else if(isCanPlayVideo == 1){
            SpanUtils spanUtils = new SpanUtils();
            String payPrice = courseDetailBean.getSpec().getCourse_price();
            String oriPrice = courseDetailBean.getSpec().getCourse_line_price();
            // Missing prices end the step before the coupon dialog can appear.
            if(TextUtils.isEmpty(payPrice) || TextUtils.isEmpty(oriPrice))
                return;
            // An empty price ends the step above; other non-numeric text still makes new
            // BigDecimal throw. The saving keeps the larger scale, e.g. "99.00" - "69.00" gives
            // "30.00", shown as "30.00元".
            String coupon = new BigDecimal(oriPrice).subtract(new BigDecimal(payPrice)).toString();
            // The price difference, shown in red, is passed as the highlighted text of the coupon
            // dialog.
            spanUtils.append(coupon+"元").setForegroundColor(ColorUtil.red());
            //有优惠券且未领取、非会员课程时弹出优惠券
            if(courseDetailBean.getCoupon_info()!=null && TextUtils.isEmpty(courseDetailBean.getCoupon_record()) && !mPresenter.getIsVipCourse()){
                AdDialog.create(spanUtils.create(),courseDetailBean.getCoupon_info(),courseDetailBean.getCoupon_record())
                        .showRx(getContext()).subscribe(new MySingleObserver<String>() {
                    @Override
                    public void onSingleNext(String s) {
                        // The dialog result becomes the coupon record. The buy price is refreshed
                        // from the presenter. An empty result means no coupon, so null coupon info
                        // is passed to the price popup.
                        courseDetailBean.setCoupon_record(s);
                        setPrice();
                        vipPricePop = (VipPricePop) new VipPricePop(getContext(),courseDetailBean.getPay_info().getPrice_line(),
                                courseDetailBean.getSpec().getCourse_line_price(),TextUtils.isEmpty(s)?null:courseDetailBean.getCoupon_info())
                                .setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.4f).setDimView(layout);
                        vipPricePop.setContext(getContext());
                        // The popup is anchored to the root layout and shifted up by 200dp from
                        // its bottom edge.
                        vipPricePop.showAsDropDown(layout,0,-DisplayUtil.dip2px(getContext(),200f),Gravity.BOTTOM);
                    }
                });
            }
        }
    }

    /**
     * Chooses the left and right prices and tips by pay_info type. Type 0 hides the bar. Any other
     * type not listed below leaves all four texts null, which TextView shows as empty.
     */
    private void setPrice(CourseDetailBean courseDetailBean) {
        // 按支付类型设置左右两侧的价格与提示
        String rightPrice = null;
        String leftPrice = null;
        String leftTip = null;
        String rightTip = null;
        int type = courseDetailBean.getPay_info().getType();
        if(type == 0){
            viewVipTip.setVisibility(View.GONE);
        }else {
            viewVipTip.setVisibility(View.VISIBLE);
            // Types 3 and 7 show only the line price. Type 3 labels the member button with that
            // price as a discount, and type 7 labels it as free for members.
            if (type == 3 || type == 7) {
                leftTip = "好课特惠";
                leftPrice = courseDetailBean.getPay_info().getPrice_line();
                gp_price_right.setVisibility(View.GONE);
                tv_buy_vip.setText(type==3?"会员立减"+leftPrice:"会员免费");
                gp_good_tip.setVisibility(View.VISIBLE);
            } else if (type == 2 || type == 1) {
                leftTip = "好课特惠";
                rightTip = "日常价";
                leftPrice = courseDetailBean.getPay_info().getPrice();
                rightPrice = courseDetailBean.getSpec().getCourse_line_price();
                tv_buy_vip.setVisibility(View.GONE);
                gp_price_right.setVisibility(View.VISIBLE);
                gp_good_tip.setVisibility(View.GONE);
            } else if (type == 4) {
                leftTip = "好课特惠";
                rightTip = "会员价";
                gp_good_tip.setVisibility(View.VISIBLE);
                leftPrice = courseDetailBean.getPay_info().getPrice();
                rightPrice = courseDetailBean.getPay_info().getSvip_price();
                // Type 4 shows the member saving as a double. "199.00" minus "159.00" gives 40.0,
                // so the button reads the member discount as 40.0.
                tv_buy_vip.setText("会员立减"+(new BigDecimal(leftPrice)
                        .subtract(new BigDecimal(rightPrice)).doubleValue()));
                gp_price_right.setVisibility(View.GONE);
            }else if(type==8 || type==9){
                leftTip = "好课特惠";
                rightTip = "会员价";
                gp_good_tip.setVisibility(View.VISIBLE);
                leftPrice = courseDetailBean.getPay_info().getPrice_line();
                rightPrice = courseDetailBean.getPay_info().getPrice();
                tv_buy_vip.setVisibility(View.GONE);
                gp_price_right.setVisibility(View.VISIBLE);
            }
        }
        // These texts are always written, even when null, and the buy price is then refreshed from
        // the presenter.
        tvVipPrice.setText(leftPrice);
        tv_left_price_tip.setText(leftTip);
        tvCommonPrice.setText(rightPrice);
        tv_vip_price_tip.setText(rightTip);
        setPrice();
    }

    /**
     *
     * @param courseDetailBean 课程信息
     * @return -1 全屏时隐藏其余视图
     * 0 返回试图全部隐藏可以播放
     * 1 返回试图显示为付费观看
     * 2 返回试图显示为密码观看
     */
    public int setControlView(CourseDetailBean courseDetailBean) {
        // A null bean is how full screen asks for all surrounding chrome to be hidden.
        if(courseDetailBean==null){
            tbar.setVisibility(View.GONE);
            layoutComment.setVisibility(View.GONE);
            layoutBuy.setVisibility(View.GONE);
            bbcvPwd.setVisibility(View.GONE);
            return -1;
        }
        CourseDetailBean.SpecBean spec = courseDetailBean.getSpec();
        // The member tip is hidden if spec is missing, either price is empty, or the pay price is
        // zero or below. For example, "0.00" gives 0.0 and hides it.
        if( spec==null || TextUtils.isEmpty(spec.getCourse_price()) ||
        TextUtils.isEmpty(spec.getCourse_line_price()) ||
                new BigDecimal(spec.getCourse_price()).doubleValue()<=0 ){
            viewVipTip.setVisibility(View.GONE);
        }else {
            viewVipTip.setVisibility(View.VISIBLE);
        }

        // Authorized users get the comment box and no purchase controls, and mode 0 tells
        // setVideoSetting to play at once.
        if(mPresenter.isCourseAuth()) {
            layoutComment.setVisibility(View.VISIBLE);
            layoutBuy.setVisibility(View.GONE);
            bbcvPwd.setVisibility(View.GONE);
            layoutBuy.setVisibility(View.GONE);
            view_control.setVisibility(View.GONE);
            return 0;
        }else {
            // Sale group 20 is paid viewing, where a positive trial time also shows view_control.
            // Group 30 is password viewing. Any other group returns 1 and changes no views.
            switch (courseDetailBean.getSpec().getSale_group()) {
                case 20://付费观看
                    if(mPresenter.getTryLookTime()>0){
                        tv_play_tip.setText("点击试看");
                        view_control.setVisibility(View.VISIBLE);
                    }else {
                        tv_play_tip.setText("付费观看");
                    }
                    layoutComment.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.VISIBLE);
                    return 1;
                case 30://密码观看
                    layoutComment.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.GONE);
                    bbcvPwd.setVisibility(View.VISIBLE);
                    tv_play_tip.setText("密码观看");
                    bbcvPwd.setText("密码观看");
                    return 2;
                default:
                    return 1;
            }
        }
    }

    /**
     * Same paid and password branches as setControlView, but the trial test reads the first top
     * item's trial duration. It returns -1 for authorized users and for other sale groups.
     */
    public int setTryLookView() {
        if(!mPresenter.isCourseAuth()) {
            CourseDetailBean courseDetailBean = mPresenter.getCourseDetailBean();
            switch (courseDetailBean.getSpec().getSale_group()) {
                case 20://付费观看
                    if(courseDetailBean.getFirst_top_data()!=null) {
                        if(courseDetailBean.getFirst_top_data().getTrial_duration()>0) {
                            tv_play_tip.setText("点击试看");
                            view_control.setVisibility(View.VISIBLE);
                        }else {
                            tv_play_tip.setText("付费观看");
                        }
                    }
                    layoutComment.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.VISIBLE);
                    return 1;
                case 30://密码观看
                    layoutComment.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.GONE);
                    bbcvPwd.setVisibility(View.VISIBLE);
                    tv_play_tip.setText("密码观看");
                    bbcvPwd.setText("密码观看");
                    return 2;
            }
        }
        return -1;
    }

    /**
     * The buy price comes from the presenter, not the bean, so it reflects a coupon applied
     * through setCoupon_record.
     */
    private void setPrice() {
        tvBuyPrice.setText(MessageFormat.format("￥{0}", mPresenter.getPrice()));
    }

    /**
     * Only authorized playback is restored. The media source is set again because onStop reset the
     * player, and the saved window and position are sought after prepare.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(mPresenter.isCourseAuth()){
            if(mSimpleExoPlayer!=null){
                mSimpleExoPlayer.setMediaSource(mMediaSource);
                mSimpleExoPlayer.prepare();
                mSimpleExoPlayer.setPlayWhenReady(mPlayerState.whenReady);
                mSimpleExoPlayer.seekTo(mPlayerState.window,mPlayerState.position);
            }
        }
    }

    /**
     * Start of the current foreground period. It is reset in each onResume.
     */
    long recoldTime = System.currentTimeMillis();
    /**
     * Milliseconds spent in the foreground so far. Each onPause adds the period since the last
     * onResume: resumed at t and paused at t+20000 adds 20000.
     */
    long stay_length;

    @Override
    protected void onResume() {
        super.onResume();
        recoldTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stay_length += System.currentTimeMillis()-recoldTime;
    }

    /**
     * The position, window and play flag must be read before stop(true), because that reset clears
     * the player's media and position.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mSimpleExoPlayer!=null){
            mPlayerState.position = mSimpleExoPlayer.getCurrentPosition();
            mPlayerState.window = mSimpleExoPlayer.getCurrentWindowIndex();
            mPlayerState.whenReady = mSimpleExoPlayer.getPlayWhenReady();
            mSimpleExoPlayer.stop(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player and disposing the countdown stops further ticks and decoding after
        // the screen is gone.
        super.onDestroy();
        if(mSimpleExoPlayer!=null)
            mSimpleExoPlayer.release();
        if(disposable!=null)
            disposable.dispose();
    }

    /**
     * The app bar always collapses and the keyboard always hides. Only on success is the list
     * moved to tab 3 and the input cleared, so a failed post keeps the typed text.
     */
    @Override
    public void commit(boolean isSuccess) {
        appbarLayout.setExpanded(false,true);
        KeyboardsUtils.hintKeyBoards(etCommentContent);
        if(isSuccess){
            vTabLayout.setScrollPosition(3,0,true);
            mPresenter.locateRecyclePosition(3);
            etCommentContent.setText(null);
        }
    }

    /**
     * Replaces any current player with a new one for hdSrc. listenTryLook runs afterwards but only
     * acts when the presenter is in trial mode.
     */
    @Override
    public void playVideo(String hdSrc) {
        // The rotate button stays hidden until the first video is requested.
        findViewById(R.id.ibtnRotate).setVisibility(View.VISIBLE);
        if(mSimpleExoPlayer!=null){
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
        }
        initVideoView(hdSrc);
        if(mSimpleExoPlayer!=null) {
            mSimpleExoPlayer.setMediaSource(mMediaSource);
            // setMediaSource starts at the beginning, so the stored study time is sought after it;
            // a position kept by onStop wins over it.
            mSimpleExoPlayer.seekTo(mPresenter.getHistoryVideoPosition());
            mSimpleExoPlayer.prepare();
            mSimpleExoPlayer.setPlayWhenReady(mPlayerState.whenReady);
            if(mPlayerState.position>0)
                mSimpleExoPlayer.seekTo(mPlayerState.window, mPlayerState.position);
        }
        listenTryLook();
    }

    /**
     * The boolean is passed as the change payload, so the adapter rebinds that single comment row.
     */
    @Override
    public void notifyItemChanged(int position, boolean is_like_comment) {
        adapter.notifyItemChanged(position,is_like_comment);
    }

    /**
     * Follow state changes both the label and the button background.
     */
    @Override
    public void changeFollowStatus(boolean isFollow) {
        tvFollow.setText(isFollow?"取消关注":"+ 关注");
        tvFollow.setBackgroundResource(isFollow?R.drawable.shape_bg_btn_disable:R.drawable.shape_bg_btn);
    }

    @Override
    public void onViewChangedByBuySuccess() {
        if(vipPricePop!=null){
            vipPricePop.dismiss();
        }
    }

    /**
     * Clears the saved position so the next playVideo does not seek the new video to the old one's
     * offset.
     */
    @Override
    public void onVideoChanged(CourseDetailBean.ListBean data) {
        tvCourseName.setText(data.getVideo_name());
        tvCourseIntro.setText(data.getIntroduction());
        mPlayerState.position = 0;
        // Authorized viewers start the new video at once. Others lose the current player and trial
        // state and see the prompt for this lesson instead.
        if(mPresenter.isCourseAuth()){
            playVideo(mPresenter.getCurrentVideoUrl());
        }else {
            if(mSimpleExoPlayer!=null){
                mSimpleExoPlayer.stop();
                mSimpleExoPlayer.release();
                mSimpleExoPlayer = null;
            }
            if(disposable!=null)
                disposable.dispose();
            // Resets the trial-ended flag so the new lesson can offer its own trial.
            mPresenter.setTryLook(false);
            tv_try_look_time.setVisibility(View.GONE);
            layout_play_tip.setVisibility(View.VISIBLE);
            // The prompt uses this lesson's trial duration, not the course's first item. Sale
            // groups other than 20 and 30 keep the previous prompt text.
            switch (mPresenter.getCourseDetailBean().getSpec().getSale_group()){
                case 20://付费观看
                    if(data.getTrial_duration()>0) {
                        tv_play_tip.setText("点击试看");
                        view_control.setVisibility(View.VISIBLE);
                    }else {
                        tv_play_tip.setText("付费观看");
                    }
                    break;
                case 30://密码观看
                    tv_play_tip.setText("密码观看");
                    break;
            }
        }
    }

    /**
     * Each call moves to the next speed and wraps to the first after the last. The index starts at
     * 0, so the first click gives 1.3. The pitch stays at 1.0.
     */
    public void tvSpeedClicked(View view) {
        if(mSimpleExoPlayer == null)
            return;
        mCurrentSpeedIndex++;
        if(mCurrentSpeedIndex >= mSpeeds.length)
            mCurrentSpeedIndex = 0;
        PlaybackParameters playbackParameters = new PlaybackParameters(mSpeeds[mCurrentSpeedIndex], 1.0f);
        mSimpleExoPlayer.setPlaybackParameters(playbackParameters);
        // MessageFormat drops trailing zeros, so the label reads "1.3x", "1.5x", "2x" and then
        // "1x".
        vTvSpeed.setText(MessageFormat.format("{0}x", mSpeeds[mCurrentSpeedIndex]));
    }

    /**
     * Index into mSpeeds for the current speed. It starts at 0, which is 1.0x.
     */
    private int mCurrentSpeedIndex;

    /**
     * ButterKnife routes clicks on these six views to this method. Each case hands off to the
     * presenter or opens another screen.
     */
    @OnClick({R.id.tv_commit,
            R.id.tv_follow,
            R.id.civ_anchor_icon,
            R.id.tv_play_tip,
            R.id.tv_buy_vip,
            R.id.buy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_commit:
                mPresenter.commitComment(etCommentContent.getText().toString());
                break;
            case R.id.tv_follow://关注老师
            mPresenter.followTeacher();
            break;
            case R.id.civ_anchor_icon://查看老师信息
            // The tag was set in setCourseInfo as a String teacher id.
            TeacherInfoActivity.open(getContext(),(String)view.getTag());
            break;
            case R.id.tv_play_tip:
                // Unauthorized paid courses offer a trial first. After the trial ends, member
                // courses lead to the member guide and others to payment. Password courses ask for
                // the password.
                if (!mPresenter.isCourseAuth()) {
                    switch (mPresenter.getCourseType()) {
                        case 20://付费观看
                            if(mPresenter.isTryLook()) {
                                if (mPresenter.getTryLook()) {//试看已结束
                                    if (mPresenter.getIsVipCourse()) {//会员课程
                                        VipGuideActivity.open(getContext());
                                    }else {
                                        toBuy();
                                    }
                                } else {//开始试看
                                    playVideo(mPresenter.getCurrentVideoUrl());
                                }
                            }else {
                                toBuy();
                            }
                            break;
                        case 30:
                            mPresenter.enterPwd();
                            break;
                    }
                }else {
                    // Authorized viewers simply start the current video.
                    playVideo(mPresenter.getCurrentVideoUrl());
                }
                break;
            case R.id.tv_buy_vip:
                VipGuideActivity.open(getContext());break;
            case R.id.buy://购买
                toBuy();
                break;
        }
    }

    /**
     * Opens payment for the course id from the launch intent. The coupon record is left out for
     * member courses, the coupon value is passed only when coupon info exists, and liveId is
     * forwarded as is.
     */
    private void toBuy() {
        if(cbAgreement.isChecked()) {
            CourseDetailBean courseDetailBean = mPresenter.getCourseDetailBean();
            PayActivity.open(getContext(), getIntent().getStringExtra("courseId"),
                    mPresenter.getIsVipCourse() ? null : courseDetailBean.getCoupon_record(),
                    courseDetailBean.getCoupon_info() != null ? courseDetailBean.getCoupon_info().getCoupon_value() : null,
                    1, liveId);
        }else {
            // Without agreement consent, a toast is shown and payment does not open.
            ToastInstance.getInstance().show("请先同意《明德课程购买协议》");
        }
    }

    /**
     * Full-screen flag read by onBackPressed and toggled by ibtnRotateClicked.
     */
    boolean isFull;

    /**
     * Toggles between the portrait layout and full-screen landscape. The view argument is not
     * read, so onBackPressed passes null.
     */
    public void ibtnRotateClicked(View view) {
        if (isFull) {//横屏变竖屏
            isFull = false;
            ViewGroup.LayoutParams layoutParams = layout_player.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(getContext(),200);
            layout_player.setLayoutParams(layoutParams);

            tbar.setVisibility(View.VISIBLE);
            // Rebuilds the portrait chrome from the current bean, undoing the hiding done by
            // setControlView(null).
            setControlView(mPresenter.getCourseDetailBean());

            layout_player.setElevation(0);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            OperationUtils.setPrimaryDark(getWindow(), Color.WHITE);
        } else {//竖屏变横屏
            isFull = true;
            setControlView(null);

            ViewGroup.LayoutParams layoutParams = layout_player.getLayoutParams();
            // -1 is MATCH_PARENT, so the player fills the screen. The elevation of 10 then draws
            // it above sibling views.
            layoutParams.height = -1;
            layout_player.setLayoutParams(layoutParams);

            layout_player.setElevation(10);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            OperationUtils.setPrimaryDark(getWindow(), Color.TRANSPARENT);
        }
    }

    /**
     * Maps each ICourse row to one of six layouts by getType(). The presenter is kept so row
     * buttons send their clicks to it.
     */
    static class CourseDetailAdapter extends BaseSimpleAdapt<ICourse>{
        CourseDetailPresenter courseDetailPresenter;
        public CourseDetailAdapter(Context context, List<ICourse> data, int mode,CourseDetailPresenter courseDetailPresenter) {
            super(context, data, mode);
            this.courseDetailPresenter = courseDetailPresenter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is a title, 2 is HTML text, 3 is a directory entry, 4 is a comment, 5 is a
            // spacer and 6 is a related course card. Any other type gets no holder.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_course_title, parent, false);
                return new TitleViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_course_intro_text, parent, false);
                return new ContentViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_course_directory_item, parent, false);
                return new DirectViewHolder(view);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_course_comment_item, parent, false);
                return new CommentViewHolder(view);
            } else if (viewType == 5) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_comm_l_spacing_12, parent, false);
                return new com.common.lib.recycleview.adapt.BaseSimpleAdapt.SimpleViewHolder(view);
            } else if (viewType == 6) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_home_comm_activity, parent, false);
                return new CourseAdapter.CourseViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder,int position) {
            int type = holder.getItemViewType();
            ICourse data = getData().get(position);
            if (type == 1) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.tvCourseDetailTitle.setText(getData().get(position).getName());
            } else if (type == 2) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // This holder is kept out of reuse, so the HTML text and any images
                // CustomerImageGet loads into it stay with this row.
                contentViewHolder.setIsRecyclable(false);
                contentViewHolder.content.setText(Html.fromHtml(mData.get(position).getContent(), new CustomerImageGet(getContext(), contentViewHolder.content), null));
            } else if (type == 3) {
                DirectViewHolder directViewHolder = (DirectViewHolder) holder;
                directViewHolder.tvCourseDirectoryNum.setText(data.getPosition());
                directViewHolder.tvCourseDirectoryTitle.setText(data.getName());
                directViewHolder.tvCourseTime.setText(data.getIntro());
                // The row's data is kept on the play icon as its tag.
                directViewHolder.tvCourseDirectoryPlay.setTag(data);
                // The divider is hidden on the last directory entry, measured against the
                // presenter's directory size.
                directViewHolder.view_line.setVisibility(data.isLast(courseDetailPresenter.getDirectSize())?View.GONE:View.VISIBLE);
            } else if (type == 4) {
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                commentViewHolder.tvCourseCommentTime.setText(data.getTime());
                commentViewHolder.tvContent.setText(data.getContent());
                commentViewHolder.tvCourseCommentName.setText(data.getName());
                // Liked comments get the main tint on API 23 and up. A null tint restores the
                // image's own colours.
                if (Build.VERSION.SDK_INT >= 23)
                    commentViewHolder.iv_like.setImageTintList(data.isLike() ? ColorStateList.valueOf(ColorUtil.main()) : null);
                // Both the position and the item are tagged so the presenter's click handler can
                // find the row and report it through notifyItemChanged.
                commentViewHolder.iv_like.setTag(R.id.position_recycleview, position);
                commentViewHolder.iv_like.setTag(data);
                commentViewHolder.iv_like.setOnClickListener(courseDetailPresenter);
                GlideUtil.getInstance().loadAvatar(commentViewHolder.tvCourseCommentIcon, data.getIcon());
            } else if (type == 6) {
                CourseAdapter.CourseViewHolder courseViewHolder = (CourseAdapter.CourseViewHolder) holder;
                CourseBean courseBean = (CourseBean) data;
                courseViewHolder.apply(courseBean);
                GlideUtil.getInstance().loadImage(courseViewHolder.ivActivityIcon, courseBean.getImage());
                // The watch button's click goes to the presenter, which reads the course from the
                // tag.
                courseViewHolder.tv_watch_course.setOnClickListener(courseDetailPresenter);
                courseViewHolder.tv_watch_course.setTag(data);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = super.getItemViewType(position);
            // The base adapter reports MODE_DATA for a data row; that row's own getType() then decides
            // the layout.
            if(viewType == ModeType.MODE_DATA){
                return mData.get(position).getType();
            }
            return viewType;
        }

        /**
         * Holds a section heading and its accent line.
         */
        static class TitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_course_detail_title)
            TextView tvCourseDetailTitle;
            @BindView(R.id.view_tipLine)
            View viewTipLine;

            TitleViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one lesson row: number, title, duration text, play icon and divider.
         */
        static class DirectViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_course_directory_num)
            TextView tvCourseDirectoryNum;
            @BindView(R.id.tv_course_directory_title)
            TextView tvCourseDirectoryTitle;
            @BindView(R.id.tv_course_time)
            TextView tvCourseTime;
            @BindView(R.id.tv_course_directory_play)
            ImageView tvCourseDirectoryPlay;
            @BindView(R.id.view_line)
            View view_line;

            DirectViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the HTML intro text.
         */
        static class ContentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.content)
            TextView content;

            ContentViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one comment: avatar, name, time, like icon and body.
         */
        static class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_course_comment_icon)
            ImageView tvCourseCommentIcon;
            @BindView(R.id.tv_course_comment_name)
            TextView tvCourseCommentName;
            @BindView(R.id.tv_course_comment_time)
            TextView tvCourseCommentTime;
            @BindView(R.id.iv_like)
            ImageView iv_like;
            @BindView(R.id.tv_content)
            TextView tvContent;

            CommentViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
