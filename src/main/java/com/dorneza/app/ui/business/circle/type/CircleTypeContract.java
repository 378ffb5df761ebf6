/*
 * Ties the circle type screen to its presenter: the view asks for a page by number and size, and
 * the presenter answers through setData.
 */
package com.dorneza.app.ui.business.circle.type;

import com.dorneza.app.module.CircleTypeBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface CircleTypeContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData(int page, int size);
    }

    interface View extends BaseView {
        void setData(List<CircleTypeBean> circleTypeBeans);
    }
}
