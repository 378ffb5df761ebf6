/*
 * Ties the history fragment to its presenter. The fragment calls the presenter's single abstract
 * method, and lists come back through setData. That method is package-private, so implementations
 * must live in this package.
 */
package com.dorneza.app.ui.live.detail.content;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface HistoryContract {
    interface View extends BaseView {
        void setData(List<Object> objects);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getInviteRankData();
    }
}
