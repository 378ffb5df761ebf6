package com.dorneza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorneza.app.dao.UserDao;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.home.main.MainActivity;
import com.dorneza.app.utils.OperationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Screens of the base kinds, started through the app's own classes against the backend stand-in
 * (a BaseFragmentActivity: StartTest's home).
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void pointTheAppAtTheBackend() {
        Screens.pointAtBackend();
    }

    @Test
    public void aNonPromoterIsAskedFirstAndTheConfirmButtonOpensThePromoterScreen() {
        // An empty token starts the test with no signed-in user.
        UserDao.INSTANCE.setToken("");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperationUtils.jumpToProjectSelect(activity);
        // Idling lets the posted dialog transaction run, so that the dialog is among the
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment found is kept, and the test fails with a NullPointerException
        // when none was shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        View dialogRoot = dialog.getDialog().getWindow().getDecorView();
        assertTrue(Screens.text(activity).contains("成为推广者"));
        dialogRoot.findViewById(R.id.btnEnter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's shadow records startActivity calls, so the confirm tap is checked through
        // the intent it started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoterActivity.class.getName(), next.getComponent().getClassName());
    }
}
