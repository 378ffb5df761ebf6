/*
 * Captures the screen through a MediaProjection built over a dynamic proxy, and publishes the
 * result with PelvadorRTC. It then searches the reports the backend received for one about that
 * stream. The token, stream-wait and leave-wait helpers come from PelvadorRTCTest.
 */
package com.pelvador.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelvador.vhallrtc.client.Stream;

import java.lang.reflect.Proxy;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStreamTest {

    @Test
    public void theScreenRecorderCapturesAndTheStreamReportsWhatItSent() throws Exception {
        String base = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Every proxied call answers true if it returns boolean, 0 if it returns int, and null
        // otherwise, so boolean checks on the projection pass.
        IMediaProjection granted = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        MediaProjection projection = new MediaProjection(context, granted);
        projection.registerCallback(new MediaProjection.Callback() {
        }, new Handler(Looper.getMainLooper()));
        PelvadorRTC rtc = new PelvadorRTC(context, true);
        // These settings point reports at the local server; the uid given here is expected back in
        // the report.
        rtc.setDataReport(new JSONObject().put("host", base + "msdk.gif").put("uid", "member-3").put("aid", "lesson-5").put("bu", 1));

        Stream screen = rtc.createScreenLocalStream(projection, "{}", 1);
        // Waits up to about 3 s for the first captured frame before entering the room.
        for (int i = 0; i < 300 && screen.mLocalVideoFrame == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(screen.mLocalVideoFrame);
        rtc.enterRoom(PelvadorRTCTest.token(base + "rtc/signaling", "room-token-2"), "{}");
        rtc.publish();
        assertNotNull(PelvadorRTCTest.awaitStream(screen));
        rtc.leaveRoom();
        PelvadorRTCTest.awaitLeft("room-token-2");

        JsonObject report = null;
        // Polls for up to about 3 s for a report with k 182002 whose data p equals this stream's
        // id. If several match, the last one wins.
        for (int i = 0; i < 300 && report == null; i++) {
            Thread.sleep(10);
            for (JsonObject candidate : BackendServer.reports()) {
                if ("182002".equals(candidate.get("k").getAsString()) && screen.streamId.equals(candidate.getAsJsonObject("data").get("p").getAsString())) {
                    report = candidate;
                }
            }
        }
        assertNotNull(report);
        JsonObject data = report.getAsJsonObject("data");
        // The screen stream's report carries biz_des02 2, a 720x1280 size and the uid set above.
        assertEquals(2, data.get("biz_des02").getAsInt());
        assertEquals("720", data.get("v_width").getAsString());
        assertEquals("1280", data.get("v_height").getAsString());
        assertEquals("member-3", data.get("uid").getAsString());
        rtc.release();
    }
}
