/*
 * Main screen contract: the presenter can make the view finish itself for login or place its first
 * fragment.
 */
package com.dorneza.app.ui.home.main;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface MainContract {
   abstract class Presenter extends BasePresenter<MainContract.View> {
   }

   interface View extends BaseView {
      void openLoginActivity();

      void showFragment();
   }
}
