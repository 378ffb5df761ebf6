/*
 * Pairs the pay screen with its presenter: the presenter loads order details and places orders,
 * and answers through the view callbacks for live info, course data, order results and the finish
 * page.
 */
package com.dorneza.app.ui.pay;

import com.dorneza.app.module.PayInfoDetailBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.Map;

import org.json.JSONObject;

public interface PayContract {

    interface View extends BaseView {

        void setLiveInfo(JSONObject jsonObject);

        void setCourseData(PayInfoDetailBean bean);

        void orderBack(Map<String, Object> data, String payType);

        void jumpToPayFinishPage(boolean isSuccess);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getPayInfoDetail(String id, int type);

        /**
         * The presenter hands payType back unchanged in orderBack, so the view knows which payment
         * to start.
         */
        public abstract void order(String orderNO, String payType, String couponCode, int type);

        public abstract void payByBalance(String orderNum);

        public abstract void payByWx(JSONObject map);
    }
}
