/*
 * Pairs an empty search presenter base with its view interface; neither adds any methods.
 */
package com.dorneza.app.ui.course.search;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface SearchContract {

   abstract class Presenter extends BasePresenter<SearchContract.View> {
   }

   interface View extends BaseView {
   }
}
