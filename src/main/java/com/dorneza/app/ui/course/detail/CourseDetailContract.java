/*
 * Defines the two sides of the course detail screen. View is what the presenter calls to show
 * course data, play a video, report a comment result, scroll the list and update follow or
 * purchase state. Presenter is tied to that View through BasePresenter. It answers the screen's
 * queries about the current video, the resume position, try-look state, price and access, and it
 * carries out the follow, share, password and video-switch actions.
 */
package com.dorneza.app.ui.course.detail;

import com.dorneza.app.module.course.CourseDetailBean;
import com.dorneza.app.module.course.ICourse;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface CourseDetailContract {

  /**
   * This View is the nested contract interface, not android.view.View.
   */
  interface View extends BaseView {
    void setData(List<ICourse> courseBeans);

    void setCourseInfo(CourseDetailBean bean);

    void playVideo(String url);

    void commit(boolean isSuccess);

    void changeRecycleViewPosition(int position);

    void notifyItemChanged(int position, boolean isLocked);

    void changeFollowStatus(boolean isFollow);

    /**
     * 课程购买成功 部分界面需要变化
     */
    void onViewChangedByBuySuccess();

    void onVideoChanged(CourseDetailBean.ListBean listBean);
  }

  /**
   * Subclasses supply the course logic; the type argument binds each presenter to the View
   * interface above.
   */
  abstract class Presenter extends BasePresenter<View> {
    /**
     * 初始化页面参数
     */
    public abstract void initParam(String bookId);

    /**
     * 获取当前播放的视频
     */
    public abstract String getCurrentVideoUrl();

    /**
     * 获取课程详情
     */
    public abstract CourseDetailBean getCourseDetailBean();

    /**
     * 获取当前播放视频 历史记录 播放位置
     */
    public abstract long getHistoryVideoPosition();

    /**
     * 是否试看
     */
    public abstract boolean isTryLook();

    /**
     * 获取价格
     */
    public abstract String getPrice();

    public abstract void changeCurrentVideo(CourseDetailBean.ListBean param);

    /**
     * 分享课程
     */
    public abstract void shareCourse();

    /**
     * 关注 or 取消关注
     */
    public abstract void followTeacher();

    /**
     * 是否有权查看该课程付费内容 免费 或者是 购买 返回true
     */
    public abstract boolean isCourseAuth();

    /**
     * 输入密码
     */
    public abstract void enterPwd();

    public abstract long getTryLookTime();

    public abstract void setTryLook(boolean param);

    public abstract int getCourseType();

    public abstract boolean getTryLook();

    public abstract int getDirectSize();

    public abstract boolean getIsVipCourse();
  }
}
