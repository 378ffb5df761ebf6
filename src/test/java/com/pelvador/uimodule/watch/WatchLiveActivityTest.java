/*
 * Drives the live watch screen end to end under Robolectric against a local HTTP backend, which
 * setUp starts and points the SDK and log reporter at. setUp also registers a front camera, grants
 * camera and audio permissions and logs in, blocking until the login callback fires. tearDown logs
 * out and stops the server, and the next start reloads its data, so each test begins from the same
 * state. Each test loads webinar info with load, opens the Watcher subclass with watch, then
 * checks which player the activity chose and what it shows.
 */
package com.pelvador.uimodule.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.player.Constants;
import com.pelvador.player.stream.LivePlayer;
import com.pelvador.player.stream.RtcLivePlayer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.uimodule.R;
import com.pelvador.uimodule.publish.PublishActivity;
import com.pelvador.vhss.network.BaseNetworkRequest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WatchLiveActivityTest {
    private Application app;

    @Before
    public void setUp() {
        String base = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        BaseNetworkRequest.HOST = base;
        PelvadorSDK.reportUrl = base.substring(0, base.length() - 1);
        PelvadorSDK.mContext = app;
        // Log reports go to base + "msdk.gif", a path the server records as a report.
        LogReporter.getInstance().init(app, base + "msdk.gif", "1.0", LogReporter.UNIT_SAAS, "app", "");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera-info queries then see one front-facing camera at index 0.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // One-element array because the anonymous callback can only capture effectively final
        // locals; onSuccess fills slot 0.
        UserInfo[] user = new UserInfo[1];
        PelvadorSDK.loginByThirdId("1", "林小雨", "", new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            // A failed login leaves user[0] null, so await fails with "no answer" after ten
            // seconds.
            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        await(() -> user[0] != null);
    }

    @After
    public void tearDown() {
        PelvadorSDK.logout();
        BackendServer.stop();
    }

    @Test
    public void aBroadcastPushesUntilStoppedAndIsWatchedLive() {
        Intent publish = new Intent(app, PublishActivity.class).putExtra("webinarInfo", load(true, "100001", ""));
        // setup() runs the activity through create, start and resume.
        ActivityController<PublishActivity> publisher = Robolectric.buildActivity(PublishActivity.class, publish).setup();
        TextView start = publisher.get().findViewById(R.id.tv_start);
        assertEquals("开始直播", start.getText().toString());
        start.performClick();
        // Starting the push completes asynchronously; the label switches only once it is running.
        await(() -> "结束直播".equals(start.getText().toString()));

        Watcher watcher = watch(load(false, "100001", ""));
        assertTrue(watcher.getPlayer() instanceof LivePlayer);
        // The selected play icon is the sign that playback has begun.
        await(() -> watcher.findViewById(R.id.iv_play).isSelected());
        watcher.findViewById(R.id.tv_goods).performClick();
        watcher.findViewById(R.id.tv_windmill).performClick();
        // Both overrides append to opened, so this string proves goods ran before windmill and
        // that each received the courseId extra "7" set in watch.
        assertEquals("goods 7, windmill 7", watcher.opened);
        watcher.findViewById(R.id.tv_share).performClick();
        Intent shared = shadowOf(watcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        // The chooser wraps a send intent whose text is the "content" extra passed in watch.
        assertEquals("直播答疑", ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        start.performClick();
        // Idling the main looper lets the stop finish so the label reverts before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("开始直播", start.getText().toString());
        publisher.destroy();
    }

    @Test
    public void aNoDelayWebinarPlaysOverWebRtc() {
        WebinarInfo info = load(false, "100001", "");
        // Setting no_delay_webinar to 1 makes the activity pick the WebRTC player instead of
        // LivePlayer.
        info.no_delay_webinar = 1;
        Watcher watcher = watch(info);
        assertTrue(watcher.getPlayer() instanceof RtcLivePlayer);
        await(() -> watcher.getPlayer().getState() == Constants.State.START);
        // The backend keeps an rtc_players entry per stream URL; its playing flag shows the play
        // request reached the server.
        assertTrue(BackendServer.store().find("rtc_players", "streamUrl", info.webinarInfoData.stream.rtc_url).get("playing").getAsBoolean());
    }

    @Test
    public void aRecordPlaysWithVodPlayer() {
        // A non-empty record id loads a recording rather than a live stream.
        Watcher watcher = watch(load(false, "100002", "200001"));
        assertTrue(watcher.getPlayer() instanceof VodPlayer);
        await(() -> watcher.findViewById(R.id.iv_play).isSelected());
        // Advancing the main looper clock two seconds lets the progress updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String time = ((TextView) watcher.findViewById(R.id.tv_time)).getText().toString();
        // The total must read 90:00 and the position must have moved off 00:00; the text is the
        // failure message.
        assertTrue(time, time.endsWith("/90:00") && !time.startsWith("00:00"));
    }

    private Watcher watch(WebinarInfo info) {
        Intent intent = new Intent(app, Watcher.class).putExtra("webinarInfo", info)
                .putExtra("courseId", "7").putExtra("title", "周五直播").putExtra("content", "直播答疑");
        return Robolectric.buildActivity(Watcher.class, intent).setup().get();
    }

    private static WebinarInfo load(boolean broadcast, String webinarId, String recordId) {
        WebinarInfo[] info = new WebinarInfo[1];
        WebinarInfoDataSource.LoadWebinarInfoCallback callback = new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String jsonStr, WebinarInfo webinarInfo) {
                info[0] = webinarInfo;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A load error fails the test at once rather than leaving await to time out.
                throw new AssertionError(errorMsg);
            }
        };
        if (broadcast) {
            PelvadorSDK.initBroadcast(webinarId, "", "", callback);
        } else {
            PelvadorSDK.initWatch(webinarId, recordId, "林小雨", "", true, callback);
        }
        await(() -> info[0] != null);
        return info[0];
    }

    private static void await(BooleanSupplier done) {
        // Deadline of ten seconds of wall-clock time from the first poll.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            // Runs posted main-thread work each round; the 10 ms sleep lets background network
            // threads progress between polls.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The watch screen as the app subclasses it, noting what its goods and windmill buttons open.
     */
    public static class Watcher extends WatchLiveActivity {
        /**
         * Starts empty and collects the calls in order, e.g. "goods 7, windmill 7".
         */
        String opened = "";

        @Override
        public void openYellowCarDetail(String courseId) {
            opened += "goods " + courseId;
        }

        @Override
        public void openWindmillDetail(String courseId) {
            opened += ", windmill " + courseId;
        }
    }
}
