/*
 * Checks the WeChat share paths of the course page, the circle page and the host's share call,
 * each ending at the toast for a missing WeChat app. setUp points the app at the test backend,
 * launches the host and initialises it with a member token. It then waits until UserDao holds both
 * the user and the user info, so the pages open signed in. base is the backend's address, used to
 * build the thumbnail URLs.
 */
package com.dorneza.app.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.ConstantModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.dcloud.PandoraEntryActivity;

/** J22: sharing to WeChat from the course page and the host; no WeChat app is installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * The toast text that a share ends in when no WeChat app is present.
     */
    private static final String NO_WECHAT = "您还未安装微信客户端";
    private String base;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        base = Screens.pointAtBackend();
        host = Screens.launch();
        Screens.call(host, "init", "member-token-1");
        Screens.idleUntil(() -> UserDao.INSTANCE.getUser() != null && UserDao.INSTANCE.getUserInfo() != null);
    }

    @Test
    public void theHostsShareLoadsTheThumbnailThenFindsNoWeChat() throws Exception {
        // The share loads the thumbnail from the backend through Glide before the request reaches
        // WeChat.
        Screens.call(host, "share", "示例课堂", "一起学", base + "files/photo-1.png", "https://example.com/s", "1");
        Screens.idleUntil(() -> ShadowToast.showedToast(NO_WECHAT));
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // Destroying Glide's requests for the host must not bring another toast.
        Glide.with(host).onDestroy();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theCoursesShareSendsItsThumbnailToWeChatWhichIsNotInstalled() throws Exception {
        Activity page = Screens.call(host, "jumpToCourseDetail", "2");
        page.findViewById(R.id.ibtnRight).performClick();
        Screens.idleUntil(() -> Screens.text(page).contains("朋友圈"));
        assertTrue(Screens.text(page).contains("朋友圈"));
        // the share address is fetched on the spot when the first fetch has not come yet
        Field cached = ConstantModule.class.getDeclaredField("companyBean");
        cached.setAccessible(true);
        cached.set(ConstantModule.getInstance(), null);
        Thread main = Thread.currentThread();
        // A watchdog that interrupts the main thread after 10 s if the share is still blocking it;
        // the finally interrupts the watchdog instead, and its empty catch lets it end.
        Thread hung = new Thread(() -> {
            try {
                Thread.sleep(10000);
                main.interrupt();
            } catch (InterruptedException answered) {
            }
        });
        hung.start();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
            Screens.idleUntil(() -> ShadowToast.showedToast(NO_WECHAT));
        } finally {
            hung.interrupt();
        }
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoImageNothingIsSharedAndAThumbnailThatCannotLoadSharesWithout() throws Exception {
        Activity circle = Screens.call(host, "jumpToCircleDetail", "1");
        circle.findViewById(R.id.ibtnRight).performClick();
        Screens.idleUntil(() -> Screens.text(circle).contains("朋友圈"));
        // The circle has no image, so the moments share sends nothing, and running the looper for
        // about 1 s must show no toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_pyq).performClick();
        long end = System.currentTimeMillis() + 1000;
        Screens.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowToast.showedToast(NO_WECHAT));

        int shown = ShadowToast.shownToastCount();
        PandoraEntryActivity.call(circle, "share", "示例课堂", "一起学", base + "files/photo-2.png", "https://example.com/s", "2");
        // While Glide is stopped the thumbnail load is held and no toast comes; onStart lets it
        // finish, giving exactly one more toast.
        Glide.with(circle).onStop();
        assertEquals(shown, ShadowToast.shownToastCount());
        Glide.with(circle).onStart();
        Screens.idleUntil(() -> ShadowToast.shownToastCount() == shown + 1);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        // A thumbnail that cannot be loaded still leads to a share, and so to one more toast.
        PandoraEntryActivity.call(circle, "share", "示例课堂", "一起学", base + "files/none.png", "https://example.com/s", "2");
        Screens.idleUntil(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
    }
}
