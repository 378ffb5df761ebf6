/*
 * Bottom popup summarising a VIP purchase. It shows the limit price, the common price struck
 * through in grey, an optional coupon deduction, and a total computed as limit price minus coupon
 * value. It also installs a touch interceptor that decides which touches the popup swallows and
 * which ones dismiss it.
 */
package com.dorneza.app.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorneza.app.R;
import com.dorneza.app.module.CouponBean;
import com.common.lib.util.spannable.SpanUtils;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.popup.BasePopup;

import java.math.BigDecimal;

public class VipPricePop extends BasePopup<VipPricePop> {

    String limitPrice;
    String commonPrice;
    CouponBean couponPrice;

    public VipPricePop(Context context, String limitPrice, String commonPrice, CouponBean couponPrice) {
        super(context);
        this.limitPrice = limitPrice;
        this.commonPrice = commonPrice;
        this.couponPrice = couponPrice;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_buy, WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 200));
        setFocusAndOutsideEnable(true).setAnimationStyle(R.style.AnimationDialogBottom);
    }

    @Override
    protected void initViews(View view) {
        TextView tv_limit_price = getContentView().findViewById(R.id.tv_limit_price);
        TextView tv_common_price = getContentView().findViewById(R.id.tv_common_price);
        TextView tv_total_price = getContentView().findViewById(R.id.tv_total_price);
        TextView tv_coupon = getContentView().findViewById(R.id.tv_coupon);

        // BigDecimal keeps the money arithmetic exact, and a null or non-numeric limitPrice throws
        // here. For example, a limit of "99.00" minus a coupon value of 10 gives a total of
        // "89.00", keeping the larger scale.
        BigDecimal totalPrice = new BigDecimal(limitPrice);

        if (couponPrice!=null){
            // Without a coupon, tv_coupon keeps its layout text and the total equals the limit
            // price.
            tv_coupon.setText( "-￥"+ couponPrice.getCoupon_value());
            totalPrice = totalPrice.subtract(new BigDecimal(couponPrice.getCoupon_value()));
        }

        tv_limit_price.setText("￥"+limitPrice);
        tv_common_price.setText(new SpanUtils()
                .append("￥"+commonPrice)
                .setForegroundColor(Color.parseColor("#AFAFAF"))
                .setStrikethrough()
                .create());
        tv_total_price.setText("￥"+ totalPrice.toString());


        PopupWindow pop = getPopupWindow();
        pop.setFocusable(false);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y_moved = (int) event.getY();
                int x_moved = (int) event.getX();
                // ACTION_DOWN touches with y above 0 and ACTION_OUTSIDE touches at y 0 or more are
                // consumed. Every other event, including each ACTION_UP, each ACTION_MOVE and any
                // touch at negative y, dismisses the popup and is passed on.
                if (event.getAction() == MotionEvent.ACTION_DOWN && y_moved > 0) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && y_moved >= 0) {
                    return true;
                }
                pop.dismiss();
                return false;
            }
        });
    }
}
