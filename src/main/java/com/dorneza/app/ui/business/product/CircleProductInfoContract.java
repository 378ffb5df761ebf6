/*
 * Declares the view and presenter pair for the circle product screen, adding nothing to BaseView
 * or BasePresenter.
 */
package com.dorneza.app.ui.business.product;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CircleProductInfoContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
