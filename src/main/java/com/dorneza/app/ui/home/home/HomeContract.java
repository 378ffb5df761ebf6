/*
 * Pairs an empty home-tab presenter base with its view interface; neither adds any methods.
 */
package com.dorneza.app.ui.home.home;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface HomeContract {
   abstract class Presenter extends BasePresenter<HomeContract.View> {
   }

   interface View extends BaseView {
   }
}
