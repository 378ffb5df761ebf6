/*
 * Exercises PelvadorRTC from end to end: a local camera stream, entering a room with a token that
 * names the signaling URL, publishing, and leaving. Each step is checked against the records the
 * backend keeps. The token, awaitStream and awaitLeft helpers are shared with ScreenStreamTest.
 */
package com.pelvador.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.pelvador.vhallrtc.client.Stream;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PelvadorRTCTest {

    /**
     * Base64 without line breaks of a JSON object with host and tokenId, such as
     * {"host":"<base>rtc/signaling","tokenId":"room-token-1"}.
     */
    static String token(String host, String tokenId) throws Exception {
        return Base64.encodeToString(new JSONObject().put("host", host).put("tokenId", tokenId).toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    static JsonObject awaitStream(Stream stream) throws InterruptedException {
        // Waits up to about 3 s for the stream to get an id, then looks up the server's
        // rtc_streams record for it.
        for (int i = 0; i < 300 && stream.streamId == null; i++) {
            Thread.sleep(10);
        }
        return BackendServer.store().find("rtc_streams", "streamId", stream.streamId);
    }

    /**
     * Polls the member found by token until its joined flag clears, then idles the main looper
     * once to deliver anything posted meanwhile.
     */
    static void awaitLeft(String tokenId) throws InterruptedException {
        JsonObject member = BackendServer.store().find("rtc_members", "token", tokenId);
        for (int i = 0; i < 300 && member.get("joined").getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersARoomPublishesTheCameraStreamAndLeaves() throws Exception {
        String base = BackendServer.start();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PelvadorRTC rtc = new PelvadorRTC(RuntimeEnvironment.getApplication(), true);
        Stream local = rtc.createLocalStream(3, "{\"role\":\"host\"}", 1);

        rtc.enterRoom(token(base + "rtc/signaling", "room-token-1"), "{\"nick\":\"teacher\"}");
        rtc.publish();
        JsonObject published = awaitStream(local);
        assertNotNull(published);
        assertTrue(published.get("published").getAsBoolean());
        assertEquals(Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue(), published.get("streamType").getAsInt());

        rtc.leaveRoom();
        awaitLeft("room-token-1");
        // Leaving clears published on the same stored record read earlier.
        assertFalse(published.get("published").getAsBoolean());
        rtc.release();
    }
}
