package com.dorneza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.constant.Globals;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.net.RequestEngineHelper;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.home.main.MainActivity;
import com.dorneza.app.utils.OperationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * One screen of each base kind, started through the app's own classes against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void pointTheAppAtTheBackend() {
        Globals.getInstance().HOST = BackendServer.start();
        RequestEngineHelper.getInstance().clearService();
    }

    @Test
    public void mainActivityShowsTheHomeListWithTheBackendsNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // the fixed sections come with the news, in one list
        idleUntil(() -> shows(root, "限时秒杀"));
        assertTrue(shows(root, "限时秒杀"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "会员权益升级"));
    }

    @Test
    public void businessCircleListsTheArticlesOfItsProject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCircleActivity.class)
                .putExtra("productId", "1");
        Activity activity = Robolectric.buildActivity(BusinessCircleActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> shows(root, "进阶实战课学完收获很大，推荐！"));
        assertTrue(shows(root, "进阶实战课学完收获很大，推荐！"));
    }

    @Test
    public void aNonPromoterIsAskedFirstAndTheConfirmButtonOpensThePromoterScreen() {
        UserDao.INSTANCE.setToken("");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperationUtils.jumpToProjectSelect(activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        View dialogRoot = dialog.getDialog().getWindow().getDecorView();
        assertTrue(shows(dialogRoot, "成为推广者"));
        dialogRoot.findViewById(R.id.btnEnter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoterActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
