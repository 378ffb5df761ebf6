/*
 * Pairs an empty find-screen presenter base with its view interface; neither adds any methods.
 */
package com.dorneza.app.ui.home.find;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface FindContract {

   abstract class Presenter extends BasePresenter<FindContract.View> {
   }

   interface View extends BaseView {
   }
}
