/*
 * Carries out the pay screen's network work and reports each result to the view. getPayInfoDetail
 * picks the course or live detail request by type. order places the order and passes the server
 * data to the view, which then pays through payByBalance or payByWx. The detail and order requests
 * show loading on subscribe, and every request cancels loading on error. ePayResult also reaches
 * the finish page when an event with code 201 carries true.
 */
package com.dorneza.app.ui.pay;

import com.dorneza.app.module.PayInfoDetailBean;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.utils.GsonUtil;
import com.common.lib.util.ToastInstance;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends PayContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        // ePayResult is an EventBus subscriber, so turning this off would cut it off from pay
        // result events.
        return true;
    }

    /**
     * Runs on the main thread because it touches the view. For code 201 only an object of true
     * counts as paid; false or none (the pay screen's own success post) only hides loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ePayResult(OtherEvent e) {
        switch (e.getCode()) {
            // pay result event
            case 201:
                // Boolean.TRUE.equals compares without unboxing, so a null or non-Boolean object
                // gives false instead of throwing.
                boolean isSuccess = Boolean.TRUE.equals(e.getObject());
                // Loading is cancelled for every 201 event whatever its object, so a false or
                // empty result still frees the screen.
                mView.cancelLoading();
                if (isSuccess) {
                    mView.jumpToPayFinishPage(true);
                }
                break;
        }
    }

    @Override
    public void getPayInfoDetail(String id, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Type 1 loads course details as a typed bean and type 2 loads live details as raw JSON;
        // any other type sends no request and leaves the view unchanged.
        if (type == 1) {
            getCourseInfo(map);
        } else if (type == 2) {
            Api.request().getPayLiveInfoDetail(map)
                    .compose(RxUtil.io2main())
                    .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(BaseResponse<Object> result) {
                            mView.cancelLoading();
                            try {
                                // The untyped data is serialized again with Gson and parsed into a
                                // JSONObject for setLiveInfo; a parse failure is rethrown
                                // unchecked from the success callback.
                                JSONObject jsonObject = new JSONObject(GsonUtil.toGsonString(result.getData()));
                                mView.setLiveInfo(jsonObject);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.cancelLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Loading appears as soon as the request is subscribed and is hidden
                            // by whichever of onSuccess or onError runs.
                            mView.showLoading();
                        }
                    });
        }
    }

    private void getCourseInfo(Map<String, String> map) {
        Api.request().getPayCourseInfoDetail(map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<PayInfoDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PayInfoDetailBean> result) {
                        mView.cancelLoading();
                        mView.setCourseData(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    @Override
    public void order(String orderNO, String payType, String couponCode, int type) {
        // Pay types -1 and 12 return at once with no request, no loading and no callback to the
        // view.
        if ("-1".equals(payType)) {
            return;
        }
        if ("12".equals(payType)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", orderNO);
        // Any type other than 1 is sent as order type 3; for example, type 2 gives order_type "3"
        // and type 1 gives "1".
        map.put("order_type", type == 1 ? "1" : "3");
        map.put("pay_type", payType);
        // The coupon code is sent under the live_id key exactly as passed, with no null check.
        map.put("live_id", couponCode);
        Api.request().postMap("order/buyknowledgeNow", map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>> result) {
                        // On code 1 loading stays up, and the response data goes to orderBack with
                        // the same payType so the view can start the matching payment; any other
                        // code hides loading and shows the server message.
                        if (result.getCode() == 1) {
                            mView.orderBack(result.getData(), payType);
                        } else {
                            mView.cancelLoading();
                            ToastInstance.getInstance().show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                        // Network or parse errors show a fixed failure message rather than a
                        // server message.
                        ToastInstance.getInstance().show("支付失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showLoading();
                    }
                });
    }

    @Override
    public void payByBalance(String orderNum) {
        Map<String, String> map = new HashMap<>();
        map.put("trade_no", orderNum);
        // There is no onSubscribe override here, so this request shows no loading of its own; both
        // outcomes still cancel any loading already up.
        Api.request().post("pay/balancePay", map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        mView.cancelLoading();
                        // Only code 1 goes to the finish page; other codes show the server message
                        // and leave the user on this screen.
                        if (result.getCode() == 1) {
                            mView.jumpToPayFinishPage(true);
                        } else {
                            ToastInstance.getInstance().show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoading();
                        ToastInstance.getInstance().show("支付失败");
                    }
                });
    }

    @Override
    public void payByWx(JSONObject respData) {
        final IWXAPI iwxapi;
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // optString returns an empty string for a missing key, so an incomplete response still
        // builds a request rather than throwing.
        request.partnerId = respData.optString("partnerid");
        request.prepayId = respData.optString("prepayid");
        request.packageValue = respData.optString("package");
        request.nonceStr = respData.optString("noncestr");
        request.timeStamp = respData.optString("timestamp");
        request.sign = respData.optString("sign");
        // The API object is created from the view's context on each call; sendReq only hands the
        // request over, and no reply is read here.
        iwxapi = WXAPIFactory.createWXAPI(mView.getContext(), "YOUR_WECHAT_APP_ID");
        iwxapi.sendReq(request);
    }
}
