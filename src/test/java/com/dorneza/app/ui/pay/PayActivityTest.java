package com.dorneza.app.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorneza.app.R;
import com.dorneza.app.constant.Globals;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.net.RequestEngineHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void payingAsksForTheAgreementFirstAndAnOrderThenStaysUnpaid() throws InterruptedException {
        Globals.getInstance().HOST = BackendServer.start();
        RequestEngineHelper.getInstance().clearService();
        UserDao.INSTANCE.setToken("member-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("id", "2").putExtra("type", 1);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        activity.findViewById(R.id.bt_pay).performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        int orders = BackendServer.store().all("orders").size();
        activity.tv_agreement.setChecked(true);
        activity.cbPayZFB.setChecked(true);
        activity.findViewById(R.id.bt_pay).performClick();
        for (int i = 0; i < 400 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, BackendServer.store().all("orders").size());
    }
}
