/*
 * Exercises the SDK's static login, watch, broadcast and record-list calls against a local
 * BackendServer under Robolectric. setUp points BaseNetworkRequest.HOST, the report URL and the
 * log reporter at the server's base URL, then logs out, so each test starts signed out; tearDown
 * stops the server. Each asynchronous call takes a callback that fills a one-slot array or a Load
 * object, and await pumps the main looper until that result appears. HOST, mContext and
 * versionBall are static and shared by every test, so setUp and tearDown reset them.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.network.BaseNetworkRequest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PelvadorSDKTest {

    @Before
    public void setUp() {
        String base = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        BaseNetworkRequest.HOST = base;
        // Drops the final character of base, the separator that the other paths here, such as base
        // + "msdk.gif", append straight onto.
        PelvadorSDK.reportUrl = base.substring(0, base.length() - 1);
        PelvadorSDK.mContext = context;
        LogReporter.getInstance().init(context, base + "msdk.gif", "1.0", LogReporter.UNIT_SAAS, "app", "");
        // Both lines undo what an earlier test may have left in the static state: a raised
        // versionBall flag or a logged-in user.
        PelvadorSDK.versionBall = false;
        PelvadorSDK.logout();
    }

    @After
    public void tearDown() {
        // Cleared again here so the flag does not outlive this class.
        PelvadorSDK.versionBall = false;
        BackendServer.stop();
    }

    @Test
    public void loginByThirdIdLogsIn() {
        assertFalse(PelvadorSDK.isLogin());
        UserInfo user = login();
        assertTrue(PelvadorSDK.isLogin());
        assertEquals(user.user_id, PelvadorSDK.getUserId());
        PelvadorSDK.logout();
        assertFalse(PelvadorSDK.isLogin());
    }

    @Test
    public void initWatchOfALiveWebinarGivesItsStreamAndReportsTheEntry() {
        login();
        Load live = new Load();
        // The second argument is empty, so no record is named and the webinar's own details come
        // back.
        PelvadorSDK.initWatch("100001", "", "林小雨", true, live);
        await(() -> live.done);
        assertEquals(1, live.info.status);
        assertEquals("100001", live.info.webinar_id);
        assertEquals("1", live.info.user_id);
        assertEquals("林小雨", live.info.nick_name);
        assertEquals("lss_100001", live.info.vss_room_id);
        assertEquals("rtmp://live.pelvador.com/live/lss_100001", live.info.webinarInfoData.stream.pull_url);
        assertNotNull(live.info.roleNameData);
        // The entry report arrives at the server on its own, apart from the load callback, so it
        // needs its own wait; loginReport returns null until it lands.
        await(() -> loginReport() != null);
        assertEquals("100001", loginReport().getAsJsonObject("data").get("webinar_id").getAsString());
    }

    @Test
    public void anEndedWebinarIsWatchedThroughItsFirstRecord() {
        // There is no login here, and the load still succeeds while signed out.
        Load ended = new Load();
        PelvadorSDK.initWatch("100002", "", "林小雨", true, ended);
        await(() -> ended.done);
        assertEquals(3, ended.info.status);

        // A one-slot array lets the anonymous callback hand its result out, because a captured
        // local must be effectively final.
        RecordsData[] records = new RecordsData[1];
        PelvadorSDK.getRecordList(ended.info.webinar_id, 0, 1, new RequestDataCallbackV2<RecordsData>() {
            @Override
            public void onSuccess(RecordsData data) {
                records[0] = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        // onError is empty, so a failed request shows up only as await's "no answer" timeout.
        await(() -> records[0] != null);
        String recordId = records[0].list.get(0).record_id;
        assertEquals("200001", recordId);

        Load record = new Load();
        // The six-argument form names the record found above, and the answer then describes that
        // record.
        PelvadorSDK.initWatch(ended.info.webinar_id, recordId, "", "", true, record);
        await(() -> record.done);
        assertEquals(5, record.info.status);
        assertEquals("200001", record.info.webinarInfoData.record.record_id);
        assertEquals(BackendServer.start() + "files/record_200001.m3u8", record.info.webinarInfoData.record.play_url);
    }

    @Test
    public void initBroadcastOfADirectorWebinarMarksIt() {
        login();
        Load director = new Load();
        PelvadorSDK.initBroadcast("100003", "", "", director);
        await(() -> director.done);
        assertEquals(1, director.info.is_director);
        assertEquals("rtmp://live.pelvador.com/live/lss_100003", director.info.webinarInfoData.stream.push_url);
    }

    @Test
    public void failedLoadsReachOnError() {
        // All three loads are started before a single await, so they run side by side. Each load
        // has its own Load object.
        Load unknown = new Load();
        PelvadorSDK.initWatch("999999", "", "林小雨", true, unknown);
        Load otherRecord = new Load();
        PelvadorSDK.initWatch("100001", "200001", "", "", true, otherRecord);
        Load signedOut = new Load();
        // setUp logged out and this test never logs in, so broadcasting is refused with 401.
        PelvadorSDK.initBroadcast("100001", "", "", signedOut);
        await(() -> unknown.done && otherRecord.done && signedOut.done);
        assertEquals(404, unknown.code);
        assertEquals("活动不存在", unknown.msg);
        assertEquals(404, otherRecord.code);
        assertEquals(401, signedOut.code);
    }

    @Test
    public void anInvalidVersionAnswers20022ForEveryLoad() {
        login();
        // While versionBall is set, every load answers 20022 with the app's error_server string
        // instead of its data.
        PelvadorSDK.versionBall = true;
        Load watch = new Load();
        PelvadorSDK.initWatch("100001", "", "林小雨", true, watch);
        Load broadcast = new Load();
        PelvadorSDK.initBroadcast("100001", "", "", broadcast);
        await(() -> watch.done && broadcast.done);
        String message = RuntimeEnvironment.getApplication().getString(R.string.error_server);
        assertEquals(20022, watch.code);
        assertEquals(message, watch.msg);
        assertEquals(20022, broadcast.code);
        assertEquals(message, broadcast.msg);
    }

    /**
     * Logs in with third id "1" and blocks until the user arrives. onError is empty, so a failure
     * ends in await's timeout.
     */
    private static UserInfo login() {
        UserInfo[] user = new UserInfo[1];
        PelvadorSDK.loginByThirdId("1", "林小雨", "", new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    /**
     * Returns the first report received whose path is "login" and whose k is "606001", or null if
     * none has arrived yet. Callers poll it through await.
     */
    private static JsonObject loginReport() {
        for (JsonObject report : BackendServer.reports()) {
            if ("login".equals(report.get("path").getAsString()) && "606001".equals(report.get("k").getAsString())) {
                return report;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until done holds (the requests answer on OkHttp's threads and post back).
     */
    private static void await(BooleanSupplier done) {
        // Gives a 10-second deadline. Each pass runs whatever the network threads have posted so
        // far, then sleeps 10 ms before checking again.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds either outcome of a load. info stays null after an error, and code stays 0 after a
     * success. done is what await polls.
     */
    private static class Load implements WebinarInfoDataSource.LoadWebinarInfoCallback {
        boolean done;
        WebinarInfo info;
        int code;
        String msg;

        @Override
        public void onWebinarInfoLoaded(String jsonStr, WebinarInfo webinarInfo) {
            info = webinarInfo;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
            msg = errorMsg;
            done = true;
        }
    }
}
