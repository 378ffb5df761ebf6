/*
 * Checkout screen for a course or live session. bindView reads the order details from the intent,
 * wires three mutually exclusive payment checkboxes and asks the presenter for the pay detail, and
 * setCourseData or setLiveInfo fill in the summary. Once the agreement box is checked, tapping pay
 * hands the chosen method code to OperationUtils.pay. orderBack then routes on that code to
 * Alipay, balance or WeChat payment, and jumpToPayFinishPage reports the outcome.
 */
package com.dorneza.app.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorneza.app.R;
import com.dorneza.app.module.AuthResult;
import com.dorneza.app.module.IPay;
import com.dorneza.app.module.PayInfoDetailBean;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.IDialog;
import com.dorneza.app.ui.pay.finiish.PayFinishActivity;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.GsonUtil;
import com.dorneza.app.utils.OperationUtils;
import com.common.lib.util.ToastInstance;
import com.common.lib.util.spannable.SpanUtils;
import com.common.view.toolbar.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 * <p>
 * 默认 支付宝
 * <p>
 * 这里几个支付方式的编号一定要放对
 */
public class PayActivity extends BaseMvpActivity<PayPresenter> implements PayContract.View, IDialog {

    @BindView(R.id.topBar)
    TopBar topBar;

    @BindView(R.id.layout_payInfo)
    ConstraintLayout layout_payInfo;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_order_teacher)
    TextView tvOrderTeacher;
    @BindView(R.id.tv_order_teacher_play_time)
    TextView tvOrderTeacherPlayTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_coupon_choose)
    TextView tvCouponChoose;
    @BindView(R.id.layout_zhibo_info)
    ConstraintLayout layoutZhiboInfo;
    /**
     * Order number of the current attempt, set by orderBack and by the IPay onOrder callback, and
     * passed to the finish page.
     */
    String orderId;
    @BindView(R.id.tv_tip_1)
    TextView tv_tip_1;
    @BindView(R.id.tv_pay_wx_tip)
    TextView tvPayWxTip;
    @BindView(R.id.cb_pay_wx)
    CheckBox cbPayWx;
    @BindView(R.id.tv_pay_my_tip)
    TextView tvPayMyTip;
    @BindView(R.id.cb_pay_mine)
    CheckBox cbPayMine;
    @BindView(R.id.tv_pay_total_actually)
    TextView tvPayTotalActually;
    @BindView(R.id.tv_tip_2)
    TextView tvTip2;
    @BindView(R.id.tv_order_coupon)
    TextView tvOrderCoupon;
    @BindView(R.id.tv_agreement)
    CheckBox tv_agreement;
    int type;//1课程，其余为直播
    String couponId;
    String liveId;
    String id;
    /**
     * Present only when open got a non-empty couponId; setCourseData subtracts it from the price.
     */
    String couponPrice;
    @BindView(R.id.cb_pay_zfb)
    CheckBox cbPayZFB;

    /**
     * couponPrice is put only when couponId is non-empty, so a price with no coupon id never
     * reaches the screen and no discount is shown.
     */
    public static void open(Context context, String id, String couponId, String couponPrice, int type, String liveId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("couponId", couponId);
        intent.putExtra("liveId", liveId);
        if (!TextUtils.isEmpty(couponId)){
            intent.putExtra("couponPrice", couponPrice);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        OperationUtils.agreementSet(tv_agreement);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        couponId = getIntent().getStringExtra("couponId");
        id = getIntent().getStringExtra("id");
        liveId = getIntent().getStringExtra("liveId");
        type = getIntent().getIntExtra("type", 0);
        // The section heading reads course info for type 1 and live-stream info for any other
        // value.
        tv_tip_1.setText(type == 1 ? "课程信息" : "直播信息");
        couponPrice = getIntent().getStringExtra("couponPrice");
        // Each of the three listeners keeps exactly one method selected. Checking a box records
        // its code in payType and unchecks the other two, while unchecking the box that payType
        // still points at re-checks it, so the selection can't be cleared. payType is set before
        // the others are unchecked: going from balance to Alipay sets payType to 1 first, so when
        // the balance box's listener then sees false, payType is no longer 0 and the box stays
        // cleared.
        cbPayMine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payType = 0;
                    cbPayWx.setChecked(false);
                    cbPayZFB.setChecked(false);
                } else {
                    if (payType == 0) {
                        cbPayMine.setChecked(true);
                    }
                }
            }
        });
        cbPayZFB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payType = 1;
                    cbPayMine.setChecked(false);
                    cbPayWx.setChecked(false);
                } else {
                    if (payType == 1) {
                        cbPayZFB.setChecked(true);
                    }
                }
            }
        });
        cbPayWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payType = 2;
                    cbPayZFB.setChecked(false);
                    cbPayMine.setChecked(false);
                } else {
                    if (payType == 2) {
                        cbPayWx.setChecked(true);
                    }
                }
            }
        });
        mPresenter.getPayInfoDetail(getIntent().getStringExtra("id"), type);
    }

    @Override
    public void setCourseData(PayInfoDetailBean data) {
        // The prices are parsed as BigDecimal so the discount is exact: a price of "99.00" less a
        // coupon of "10" gives "89.00", which then shows in both the total and the amount due. The
        // list-price line keeps the undiscounted value because it is set before the subtraction.
        String payPrice = data.getPay_info().getPrice();

        tvOrderPrice.setText("￥" + payPrice);
        if (!TextUtils.isEmpty(couponPrice)){
            payPrice= new BigDecimal(payPrice).subtract(new BigDecimal(couponPrice)).toString();
            tvCouponChoose.setText(new SpanUtils().append("优惠立减￥" + couponPrice + "元")
                    .setForegroundColor(ColorUtil.red()).create());
        }else {
            tvCouponChoose.setText("暂无优惠券");
        }
        tvOrderContent.setText(data.getCourse_name());
        if (data.getTeacher_info() != null) {
            tvOrderTeacher.setVisibility(View.VISIBLE);
            tvOrderTeacher.setText("主讲老师：" + data.getTeacher_info().getTeacher_name());
        } else {
            tvOrderTeacher.setVisibility(View.GONE);
        }

        // The lesson count is the size of the detail's list, so 12 entries show as 12 lessons.
        tvOrderTeacherPlayTime.setText("共" + data.getList().size() + "节" + "   " + data.getSales_initial() + "人已学习");
        tvTotalPrice.setText("合计：￥" + payPrice);
        tvPayTotalActually.setText(new SpanUtils().append("实付金额：").setFontSize(14, true)
                .append("￥" + payPrice).setFontSize(18, true).setForegroundColor(Color.parseColor("#FF6464"))
                .create());

    }

    @Override
    public void orderBack(Map<String, Object> data, String payType) {
        // Gets the created order and the method code chosen in onClick. order_sn is stored first
        // so the finish page has it on every route below.
        orderId = String.valueOf(data.get("order_sn"));
        // Codes 9 and 10 both go through the Alipay SDK; an order with no payment entry is
        // reported as failed straight away.
        if ("9".equals(payType) || "10".equals(payType)) {
            if (data.containsKey("payment")) {
                // payV2 blocks while the Alipay UI runs, so it is called on a new thread and the
                // result map is observed on the main thread before it touches views. The true flag
                // asks the SDK to show its loading indicator.
                Observable.just(Objects.requireNonNull(String.valueOf(data.get("payment"))))
                        .subscribeOn(Schedulers.newThread())
                        .map(new Function<String, Map<String, String>>() {
                            @Override
                            public Map<String, String> apply(String s) throws Exception {

                                PayTask alipay = new PayTask(PayActivity.this);
                                return alipay.payV2(s, true);
                            }

                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetSingleObserver<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> result) {
                                AuthResult authResult = new AuthResult(result, true);
                                // resultStatus 为“9000”且 resultCode 为“200”代表支付成功
                                if (TextUtils.equals(authResult.getResultStatus(), "9000") &&
                                        TextUtils.equals(authResult.getResultCode(), "200")) {
                                    jumpToPayFinishPage(true);
                                } else {
                                    jumpToPayFinishPage(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });

            } else {
                jumpToPayFinishPage(false);
            }

        } else if ("4".equals(payType)) {
            // Balance payment is handed to the presenter with the order number.
            mPresenter.payByBalance(String.valueOf(data.get("order_sn")));
        } else if ("3".equals(payType)) {
            try {
                // The WeChat payment object is converted back to JSON text so it can be read as a
                // JSONObject; a parse failure only shows a failure toast.
                mPresenter.payByWx(new JSONObject(GsonUtil.toGsonString(data.get("payment"))));
            } catch (JSONException e) {
                ToastInstance.getInstance().show("支付失败");

            }
        }

    }

    /**
     * true 代表支付成功
     */
    @Override
    public void jumpToPayFinishPage(boolean b) {
        // Both outcomes show a toast and clear the loading state; on failure the user stays on
        // this screen and can try again.
        ToastInstance.getInstance().show(b ? "支付成功" : "支付失败");
        cancelLoading();
        if (b) {
            // 201: pay success event
            EventBus.getDefault().post(new OtherEvent(201));
            // After posting 201, this screen opens the finish page for orderId and closes itself.
            PayFinishActivity.open(this, orderId);
            finishActivity();
        }
    }

    @Override
    public void setLiveInfo(JSONObject liveInfoJSONObject) {
        tvOrderContent.setText(liveInfoJSONObject.optString("broadcast_name"));
        // optJSONObject gives null for a missing key, so a missing teacher_info hides the teacher
        // line.
        JSONObject teacher_info = liveInfoJSONObject.optJSONObject("teacher_info");
        JSONObject spec = liveInfoJSONObject.optJSONObject("spec");
        JSONObject pay_info = liveInfoJSONObject.optJSONObject("pay_info");
        // Only type 2 overwrites the coupon line here; other live types keep whatever text it
        // already had.
        if (type == 2) {
            tvCouponChoose.setText("暂无优惠券");
        }
        tvOrderTeacherPlayTime.setText("开播时间：" + liveInfoJSONObject.optString("start_time"));
        if (teacher_info != null) {
            tvOrderTeacher.setVisibility(View.VISIBLE);
            tvOrderTeacher.setText("主讲老师：" + teacher_info.optString("teacher_name"));
        } else {
            tvOrderTeacher.setVisibility(View.GONE);

        }
        tvOrderPrice.setText("￥" + spec.optString("broadcast_price"));
        // The totals come from pay_info.price, while the list-price line uses
        // spec.broadcast_price.
        tvTotalPrice.setText("合计：" + pay_info.optString("price"));
        tvPayTotalActually.setText(new SpanUtils().append("实付金额：").setFontSize(14, true)
                .append("￥" + pay_info.optString("price")).setFontSize(18, true)
                .setForegroundColor(Color.parseColor("#FF6464"))
                .create());
    }

    /**
     * Starts at 1, so until a box is toggled the listeners treat Alipay as the selected method.
     */
    int payType = 1;//0,1,2 我的、支付宝、微信

    @OnClick({R.id.bt_pay})
    public void onClick() {
        // Nothing is sent until the agreement box is checked. The method code comes from the boxes
        // rather than payType: balance 4, Alipay 10, WeChat 3, and -1 if none is checked. The
        // product category is 1 for a course and 3 for anything else.
        if (tv_agreement.isChecked()) {
            OperationUtils.pay(this, id, cbPayMine.isChecked() ? "4" : cbPayZFB.isChecked() ? "10" : cbPayWx.isChecked() ? "3" : "-1",
                    type == 1 ? "1" : "3", couponId, liveId, new IPay() {
                        @Override
                        public void isPay(boolean b) {
                            // isPay reports the outcome directly, and onOrder records the order
                            // number for the finish page.
                            jumpToPayFinishPage(b);
                        }

                        @Override
                        public void onOrder(Map<String, Object> order) {
                            orderId = String.valueOf(order.get("order_sn"));
                        }
                    });
        } else {
            ToastInstance.getInstance().show("请先同意协议");
        }

    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
