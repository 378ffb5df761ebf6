/*
 * Home page contract: the presenter builds the feed when asked, and the view receives the finished
 * list of mixed entry types through setData.
 */
package com.dorneza.app.ui.home.fragment;

import com.dorneza.app.module.inter.IHomeType;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface HomePageContract {
   abstract class Presenter extends BasePresenter<View> {
      public abstract void getHomeData();
   }

   interface View extends BaseView {
      void setData(List<IHomeType> data);
   }
}
