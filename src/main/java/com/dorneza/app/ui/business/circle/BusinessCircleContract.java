/*
 * MVP contract for the business circle screen. The presenter takes a productId through initParam,
 * loads pages through getData and starts a task through doTask, while the view receives each
 * page's rows and the circle's header info.
 */
package com.dorneza.app.ui.business.circle;

import com.dorneza.app.module.circle.CircleProductInfo;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface BusinessCircleContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void getData(int pageIndex, int pageSize);

        public abstract void initParam(String productId);

        public abstract void doTask();
    }

    interface View extends BaseView {
        void setData(List<ICircleProduct> circleProducts);

        void setCircleProductInfo(CircleProductInfo data);
    }
}
