/*
 * Pairs the live-detail view and presenter types; neither adds members beyond its base.
 */
package com.dorneza.app.ui.live.detail;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface LiveDetailContract {
    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
