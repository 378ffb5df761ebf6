/*
 * Builds the home feed as one list of typed entries. Fixed rows and three titled sections are put
 * together locally, then a news request appends its items and hands the whole list to the attached
 * view. The datum field is shared between getHomeData and the asynchronous success callback.
 */
package com.dorneza.app.ui.home.fragment;

import com.dorneza.app.module.adapter.HomeTypeBean;
import com.dorneza.app.module.inter.IHomeType;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.module.news.NewsBean;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter extends HomePageContract.Presenter {
   List<IHomeType> datum;

   public HomePagePresenter() {
      datum = new ArrayList<>();
   }

   @Override public void getHomeData() {
      // The list is replaced rather than cleared, so each call starts empty. Four leading rows,
      // plus three headers each followed by five rows, give 22 entries before any news arrives.
      datum = new ArrayList<>();
      datum.add(new HomeTypeBean(1));
      datum.add(new HomeTypeBean(2));
      datum.add(new HomeTypeBean(3));
      datum.add(new HomeTypeBean(4));

      datum.add(new HomeTypeBean(5, "限时秒杀", "查看更多"));
      for (int i = 0; i < 5; i++) {
         datum.add(new HomeTypeBean(6));
      }
      datum.add(new HomeTypeBean(5, "热门直播", "查看往期"));
      for (int i = 0; i < 5; i++) {
         datum.add(new HomeTypeBean(7));
      }
      datum.add(new HomeTypeBean(5, "好课推荐", "查看更多"));
      for (int i = 0; i < 5; i++) {
         datum.add(new HomeTypeBean(7));
      }

      getNews();
   }

   private void getNews() {
      Api.request()
         .getNews()
         .compose(RxUtil.io2main())
         .subscribe(new NetSingleObserver<PageResponse<List<NewsBean>>>() {
            @Override public void onSuccess(PageResponse<List<NewsBean>> result) {
               // News items go after the 22 local entries. In this code the view receives data
               // only when the request succeeds.
               datum.addAll(result.getData());
               mView.setData(datum);
            }

            @Override public void onError(Throwable e) {
               super.onError(e);
            }
         });
   }

   @Override public boolean enabledEventBus() {
      return false;
   }
}
