/*
 * Loads one circle article and its comments for the detail screen, toggles the article's like and
 * posts new comments, and RxUtil.io2main delivers each result to the view on the main thread.
 * initParam must be called first, because every request sends circleId. The article that
 * getCircleDetailInfo returns is cached here, and likeArticle and jumpToTaskInfo later read it, so
 * both depend on that load having finished.
 */
package com.dorneza.app.ui.business.circle.detail;

import android.text.TextUtils;

import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.CommentBean;
import com.dorneza.app.module.RequestMap;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.utils.GsonUtil;
import com.common.lib.util.ToastInstance;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailPresenter extends CircleDetailContract.Presenter {
  String          circleId;
  /**
   * Set only when getCircleDetailInfo succeeds, and likeArticle and jumpToTaskInfo read it, so
   * they need that load to have completed.
   */
  CircleArticleBean circleArticleBean;

  @Override
  public boolean enabledEventBus() {
    return false;
  }

  @Override
  public void getCircleDetailInfo() {
    Map<String, String> requestMap = new HashMap<>();
    requestMap.put("id", circleId);

    Api.request().getCircleDetailInfo(requestMap).compose(RxUtil.io2main())
       .subscribe(new NetSingleObserver<BaseResponse<CircleArticleBean>>() {
         @Override
         public void onSuccess(BaseResponse<CircleArticleBean> response) {
           circleArticleBean = response.getData();
           mView.setData(response.getData());
         }
       });
  }

  @Override
  public void initParam(String id) {
    this.circleId = id;
  }

  @Override
  public void likeArticle() {
    Map<String, String> requestMap = new HashMap<>();
    requestMap.put("id", circleId);
    requestMap.put("type", "0");
    // Asks for the opposite of the current state: a liked article sends is_like "0" and an unliked
    // one sends "1".
    requestMap.put("is_like", circleArticleBean.isLike() ? "0" : "1");

    Api.request().likeArticle(requestMap).compose(RxUtil.io2main())
       .subscribe(new NetSingleObserver<BaseResponse<Boolean>>() {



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
         @Override
         public void onSuccess(BaseResponse<Boolean> response) {
           mView.cancelLoading();
           // Stores the state the server returns, so the next toggle starts from it.
           circleArticleBean.setIs_liked(response.getData());
           mView.setPraise(response.getData());
         }
       });

  }

  @Override
  public void getComment(int pageNum, int pageSize) {
    Api.request()
       .getArticleComments(RequestMap.newInstance().putDate("article_id", circleId).putPage(pageNum))
       .compose(RxUtil.io2main()).subscribe(new NetSingleObserver<PageResponse<List<CommentBean>>>() {
      @Override
      public void onSuccess(PageResponse<List<CommentBean>> response) {
        mView.setComment(response.getData());
      }
    });
  }

  @Override
  public void postComment(CharSequence text) {
    // Null or empty text only shows a prompt toast, and no request is sent.
    if (TextUtils.isEmpty(text)) {
      ToastInstance.getInstance().show("请输入评论");
      return;
    }
    Api.request()
       .postWithMap("circle/article/addComment",
           RequestMap.newInstance().putDate("object_id", circleId)
                     .putDate("content", text.toString()))
       .compose(RxUtil.io2main()).subscribe(new NetSingleObserver<BaseResponse<Object>>() {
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
      @Override
      public void onSuccess(BaseResponse<Object> response) {
        mView.cancelLoading();
        // Converts the untyped response data into a CommentBean through Gson before it reaches the
        // view.
        CommentBean bean = GsonUtil.gsonObjectToBean(response.getData(), CommentBean.class);
        mView.onCommentPost(bean);
      }
    });
  }

  @Override
  public boolean jumpToTaskInfo() {
    // Only project type 0 opens the course detail page, with the project's forget_id, and returns
    // true. A missing project or any other type returns false.
    if (circleArticleBean.getProject() != null) {
      int type = circleArticleBean.getProject().getProject_type();
      switch (type) {
        case 0: // 课程
          CourseDetailActivity.open(mView.getContext(), circleArticleBean.getProject().getForget_id());
          return true;
      }
    }
    return false;
  }
}
