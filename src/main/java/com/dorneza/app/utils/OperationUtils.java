/*
 * Static helpers for screens: status bar styling, QR bitmaps, agreement links, promoter routing,
 * and two network-driven flows. The live flow looks up a room id for a live id, logs the current
 * user into the live SDK if needed, and then hands off to PelvaDorUtil. The payment flow posts an
 * order, reports the returned data through IPay.onOrder, and then orderBack dispatches on payType
 * to Alipay, balance, or WeChat payment. Alipay and balance payments report their outcome through
 * IPay.isPay. In both flows the IDialog supplies the loading indicator, which is shown on
 * subscribe and cancelled on failure paths, and the activity that the payment SDKs need.
 */
package com.dorneza.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.AuthResult;
import com.dorneza.app.module.IPay;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.module.user.UserBean;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.IDialog;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.business.task.CircleTaskListActivity;
import com.dorneza.app.ui.other.WebViewActivity;
import com.dorneza.app.view.dialog.CommonTwoBtnDialog;
import com.common.lib.util.spannable.SpanUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationUtils {
    /**
     * Only a size above 1 adds the count suffix: ("张三", 3) gives "张三等3人", while size 1, 0 or a
     * negative value returns groupName unchanged.
     */
    public static String getGroupNameWithSize(String groupName, int size) {
        return size > 1 ? groupName + "等" + size + "人" : groupName;
    }

    /**
     * 点击主页按钮
     */
    public static void clickHome(Context c) {
        // Starts the launcher's home activity, so the app goes to the background rather than
        // finishing; FLAG_ACTIVITY_NEW_TASK lets this work when c is not an Activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        c.startActivity(home);
    }


    public static void sendLoginOperate(Context context, boolean isLoginPage) {
    }


    /**
     * 设置主题色
     */
    public static void setPrimaryDark(Window window, int statusBarColor) {
        // Translucent bars would override the explicit status bar colour set below, so both flags
        // are cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Colour 0 means the caller wants content laid out under the status bar; any other colour
        // resets the system UI flags to 0 so the layout sits below the bar.
        if (statusBarColor == 0) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
        // Light status bar icons and setStatusBarColor are only used from API 23 upward; older
        // devices keep just the layout flags set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This must run after setSystemUiVisibility above because setLightStatusBar reads the
        // current flags and ORs into them; only pure Color.WHITE switches to dark icons.
        setLightStatusBar(window, statusBarColor == Color.WHITE);
        window.setStatusBarColor(statusBarColor);
    }

    /**
     * 设置状态栏浅色模式（深色图标）
     */
    public static void setLightStatusBar(Window window, boolean dark) {
        // Read-modify-write keeps any other system UI flags, such as the fullscreen layout flags
        // from setPrimaryDark, and toggles only the light-status-bar bit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (dark) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }


    /**
     * 生成二维码图片
     */
    public static Bitmap generateBitmap(String content, int widthAndHeight, boolean turn, boolean black) {
        // Builds a square black QR code of widthAndHeight pixels; turn widens the margin from 1 to
        // 5, and black gives a white background instead of a transparent one.
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(turn ? 5 : 1)
                .setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(black ? Color.WHITE : Color.TRANSPARENT)
                .create();
        Bitmap mybitmap = null;
        // On a WriterException the trace is printed and null is returned, so callers must handle a
        // null bitmap.
        try {
            mybitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, widthAndHeight, widthAndHeight, options);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mybitmap;
    }

    /**
     * 观看直播
     */
    public static void watchLive(IDialog dialog, String liveId, String title, String content) {
        // Requests the live detail by id; a room id is needed before the SDK can open playback.
        Map<String, String> map = new HashMap<>();
        map.put("id", liveId);
        Api.request().getPelvadorDetail(map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> result) {
                        if (result.getCode() == 1) {
                            // A code of 1 with a missing or empty "roomid" shows a no-replay
                            // toast; a non-1 code shows the server message; both cancel loading
                            // here.
                            if (result.getData() == null || !result.getData().containsKey("roomid") || TextUtils.isEmpty(result.getData().get("roomid"))) {
                                dialog.cancelLoading();
                                ToastInstance.getInstance().show("暂无回放");
                            } else {
                                if (result.getData() != null) {
                                    // On this path loading is not cancelled here; the dialog is
                                    // passed on so watchLiveByRoom or PelvaDorUtil can close it.
                                    watchLiveByRoom(dialog, result.getData().get("roomid"), liveId, title, content);
                                }
                            }
                        } else {
                            dialog.cancelLoading();
                            ToastInstance.getInstance().show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base observer handles the error first; this only dismisses the
                        // loading indicator and shows no toast of its own.
                        dialog.cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading appears as soon as the request is subscribed, before any network
                        // result arrives.
                        dialog.showLoading();
                    }
                });
    }

    /**
     * 按房间号观看直播，未登录微吼时先登录
     */
    private static void watchLiveByRoom(IDialog dialog, String room_id, String liveId, String title, String content) {
        // If the SDK already has a session, playback starts directly with the stored nickname;
        // otherwise the app user must be logged into the SDK first.
        if (PelvadorSDK.isLogin()) {
            PelvaDorUtil.INSTANCE.watchLive(dialog, room_id, null, UserDao.INSTANCE.getNickName(), liveId, title, content);
        } else {
            UserBean user = UserDao.INSTANCE.getUser();
            // With no stored user there is nothing to log in with, so the flow stops silently
            // after dismissing loading.
            if (user == null) {
                dialog.cancelLoading();
                return;
            }
            // The numeric user id is turned into a string by concatenation, and the nickname and
            // avatar come from the same stored UserBean.
            PelvaDorUtil.INSTANCE.login(user.getUser_id() + "", user.getNick_name(), user.getHead(), new UserInfoDataSource.UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {

                    // After a successful login the method calls itself again, so the login state
                    // is checked once more before playback.
                    watchLiveByRoom(dialog, room_id, liveId, title, content);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    dialog.cancelLoading();
                    ToastInstance.getInstance().show("errorCode:" + errorCode + " errorMsg:" + errorMsg);
                }
            });
        }
    }

    /**
     * 提交订单并支付
     */
    public static void pay(IDialog dialog, String id, String payType, String orderType, String couponId, String live_id, IPay pay) {
        // All five fields are put even when null, since HashMap accepts null values; the order
        // endpoint then receives whatever the caller passed.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("order_type", orderType);
        map.put("coupon_id", couponId);
        map.put("pay_type", payType);
        map.put("live_id", live_id);

        Api.request().postMap("order/buyknowledgeNow", map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>> result) {
                        if (result.getCode() == 1) {
                            // onOrder gets the raw order data before payment starts, so the caller
                            // learns of the order even if payment later fails.
                            pay.onOrder(result.getData());
                            orderBack(dialog, result.getData(), payType, pay);
                        } else {
                            // On a non-1 code no payment is attempted and isPay is not called; the
                            // caller only sees the dismissed loading and the server message.
                            dialog.cancelLoading();
                            ToastInstance.getInstance().show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.cancelLoading();
                        ToastInstance.getInstance().show("支付失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        dialog.showLoading();
                    }
                });
    }

    /**
     * 提交订单完成后
     */
    private static void orderBack(IDialog dialog, Map<String, Object> result, String payType, IPay pay) {
        // Dispatches on payType: "9" and "10" go to the Alipay SDK, "4" to balance payment, and
        // "3" to WeChat, each using a different field of the order data.
        if ("9".equals(payType) || "10".equals(payType)) {
            //支付宝
            if (result.containsKey("payment")) {
                // The "payment" value is passed as a string to the Alipay SDK; a response without
                // that key is treated as a failed payment.
                Observable.just(Objects.requireNonNull(String.valueOf(result.get("payment"))))
                        .subscribeOn(Schedulers.newThread())
                        .map(new Function<String, Map<String, String>>() {
                            @Override
                            public Map<String, String> apply(String s) throws Exception {
                                // payV2 blocks until the user finishes in the Alipay UI, so it
                                // runs on a new thread, and the result is observed on the main
                                // thread.
                                PayTask alipay = new PayTask(dialog.getActivity());
                                Map<String, String> result = alipay.payV2(s, true);
                                return result;
                            }
                        }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetSingleObserver<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> stringStringMap) {
                                // Success needs both resultStatus "9000" and resultCode "200"; for
                                // example, status "9000" with code "400" still reports
                                // isPay(false).
                                AuthResult authResult = new AuthResult(stringStringMap, true);
                                String resultStatus = authResult.getResultStatus();

                                // 判断resultStatus 为“9000”且result_code
                                // 为“200”则代表成功
                                if (TextUtils.equals(resultStatus, "9000")
                                        && TextUtils.equals(
                                        authResult.getResultCode(), "200")) {
                                    pay.isPay(true);
                                } else {
                                    // 其他状态值则为失败
                                    pay.isPay(false);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            } else {
                // Without a "payment" entry the Alipay SDK is never opened and the failure is
                // reported at once.
                pay.isPay(false);
            }
        } else if ("4".equals(payType)) {
            //余额
            payByBalance(dialog, String.valueOf(result.get("order_sn")),pay);
        } else if ("3".equals(payType)) {
            //微信
            try {
                // The "payment" object is serialised back to JSON text with Gson and parsed into a
                // JSONObject for payByWx; a parse failure only shows a toast.
                payByWx(dialog, new JSONObject(GsonUtil.toGsonString(result.get("payment"))));
            } catch (JSONException e) {
                ToastInstance.getInstance().show("支付失败");
            }
        }
    }


    /**
     * 余额支付
     */
    private static void payByBalance(IDialog dialog, String trade_no,IPay pay) {
        // The order's "order_sn" from the order response is sent as trade_no, so the balance
        // charge applies to the order just created.
        Map<String, String> map = new HashMap<>();
        map.put("trade_no", trade_no);
        Api.request().post("pay/balancePay", map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        // Loading is dismissed before the code is checked, so every server reply
                        // closes it; isPay(true) is called only for code 1, and other codes just
                        // toast the message.
                        dialog.cancelLoading();
                        if (result.getCode() == 1) {
                            pay.isPay(true);
                        } else {
                            ToastInstance.getInstance().show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.cancelLoading();
                        ToastInstance.getInstance().show("支付失败");
                    }
                });
    }

    /**
     * 微信的支付
     */
    public static void payByWx(IDialog dialog, JSONObject json) {
        // Each field comes from the server's prepay data through optString, which yields an empty
        // string for a missing key rather than throwing.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = json.optString("partnerid");
        request.prepayId = json.optString("prepayid");
        request.packageValue = json.optString("package");
        request.nonceStr = json.optString("noncestr");
        request.timeStamp = json.optString("timestamp");
        request.sign = json.optString("sign");
        // The result of sendReq is not reported through IPay here.
        IWXAPI api = WXAPIFactory.createWXAPI(dialog.getActivity(), "YOUR_WX_APP_ID");
        api.sendReq(request);
    }


    /**
     * 协议设置
     */
    public static void agreementSet(TextView tv_agreement) {
        // LinkMovementMethod is what lets the ClickableSpans below receive taps; without it the
        // links render but do nothing.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent highlight suppresses the coloured background the TextView would otherwise
        // draw on a pressed span.
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        tv_agreement.setText(new SpanUtils()

                .append("阅读并同意")

                .append("《用户协议》")
                .setForegroundColor(ColorUtil.main())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The span draws in the paint's link colour without the default underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Both spans differ only in the page title and the page query value passed
                        // to WebViewActivity.
                        tv_agreement.setHighlightColor(Color.TRANSPARENT);
                        WebViewActivity.open(widget.getContext(), "用户协议", "https://dev.app.example/h5/index.html#/pages/login/userserver?ll=1");

                    }
                })
                .append("《隐私协议》")
                .setForegroundColor(ColorUtil.main())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        tv_agreement.setHighlightColor(Color.TRANSPARENT);
                        WebViewActivity.open(widget.getContext(), "隐私协议", "https://dev.app.example/h5/index.html#/pages/login/userserver?ll=2");

                    }
                })
                .create());
    }



    public static void jumpToProjectSelect(Context context) {
        // Non-promoters get a two-button prompt instead of the task list; promoters go straight to
        // CircleTaskListActivity.
        if (!UserDao.INSTANCE.isPromoter()) {
            CommonTwoBtnDialog.create("提示","您当前尚未成为推广者身份，还不能参\n与项目的推广(普通用户可分享赚收益)","取消","成为推广者")
                    .showRx(context)
                    .subscribe(new MySingleObserver<Object>() {
                        @Override
                        public void onSingleNext(Object next) {
                            // Any value emitted by the dialog's observable opens the promoter
                            // sign-up screen.
                            PromoterActivity.open(context);
                        }
                    });
        }else{
            CircleTaskListActivity.open(context);
        }
    }
}
