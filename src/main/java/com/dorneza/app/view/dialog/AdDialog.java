/*
 * Shows a coupon promotion dialog and reports the user's choice as a String through rxNext. create
 * packs the price, coupon and record into the arguments Bundle, initArgs reads them back, and
 * getView inflates the layout, shows the coupon value and starts two animations after a 400 ms
 * delay. Tapping buy either emits the record already held or posts the coupon id to the server and
 * emits a result derived from the response code. Both buttons close the dialog, and rxNext is
 * called before cancel.
 */
package com.dorneza.app.view.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.CouponBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

import java.util.HashMap;
import java.util.Map;

public class AdDialog extends BaseRxDialog<String> {

    @BindView(R.id.iv_gh)
    ImageView ivGh;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;
    CharSequence price;
    CouponBean couponBean;
    String couponRecord;

    /**
     * 创建一个Dialog
     */
    public static AdDialog create(CharSequence price, CouponBean couponBean, String couponRecord) {
        // The Bundle keys used here must match the ones read in initArgs, or the fields come back
        // null.
        AdDialog adDialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("price", price);
        bundle.putParcelable("couponBean", couponBean);
        bundle.putString("couponRecord", couponRecord);
        adDialog.setArguments(bundle);
        return adDialog;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        price = bundle.getCharSequence("price");
        couponBean = bundle.getParcelable("couponBean");
        couponRecord = bundle.getString("couponRecord");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_ad, container, true);
        bindButterKnife(v);
        // couponBean must be non-null here, and again in the buy handler, because both dereference
        // it without a check.
        tv_price.setText(couponBean.getCoupon_value());
        // Wobbles the ad frame around its vertical axis through the keyframes 0, -5, 0, 5, 0
        // degrees. The animation lasts 1000 ms and has a repeat count of 3, so it plays 4 times,
        // about 4 s after the 400 ms delay.
        layout_ad.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator oa = ObjectAnimator.ofFloat(layout_ad,
                        "rotationY", 0.0f, -5.0f, 0.0f, 5.0f, 0.0f);
                oa.setDuration(1000);
                oa.setRepeatCount(3);//设置动画重复次数
                oa.start();
            }
        }, 400);
        // Turns ivGh one full circle every 4000 ms. A repeat count of 100 gives 101 turns, about
        // 404 s in total.
        ivGh.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator oa = ObjectAnimator.ofFloat(ivGh, "rotation", 0.0f, 360f);
                oa.setDuration(4000);
                oa.setRepeatCount(100);//设置动画重复次数
                oa.start();
            }
        }, 400);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.iv_close, R.id.btn_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.btn_buy:
                // A null or empty record means the coupon still has to be claimed through the
                // server; otherwise no request is made.
                if (TextUtils.isEmpty(couponRecord)) {
                    Map<String, String> body = new HashMap<>();
                    body.put("coupon_id", couponBean.getCoupon_id());
                    Api.request()
                            .post("coupon/setinsertMycoupon", body)
                            .compose(RxUtil.io2main())
                            .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                                @Override
                                public void onSuccess(BaseResponse<Object> response) {
                                    // A response code of 0 shows the failure toast and emits "-1".
                                    // Any other code is emitted as its decimal string, so 200
                                    // becomes "200". The dialog closes only after the response
                                    // arrives.
                                    if (response.getCode() == 0) {
                                        ToastInstance.getInstance().show("领取失败");
                                        rxNext("-1");
                                        cancel();
                                    } else {
                                        rxNext(response.getCode() + "");
                                        cancel();
                                    }

                                }
                            });
                } else {
                    // The existing record is passed straight to subscribers without any network
                    // call.
                    rxNext(couponRecord);
                    cancel();
                }

                break;
        }
    }

}
