package com.dorneza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.ConstantModule;
import com.dorneza.app.ui.home.main.MainActivity;
import com.dorneza.app.ui.login.LoginActivity;
import com.dorneza.app.utils.SpOtherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs the uni-app host starts, through the host's plug-in dispatch, as the start does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The launcher screen that setUp starts, used as the screen that each plug-in call is made
     * from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Screens.pointAtBackend();
        // The token is cleared before launching, so that each test starts with no user restored
        // from an earlier test.
        UserDao.INSTANCE.setToken("");
        host = Screens.launch();
    }

    @Test
    public void initStoresTheTokenThenTheUserTheMemberAndTheSharePath() throws Exception {
        Screens.call(host, "init", "member-token-1");
        // Waits until both the user and the user info have loaded, and gives up after a bounded
        // number of idles.
        Screens.idleUntil(() -> UserDao.INSTANCE.getUser() != null && UserDao.INSTANCE.getUserInfo() != null);
        assertEquals("member-token-1", UserDao.INSTANCE.getToken());
        assertEquals("林小雨", UserDao.INSTANCE.getNickName());
        assertTrue(UserDao.INSTANCE.isPromoter());
        // The company data loads separately from the user, so the test waits for it again before
        // reading the share path.
        Screens.idleUntil(() -> ConstantModule.getInstance().getCompanyBean() != null);
        assertEquals("https://example.com/share?from=app", ConstantModule.getInstance().getCompanyBean().getShare_url());

        // the host's logout leaves no stored token for the next start to restore
        Screens.call(host, "setToken", "");
        assertEquals("", SpOtherUtils.get(host, "token", "x"));
    }

    @Test
    public void aWrongTokenGetsTheBackendsErrorShownAndNoUser() throws Exception {
        // The backend rejects this token, and its error message is expected to appear as a toast.
        Screens.call(host, "setToken", "not-a-token");
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserDao.INSTANCE.getUserInfo());
    }

    @Test
    public void goMainActivityShowsTheHomeWithTheBackendsNewsAndBackTwiceLeaves() throws Exception {
        // Screens.call follows the screens that the call starts, so the returned activity is the
        // new top screen.
        Activity main = Screens.call(host, "goMainActivity");
        assertTrue(main instanceof MainActivity);
        Screens.idleUntil(() -> Screens.text(main).contains("会员权益升级"));
        String shown = Screens.text(main);
        assertTrue(shown, shown.contains("推荐") && shown.contains("发现") && shown.contains("热门直播")
                && shown.contains("春季课程上新"));

        // The first back press should only show the exit hint and start nothing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The second press should start the launcher's home intent instead of finishing the
        // activity, which leaves the app in the background.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theHomesMoreOpensLoginWhoseWeChatLoginFindsNoWeChatAndLogsNobodyIn() throws Exception {
        Activity main = Screens.call(host, "goMainActivity");
        main.findViewById(R.id.home_more).performClick();
        // Following from the home screen picks up the LoginActivity that the tap started.
        Activity login = Screens.follow(main);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_wx).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Screens.follow returning the same login screen means the WeChat tap neither started a
        // screen nor finished this one.
        assertSame(login, Screens.follow(login));
        assertEquals("", UserDao.INSTANCE.getToken());
    }
}
