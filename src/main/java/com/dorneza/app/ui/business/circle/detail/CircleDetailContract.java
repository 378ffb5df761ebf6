/*
 * Pairs the circle detail screen with its presenter. The view receives the article, its comments,
 * a newly posted comment and the like state. The presenter takes the article id, loads the data,
 * toggles the like, posts comments and opens linked content.
 */
package com.dorneza.app.ui.business.circle.detail;

import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.CommentBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface CircleDetailContract {

  interface View extends BaseView {

    void setData(CircleArticleBean data);

    void setComment(List<CommentBean> data);

    void onCommentPost(CommentBean bean);

    void setPraise(Boolean isPraise);

  }

  abstract class Presenter extends BasePresenter<View> {
    public abstract void getCircleDetailInfo();

    public abstract void initParam(String id);

    public abstract void likeArticle();

    public abstract void getComment(int pageNum, int pageSize);

    public abstract void postComment(CharSequence text);

    public abstract boolean jumpToTaskInfo();
  }

}
