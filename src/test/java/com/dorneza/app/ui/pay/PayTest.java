/*
 * Drives the course and VIP purchase flows of a signed-in host under Robolectric, checking what
 * the screens show, which toasts appear and which order records land in the BackendServer store.
 * Each test opens a screen through Screens.call on the host and moves on to each newly started
 * activity with Screens.follow. Purchases go through buy, then pay or commit, and both of those
 * hand off to created. Every helper counts the store's orders before a click, so the order that
 * click made can be told apart. In the paid flows, markPaid is called right after created returns
 * and before anything idles the main looper again.
 */
package com.dorneza.app.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.ui.pay.finiish.PayFinishActivity;
import com.dorneza.app.ui.vip.VipGuideActivity;
import com.dorneza.app.view.dialog.AdDialog;
import com.dorneza.app.view.dialog.PayDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import backend.BackendServer;
import backend.Store;

/**
 * The pay jobs from the host's calls, against the backend stand-in: billing answers unpaid, and
 * only these tests mark an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The host activity, signed in anew before every test by Screens.signedInHost.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Screens.signedInHost();
    }

    @Test
    public void aClaimedCouponShowsItsBreakdownIsTakenOffTheOrderAndAlipayLeavesItUnpaid() throws Exception {
        // Opening course 2 shows the coupon ad dialog; the test waits for its claim text before
        // pressing that dialog's buy button.
        FragmentActivity course = (FragmentActivity) Screens.call(host, "jumpToCourseDetail", "2");
        Screens.idleUntil(() -> Screens.text(course).contains("立即领取"));
        dialog(course, AdDialog.class).getDialog().findViewById(R.id.btn_buy).performClick();
        // Pressing buy in the ad dialog opens a popup with the price breakdown, so the test waits
        // for the application's latest popup window and reads its coupon line and total from it.
        Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View breakdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("-￥20.00", text(breakdown, R.id.tv_coupon));
        assertEquals("￥179.00", text(breakdown, R.id.tv_total_price));

        // On the pay screen the total has the 20.00 coupon taken off, and a line names that
        // discount.
        Activity pay = buy(course);
        Screens.idleUntil(() -> Screens.text(pay).contains("合计：￥79.00"));
        assertTrue(Screens.text(pay).contains("优惠立减￥20.00元"));
        ((CheckBox) pay.findViewById(R.id.tv_agreement)).setChecked(true);
        // Alipay is picked here: the order is created, then the failure toast appears and the pay
        // screen stays open.
        JsonObject order = pay(pay, R.id.cb_pay_zfb);
        Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Screens.follow(pay);
        // The stored order keeps the coupon id and the discounted amount.
        assertEquals("1", Store.text(order, "coupon_id"));
        assertEquals("79.00", Store.text(order, "amount"));
        // Both must be false: the order is unpaid and the pay screen is not finishing.
        assertFalse(order.get("paid").getAsBoolean() || pay.isFinishing());

        // Opening the same course again must not offer the coupon a second time, since it was
        // claimed on the first visit.
        Activity again = Screens.call(host, "jumpToCourseDetail", "2");
        Screens.idleUntil(() -> Screens.text(again).contains("进阶实战课"));
        assertFalse(Screens.text(again).contains("立即领取"));
    }

    @Test
    public void payingWaitsForTheAgreementAndBalanceAndWeChatLeaveTheOrderUnpaid() throws Exception {
        Activity pay = buy(Screens.call(host, "jumpToCourseDetail", "2"));
        Screens.idleUntil(() -> Screens.text(pay).contains("合计：￥99.00"));
        // The order count before the click without the agreement must be the same after the
        // refusal toast, so no order is made until the box is ticked.
        int orders = BackendServer.store().all(Store.ORDERS).size();
        pay.findViewById(R.id.bt_pay).performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        Screens.follow(pay);
        assertEquals(orders, BackendServer.store().all(Store.ORDERS).size());

        ((CheckBox) pay.findViewById(R.id.tv_agreement)).setChecked(true);
        // Paying from the balance still creates an order, which stays unpaid and brings the toast
        // waited for below.
        JsonObject balance = pay(pay, R.id.cb_pay_mine);
        Screens.idleUntil(() -> "余额支付未开通，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject weChat = pay(pay, R.id.cb_pay_wx);
        // Here follow returns the pay screen itself, meaning no new activity was started, and the
        // screen is not finishing.
        assertTrue(Screens.follow(pay) == pay && !pay.isFinishing());
        // The WeChat order carries pay type 3 and a payment object holding a prepay id.
        assertEquals("3", Store.text(weChat, "pay_type"));
        assertTrue(weChat.getAsJsonObject("payment").has("prepayid"));
        // the WeChat SDK got the request and found no WeChat app
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Neither the balance order nor the WeChat order became paid.
        assertFalse(balance.get("paid").getAsBoolean() || weChat.get("paid").getAsBoolean());
    }

    @Test
    public void aPaidOrderOpensTheTeachersCodeWhichSavesToThePicturesAndTheCourseOpensUp() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "2");
        Activity pay = buy(course);
        ((CheckBox) pay.findViewById(R.id.tv_agreement)).setChecked(true);
        // The order is marked paid while the main looper has not yet run, so when follow idles it
        // the app finds the order paid and opens the finish screen.
        JsonObject order = pay(pay, R.id.cb_pay_mine);
        BackendServer.store().markPaid(Store.text(order, "id"));
        Activity finish = Screens.follow(pay);
        assertTrue(finish instanceof PayFinishActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The finish screen receives the order's order_sn under the extra named order_id.
        assertEquals(Store.text(order, "order_sn"), finish.getIntent().getStringExtra("order_id"));
        // the code fades in over the placeholder once loaded
        Screens.idleUntil(() -> ((ImageView) finish.findViewById(R.id.iv_qrcode)).getDrawable() instanceof TransitionDrawable);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_save).getVisibility());
        // The course page, still alive below the finish screen, now shows its comment layout, and
        // the EventBus log holds no error entry.
        assertEquals(View.VISIBLE, course.findViewById(R.id.layout_comment).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));

        // Saving the code writes an image through MediaStore; the query reads the first row's id,
        // display name and relative path.
        finish.findViewById(R.id.tv_save).performClick();
        Screens.follow(finish);
        ContentResolver resolver = finish.getContentResolver();
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            // moveToFirst is true only if at least one image row exists.
            assertTrue(saved.moveToFirst());
            assertEquals("福利二维码.jpg", saved.getString(1));
            assertEquals("Pictures/", saved.getString(2));
            try (InputStream image = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)))) {
                // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the saved bytes are
                // a JPEG.
                assertEquals(0xFF, image.read());
                assertEquals(0xD8, image.read());
            }
        }
    }

    @Test
    public void theVipPageOffersThePlansItsPaySheetLeavesWeChatUnpaidAndReportsAPaidOrder() throws Exception {
        // Course 4 shows a buy-VIP button that leads to VipGuideActivity, where the test waits
        // until the plans have loaded.
        Activity course = Screens.call(host, "jumpToCourseDetail", "4");
        Screens.idleUntil(() -> course.findViewById(R.id.tv_buy_vip).isShown());
        course.findViewById(R.id.tv_buy_vip).performClick();
        FragmentActivity vip = (FragmentActivity) Screens.follow(course);
        assertTrue(vip instanceof VipGuideActivity);
        Screens.idleUntil(() -> Screens.text(vip).contains("年卡"));
        assertTrue(Screens.text(vip).contains("林小雨") && Screens.text(vip).contains("立即开通入门会员"));
        ((CheckBox) vip.findViewById(R.id.cb_vip_thre)).setChecked(true);
        vip.findViewById(R.id.tv_open_vip).performClick();
        Screens.follow(vip);
        PayDialog sheet = dialog(vip, PayDialog.class);
        View view = sheet.getDialog().getWindow().getDecorView();
        assertEquals("￥239.00", text(view, R.id.price));

        // With the sheet's default pay type, the order has order type 14, product 13 and pay type
        // 3; it stays unpaid, so the sheet stays open.
        JsonObject weChat = commit(view);
        Screens.follow(vip);
        assertEquals("14", Store.text(weChat, "order_type"));
        assertEquals("13", Store.text(weChat, "product_id"));
        assertEquals("3", Store.text(weChat, "pay_type"));
        assertTrue(sheet.getDialog().isShowing());

        RecyclerView types = view.findViewById(R.id.recyclerView);
        // Clicking the first row of the sheet's pay-type list changes the type, and the next
        // commit creates the order that the test then marks paid.
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        JsonObject balance = commit(view);
        BackendServer.store().markPaid(Store.text(balance, "id"));
        // Once that order is paid, the app shows the success toast and the VIP page switches to
        // its renew text. The sheet is also dismissed, so getDialog returns null.
        Screens.idleUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idleUntil(() -> Screens.text(vip).contains("立即续费入门会员"));
        assertNull(sheet.getDialog());
    }

    /** Ticks the course's agreement box and buys it; returns the pay screen. */
    private static Activity buy(Activity course) throws Exception {
        // Waits for the buy button, since the course page fills in only after it has started.
        Screens.idleUntil(() -> course.findViewById(R.id.buy).isShown());
        ((CheckBox) course.findViewById(R.id.cb_agreement)).setChecked(true);
        course.findViewById(R.id.buy).performClick();
        // follow returns the activity started by the click, which must be the pay screen.
        Activity pay = Screens.follow(course);
        assertTrue(pay instanceof PayActivity);
        return pay;
    }

    /** Pays on the pay screen with the pay type's box; returns the order it created. */
    private static JsonObject pay(Activity pay, int type) {
        ((CheckBox) pay.findViewById(type)).setChecked(true);
        // Counts the orders before the click, so created can tell when a new one appears.
        int before = BackendServer.store().all(Store.ORDERS).size();
        pay.findViewById(R.id.bt_pay).performClick();
        return created(before);
    }

    /**
     * Clicks commit on a PayDialog sheet's view and returns the order it created, in the same way
     * pay does for the pay screen.
     */
    private static JsonObject commit(View sheet) {
        int before = BackendServer.store().all(Store.ORDERS).size();
        sheet.findViewById(R.id.commit).performClick();
        return created(before);
    }

    /**
     * Waits for the order, without running the main looper: the app only goes on to pay it once
     * the looper runs, so a test can mark it paid first.
     */
    private static JsonObject created(int before) {
        // Polls up to 500 times at 10 ms, about 5 s in all; if no order appears, it still goes on
        // and returns whatever is at index 0.
        for (int i = 0; i < 500 && BackendServer.store().all(Store.ORDERS).size() == before; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        // The entry at index 0 of the store's order list is taken as the order just created.
        return BackendServer.store().all(Store.ORDERS).get(0);
    }

    /**
     * Reads the text of the TextView with the given id under the parent, as a string.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given dialog type in the activity's fragment manager, or
     * throws an AssertionError naming the type if none is attached.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
