/*
 * Runs the live features the way a signed-in host screen starts them: Screens.call with a job
 * name, a live id and JSON extras, against the test backend. setUp logs the live SDK out, so
 * whichever job a test calls first has to log it in again. Each test checks which screen opens.
 * When none opens, it checks that the host screen is returned and that a toast explains why. Some
 * flows show their choices in dialogs, and inDialogs looks for a view from the newest dialog that
 * is still showing back to the oldest.
 */
package com.dorneza.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.ui.live.detail.LiveDetailActivity;
import com.dorneza.app.view.dialog.MoreDialog;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.uimodule.publish.PublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** The live jobs as the host starts them: watching, the room's goods, broadcasting, the live detail, the invite ranking. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * The signed-in screen each test calls jobs from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Camera and microphone are granted before any screen starts, for the broadcasting test.
        Screens.allowCameraAndMicrophone();
        // Logging out first means the isLogin check below proves watchLive performed the login.
        PelvadorSDK.logout();
        host = Screens.signedInHost();
    }

    @Test
    public void aLiveIsWatchedLiveAfterTheSdkLoginAndAnEndedOneByItsFirstRecord() throws Exception {
        // The broadcast_name in the JSON extras becomes the title shown on the live screen.
        Activity live = Screens.call(host, "watchLive", "1", "{\"broadcast_name\":\"周五直播答疑\"}");
        assertTrue(PelvadorSDK.isLogin());
        assertTrue(live instanceof LiveActivity);
        assertEquals("周五直播答疑", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());

        // Live 2 has ended, so the screen is opened with a WebinarInfo whose record_id is the
        // first record. The play button turns selected only once playback starts, hence the wait.
        Activity record = Screens.call(live, "watchLive", "2", "{}");
        assertTrue(record instanceof LiveActivity);
        assertEquals("200001", ((WebinarInfo) record.getIntent().getSerializableExtra("webinarInfo")).record_id);
        Screens.idleUntil(() -> record.findViewById(R.id.iv_play).isSelected());
        assertTrue(record.findViewById(R.id.iv_play).isSelected());
    }

    @Test
    public void aLiveWithoutARoomOrNotStartedWithNoRecordOpensNothingAndSaysSo() throws Exception {
        // Live 4 and live 3 each open nothing: call returns the host itself, and each case has its
        // own toast.
        assertSame(host, Screens.call(host, "watchLive", "4", "{}"));
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
        assertSame(host, Screens.call(host, "watchLive", "3", "{}"));
        assertEquals("暂未开播哦", ShadowToast.getTextOfLatestToast());

        // a room the live platform doesn't know: its message, and loading ends
        BackendServer.store().find("lives", "id", "1").addProperty("roomid", "199999");
        assertSame(host, Screens.call(host, "watchLive", "1", "{}"));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRoomsGoodsOpenTheCourseWithTheLive() throws Exception {
        Activity live = Screens.call(host, "watchLive", "1", "{}");
        live.findViewById(R.id.tv_goods).performClick();
        // Waits until the goods dialog's course list has loaded from the backend.
        Screens.idleUntil(() -> Screens.text(live).contains("会员专享课"));
        RecyclerView goods = inDialogs(R.id.rv_course);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is read from the application's shadow so its extras can be checked.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Screens.follow(live);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course opens with the live's id alongside the course id, so the course screen knows
        // which live it came from.
        assertEquals("2", course.getStringExtra("courseId"));
        assertEquals("1", course.getStringExtra("liveId"));
    }

    @Test
    public void onlyASignedInNonDirectorWebinarIsBroadcastAndPlaysLiveUntilStopped() throws Exception {
        // Before any watchLive call the SDK has no login, so broadcasting opens nothing and the
        // host is returned.
        assertSame(host, Screens.call(host, "live", "100001"));
        Activity live = Screens.call(host, "watchLive", "1", "{}");

        // Webinar 100003 is refused with a toast and the live screen stays in front.
        assertSame(live, Screens.call(live, "live", "100003"));
        assertEquals("当前直播是云导播活动请退出", ShadowToast.getTextOfLatestToast());

        Activity publish = Screens.call(live, "live", "100001");
        assertTrue(publish instanceof PublishActivity);
        TextView start = publish.findViewById(R.id.tv_start);
        // The start button's label flips to the ending text once broadcasting is under way; a
        // second tap below flips it back.
        start.performClick();
        Screens.idleUntil(() -> "结束直播".equals(start.getText().toString()));
        assertEquals("结束直播", start.getText().toString());

        Activity watch = Screens.call(publish, "watchLive", "1", "{}");
        // While the broadcast runs, watching live 1 plays it: the play button is selected and the
        // loading image is hidden.
        Screens.idleUntil(() -> watch.findViewById(R.id.iv_play).isSelected() && !watch.findViewById(R.id.iv_loading).isShown());
        assertTrue(watch.findViewById(R.id.iv_play).isSelected() && !watch.findViewById(R.id.iv_loading).isShown());
        start.performClick();
        Screens.idleUntil(() -> "开始直播".equals(start.getText().toString()));
        assertEquals("开始直播", start.getText().toString());
    }

    @Test
    public void theLiveDetailShowsItsTabsAndSetsThePassword() throws Exception {
        // Built directly rather than through a job, since the detail screen needs no extras here.
        Activity detail = Robolectric.buildActivity(LiveDetailActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.text(detail).contains("往期课程"));
        assertTrue(Screens.text(detail).contains("往期课程"));
        // The main button opens the password dialog, whose input and confirm button are found with
        // inDialogs.
        detail.findViewById(R.id.btn_bbv_main).performClick();
        Screens.follow(detail);
        ((EditText) inDialogs(R.id.content)).setText("8866");
        inDialogs(R.id.btnEnter).performClick();
        Screens.idleUntil(() -> "8866".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8866", ShadowToast.getTextOfLatestToast());
        // The password reaches the backend: it is the first record of live_passwords in the store.
        assertEquals("8866", BackendServer.store().all("live_passwords").get(0).get("password").getAsString());
        Screens.follow(detail);
    }

    @Test
    public void theMoreMenuOpensTheInviteRankingAndMyInvites() throws Exception {
        Activity live = Screens.call(host, "watchLive", "1", "{}");
        // The more menu is shown straight on the live screen with the live's id and texts.
        MoreDialog.create("1", "周五直播答疑", "在线答疑", "").show((FragmentActivity) live);
        Screens.follow(live);
        inDialogs(R.id.tv_invite).performClick();
        // Waits until the invite records have loaded after the ranking.
        Screens.idleUntil(() -> Screens.text(live).contains("2024-03-08 20:05"));
        String shown = Screens.text(live);
        // The whole screen text is the failure message. The ranking is checked as name and count
        // on separate lines, in rank order.
        assertTrue(shown, shown.contains("邀请排行") && shown.contains("张同学\n12\n林小雨\n5") && shown.contains("2024-03-08 20:05"));
        Screens.follow(live);
    }

    /** The view of that id in the newest shown dialog that has one. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inDialogs(int id) {
        // Dialogs stay in this list after they are dismissed, so each one is checked with
        // isShowing before it is searched.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return (T) view;
            }
        }
        // Throws when no dialog that is still showing has a view with this id, so the caller never
        // gets null.
        throw new AssertionError("no dialog shows " + id);
    }
}
