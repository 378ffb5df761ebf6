/*
 * Declares the empty view and presenter types that TeacherInfoActivity is typed against, adding
 * nothing to BaseView or BasePresenter.
 */
package com.dorneza.app.ui.teacher;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface TeacherInfoContract {
  public interface View extends BaseView {

  }

  abstract static class Presenter extends BasePresenter<View> {

  }
}
