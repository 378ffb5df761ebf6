/*
 * Drives the course detail screen: it loads the course, its comments and its recommended courses
 * together, then flattens them into one list of ICourse rows with sections for the view. It keeps
 * each section's sublist so that tab indexes and list rows can be mapped onto each other. Most
 * query methods read courseDetailBean and mCurrentVideo, so loadData must succeed before they are
 * called. A fresh load clears the chosen chapter, so the URL, trial length and trial state fall
 * back to the course's first_top_data. Each user action (commenting, following, liking, picking a
 * chapter, entering a password, a payment event) sends a request and then updates these fields or
 * reloads.
 */
package com.dorneza.app.ui.course.detail;

import android.text.TextUtils;
import android.view.View;

import com.dorneza.app.R;
import com.dorneza.app.module.InsertVideoRequest;
import com.dorneza.app.module.course.CommonCourse;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.course.CourseComment;
import com.dorneza.app.module.course.CourseDetailBean;
import com.dorneza.app.module.course.ICourse;
import com.dorneza.app.module.course.RecommendCourseBean;
import com.dorneza.app.module.course.TitleCourse;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.utils.GsonUtil;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.EditLivePwdDialog;
import com.dorneza.app.view.dialog.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailPresenter extends CourseDetailContract.Presenter implements View.OnClickListener {

    /**
     * Set through initParam; sent as "id" when loading and as "video_id" when commenting.
     */
    private String courseId;
    /**
     * Replaced on every successful load; null until the first one.
     */
    CourseDetailBean courseDetailBean;
    /**
     * Flattened list given to the view; the four section lists hold the same row objects, and each
     * section's first element serves as its anchor here.
     */
    List<ICourse> courses;
    List<ICourse> courseIntro;
    List<ICourse> courseDirect;
    List<ICourse> courseRecommend;
    List<ICourse> courseComment;
    /**
     * Stored for the view through setTryLook and getTryLook; isTryLook() does not read it and
     * works out its answer from the course data.
     */
    boolean isTryLook = false;

    /**
     * Chapter the user selected; null means none, and the getters then fall back to the course's
     * first_top_data.
     */
    CourseDetailBean.ListBean mCurrentVideo;

    @Override
    public boolean enabledEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because enabledEventBus returns true; only codes 200 and 201 count,
     * after which the view switches to its bought state and the whole screen reloads so access and
     * price are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ePayResult(OtherEvent event) {
        if (event.getCode() != 200 && event.getCode() != 201)
            return;
        mView.onViewChangedByBuySuccess();
        loadData();
    }

    /**
     * Sends the detail, comment and recommendation requests at once and combines them only when
     * all three succeed; if any one fails the view just drops its loading state and keeps its
     * previous list.
     */
    public void loadData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", courseId);
        Observable.zip(Api.request().getCourseDetail(requestMap).compose(RxUtil.io2main()),
                Api.request().getComments(requestMap).compose(RxUtil.io2main()),
                Api.request().getCourseRecommend(requestMap).compose(RxUtil.io2main()),
                new Function3<BaseResponse<CourseDetailBean>, BaseResponse<CourseComment>, BaseResponse<RecommendCourseBean>, List<ICourse>>() {
                    @Override
                    public List<ICourse> apply(BaseResponse<CourseDetailBean> courseDetailBeanBaseResponse, BaseResponse<CourseComment> courseCommentBaseResponse, BaseResponse<RecommendCourseBean> recommendCourseBeanBaseResponse) throws Exception {
                        // Reset so that after any reload the current video comes from
                        // first_top_data again.
                        mCurrentVideo = null;

                        courseDetailBean = courseDetailBeanBaseResponse.getData();

                        courses = new ArrayList<>();
                        courseIntro = new ArrayList<>();
                        courseIntro.add(new TitleCourse("课程介绍"));
                        courseIntro.add(new CommonCourse(2, courseDetailBean.getContent()));
                        courses.addAll(courseIntro);
                        // Type-5 rows separate sections. For a course with 3 chapters the layout
                        // is: 0 intro title, 1 intro content, 2 separator, 3 directory title, 4-6
                        // chapters, 7 separator, 8 separator opening the recommend section, 9
                        // recommend title, then recommended items, the comment title and the
                        // comments.
                        courses.add(new CommonCourse(5));

                        courseDirect = new ArrayList<>();
                        courseDirect.add(new TitleCourse("目录"));
                        // Each chapter gets its index and a flag for whether it is the final one,
                        // e.g. 3 chapters get positions 0, 1 and 2, with only the third marked
                        // last.
                        for (int i = 0; i < courseDetailBean.getList().size(); i++) {
                            courseDetailBean.getList().get(i).setPosition(i);
                            courseDetailBean.getList().get(i).setLast(i == courseDetailBean.getList().size() - 1);
                        }
                        courseDirect.addAll(courseDetailBean.getList());
                        courses.addAll(courseDirect);
                        courses.add(new CommonCourse(5));

                        courseRecommend = new ArrayList<>();
                        // The recommend section starts with a separator rather than its title, so
                        // that separator row is its anchor in locateRecyclePosition and
                        // getTabPosition.
                        courseRecommend.add(new CommonCourse(5));
                        courseRecommend.add(new TitleCourse("推荐"));
                        courseRecommend.addAll(recommendCourseBeanBaseResponse.getData().getList());
                        courses.addAll(courseRecommend);

                        courseComment = new ArrayList<>();
                        courseComment.add(new TitleCourse("评论"));
                        courseComment.addAll(courseCommentBaseResponse.getData().getList());
                        courses.addAll(courseComment);

                        return courses;
                    }
                }).compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<List<ICourse>>() {
                    @Override
                    public void onSuccess(List<ICourse> result) {
                        mView.cancelLoading();
                        // courseDetailBean was assigned inside the combiner, which has already run
                        // by the time the combined list arrives here.
                        mView.setCourseInfo(courseDetailBean);
                        mView.setData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    /**
     * Maps a tab index from 0 to 3 (intro, directory, recommend, comments) to the row of that
     * section's first element; any other value does nothing. Needs a successful loadData, because
     * the section lists are null before it.
     */
    public void locateRecyclePosition(int position) {
        switch (position) {
            case 0:
                mView.changeRecycleViewPosition(courses.indexOf(courseIntro.get(0)));
                break;
            case 1:
                mView.changeRecycleViewPosition(courses.indexOf(courseDirect.get(0)));
                break;
            case 2:
                mView.changeRecycleViewPosition(courses.indexOf(courseRecommend.get(0)));
                break;
            case 3:
                mView.changeRecycleViewPosition(courses.indexOf(courseComment.get(0)));
                break;
        }
    }

    /**
     * Reverse of locateRecyclePosition: rows before the directory anchor map to tab 0, rows before
     * the recommend anchor to 1, rows before the comment anchor to 2, and the rest to 3. With the
     * 3-chapter layout, rows 0-2 give 0, rows 3-7 give 1, and rows from 8 up to the comment title
     * give 2.
     */
    public int getTabPosition(int position) {
        if (position < courses.indexOf(courseDirect.get(0)))
            return 0;
        if (position < courses.indexOf(courseRecommend.get(0)))
            return 1;
        if (position < courses.indexOf(courseComment.get(0)))
            return 2;
        return 3;
    }

    /**
     * Empty or null text only shows a toast and sends nothing.
     */
    public void commitComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            ToastInstance.getInstance().show("不能为空哦～");
            return;
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("video_id", courseId);
        requestMap.put("remark", comment);
        requestMap.put("type", "1");
        Api.request().sendComment(requestMap)
                .compose(RxUtil.io2main())
                .flatMap(new Function<BaseResponse, Observable<BaseResponse<CourseComment>>>() {
                    @Override
                    public Observable<BaseResponse<CourseComment>> apply(BaseResponse baseResponse) throws Exception {
                        Map<String, String> requestMap = new HashMap<>();
                        requestMap.put("id", courseId);
                        return Api.request().getComments(requestMap).compose(RxUtil.io2main());
                    }
                })
                .subscribe(new NetSingleObserver<BaseResponse<CourseComment>>() {
                    @Override
                    public void onSuccess(BaseResponse<CourseComment> result) {
                        mView.cancelLoading();

                        // The comment title's row is noted before removal so that the rebuilt
                        // section goes back in at the same place; comments are the last section,
                        // so that is the end of the list.
                        int position = courses.indexOf(courseComment.get(0));
                        courses.removeAll(courseComment);
                        courseComment.clear();
                        courseComment.add(new TitleCourse("评论"));
                        courseComment.addAll(result.getData().getList());
                        courses.addAll(position, courseComment);
                        mView.commit(true);
                        mView.setData(courses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                        // Tells the view the comment failed, whether sending or refetching raised
                        // the error.
                        mView.commit(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    @Override
    public void initParam(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void enterPwd() {
        // The dialog is built with courseId and mode 1; every value it emits triggers a full
        // reload so the unlocked content appears.
        EditLivePwdDialog.create(null, courseId, 1).showRx(mView.getContext()).subscribe(new MySingleObserver<String>() {
            @Override
            public void onSingleNext(String value) {
                loadData();
            }
        });
    }

    @Override
    public CourseDetailBean getCourseDetailBean() {
        return courseDetailBean;
    }

    @Override
    public int getDirectSize() {
        // Counts the directory title row as well as the chapters, so 3 chapters give 4; returns 0
        // before the first load.
        return courseDirect != null ? courseDirect.size() : 0;
    }

    @Override
    public void followTeacher() {
        Map<String, String> request = new HashMap<>();
        // Needs a loaded course that has teacher info.
        request.put("id", courseDetailBean.getTeacher_info().getTeacher_id() + "");
        Api.request().followTeacher(request)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        mView.cancelLoading();
                        // The response code is stored as the fan state, and the view treats code 1
                        // as followed.
                        courseDetailBean.getTeacher_info().setIs_teacher_fan(String.valueOf(result.getCode()));
                        mView.changeFollowStatus(result.getCode() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    @Override
    public String getCurrentVideoUrl() {
        // Order of preference: the selected chapter's link, then the first_top_data link, and null
        // when neither exists.
        return mCurrentVideo == null ? (courseDetailBean.getFirst_top_data() == null ? null : courseDetailBean.getFirst_top_data().getLink_url()) : mCurrentVideo.getLink_url();
    }

    /**
     * The trial duration is multiplied by 1000, so 30 becomes 30000; the result is 0 when there is
     * no selected chapter and no first_top_data.
     */
    @Override
    public long getTryLookTime() {
        //毫秒
        return 1000L * (mCurrentVideo == null ? (courseDetailBean.getFirst_top_data() == null ? 0 : courseDetailBean.getFirst_top_data().getTrial_duration()) : mCurrentVideo.getTrial_duration());
    }

    @Override
    public boolean isTryLook() {
        // A trial applies only to sale group 20 courses the user has no access to; it then depends
        // on whether the relevant video's trial duration is above zero. Every other case returns
        // false.
        if (courseDetailBean.getSpec().getSale_group() == 20 && !isCourseAuth()) {
            return mCurrentVideo == null ? (courseDetailBean.getFirst_top_data() != null && courseDetailBean.getFirst_top_data().getTrial_duration() > 0) : mCurrentVideo.getTrial_duration() > 0;
        }
        return false;
    }

    @Override
    public int getCourseType() {
        return courseDetailBean.getSpec().getSale_group();
    }

    @Override
    public boolean isCourseAuth() {
        // Checks for null, unlike most getters here; is_auth 20 means the user has access.
        return courseDetailBean != null && courseDetailBean.getIs_auth() == 20;
    }

    @Override
    public void changeCurrentVideo(CourseDetailBean.ListBean course) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", course.getId());
        requestMap.put("course_type", "1");
        // On code 1 the returned data goes through Gson into a ListBean, which replaces the tapped
        // chapter, and a null result changes nothing. Any other code uses the tapped chapter
        // itself, and an error leaves the current video unchanged.
        Api.request().post("api/knowledge/getClickChapter", requestMap)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        mView.cancelLoading();
                        if (result.getCode() == 1) {
                            CourseDetailBean.ListBean bean = GsonUtil.gsonToBean(GsonUtil.toGsonString(result.getData()), CourseDetailBean.ListBean.class);
                            if (bean != null) {
                                mCurrentVideo = bean;
                                mView.onVideoChanged(bean);
                            }
                        } else {
                            mCurrentVideo = course;
                            mView.onVideoChanged(course);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    @Override
    public void shareCourse() {
        ShareDialog.create(1, courseId, courseDetailBean.getCourse_name(), courseDetailBean.getCourse_introduction(), courseDetailBean.getCourse_thumb()).show(mView.getContext());
    }

    @Override
    public void onClick(View view) {
        // Each clickable row carries its ICourse as the view tag; the like button also carries its
        // adapter position under position_recycleview.
        ICourse course = (ICourse) view.getTag();
        if (view.getId() == R.id.iv_like) {
            int position = (int) view.getTag(R.id.position_recycleview);
            ((CourseComment.ListBean) view.getTag()).setIs_zan("20");
            mView.notifyItemChanged(position, false);

            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("id", course.getId());
            Api.request().likeComment(requestMap)
                    .compose(RxUtil.io2main())
                    .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(BaseResponse<Object> result) {
                            ToastInstance.getInstance().show("点赞成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else if (course instanceof CourseBean) {
            // A recommended course opens another detail screen for its own id.
            CourseDetailActivity.open(mView.getContext(), ((CourseBean) course).getId());
        } else if (course instanceof CourseDetailBean.ListBean) {
            // A tapped chapter is always recorded, but plays only when the user has access;
            // without access it only becomes the current video for the URL and trial queries.
            mCurrentVideo = (CourseDetailBean.ListBean) course;
            if (isCourseAuth())
                mView.playVideo(((CourseDetailBean.ListBean) course).getLink_url());
        }
    }

    /**
     * Reports the watch length and the time stayed for this course; skipped for users without
     * access, and the result is not observed.
     */
    public void recordVideo(long length, long stay_length) {
        if (!isCourseAuth()) return;

        InsertVideoRequest insertVideoRequest = new InsertVideoRequest();
        insertVideoRequest.setCourse_id(courseId);
        insertVideoRequest.setCourse_type("0");
        insertVideoRequest.setLength(length);
        insertVideoRequest.setStay_length(stay_length);
        Api.request().insertVideo(insertVideoRequest)
                .compose(RxUtil.io2main())
                .subscribe();
    }

    @Override
    public long getHistoryVideoPosition() {
        return courseDetailBean != null ? courseDetailBean.getHistory_study_time() : 0;
    }

    @Override
    public String getPrice() {
        // The coupon is applied only when a coupon record is non-empty, coupon info exists and the
        // course is not VIP; otherwise the list price string is returned unchanged.
        if (TextUtils.isEmpty(courseDetailBean.getCoupon_record()) || courseDetailBean.getCoupon_info() == null || getIsVipCourse())
            return courseDetailBean.getPay_info().getPrice();

        BigDecimal couponValue = new BigDecimal(courseDetailBean.getCoupon_info().getCoupon_value());
        // A coupon value of zero or below leaves the list price as it is.
        if (couponValue.doubleValue() <= 0)
            return courseDetailBean.getPay_info().getPrice();

        // Uses decimal arithmetic, e.g. a price of 99.00 minus a coupon of 20 gives 79.00, while a
        // coupon of 120 gives -21.00, which is returned as "0.00".
        BigDecimal result = new BigDecimal(courseDetailBean.getPay_info().getPrice()).subtract(new BigDecimal(courseDetailBean.getCoupon_info().getCoupon_value()));
        if (result.doubleValue() < 0) {
            return "0.00";
        }

        return result.toString();
    }

    @Override
    public void setTryLook(boolean tryLook) {
        isTryLook = tryLook;
    }

    @Override
    public boolean getTryLook() {
        return isTryLook;
    }

    @Override
    public boolean getIsVipCourse() {
        if (courseDetailBean != null) {
            // Pay types 1 and 2 count as non-VIP and every other type as VIP, which also turns off
            // coupon pricing in getPrice; returns false before the first load.
            return courseDetailBean.getPay_info().getType() != 1 && courseDetailBean.getPay_info().getType() != 2;
        }
        return false;
    }
}
