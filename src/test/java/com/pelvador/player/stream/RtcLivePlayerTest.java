/*
 * Plays a WebRTC stream through RtcLivePlayer and checks both ends: the listener's states and
 * events, and the rtc_players record the server keeps for the stream URL. Stopping must clear that
 * record's playing flag, which shows the stop URL was called. Errors are stored as -type so they
 * share the integer list with events.
 */
package com.pelvador.player.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RtcLivePlayerTest {

    @Test
    public void startsAgainstTheStartUrlAndStopsAgainstTheStopUrl() throws Exception {
        String base = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        final List<Constants.State> states = new ArrayList<>();
        final List<Integer> events = new ArrayList<>();
        RtcLivePlayer player = new RtcLivePlayer(context);
        player.setDisplay(new VHRtcRenderView(context));
        player.setListener(new VHPlayerListener() {
            @Override
            public void onError(int type, int code, String msg) {
                events.add(-type);
            }

            @Override
            public void onEvent(int event, String msg) {
                events.add(event);
            }

            @Override
            public void onStateChanged(Constants.State state) {
                states.add(state);
            }
        });
        player.setLogParam(new JSONObject().put("host", base + "msdk.gif").put("bu", 1).put("aid", "lesson-5").toString());

        String stream = "webrtc://live.example/app/lesson-5";
        player.startPlay(base + "webrtc/play", base + "webrtc/stop", stream, "room-5", "member-3");
        // Pumps the main looper for up to about 3 s until event 201 is seen.
        for (int i = 0; i < 300 && !events.contains(201); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // BUFFER comes before START, and there is one event and no error.
        assertEquals("[BUFFER, START]", states.toString());
        assertEquals("[201]", events.toString());
        // played is polled again below without another find, so the check relies on find returning
        // the record that the server itself updates.
        JsonObject played = BackendServer.store().find("rtc_players", "streamUrl", stream);
        assertEquals("room-5", played.get("roomId").getAsString());
        assertTrue(played.get("playing").getAsBoolean());

        player.stop();
        // Waits off the looper for the stop request to reach the server. A single idle afterward
        // delivers the posted STOP state.
        for (int i = 0; i < 300 && played.get("playing").getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(played.get("playing").getAsBoolean());
        assertEquals(Constants.State.STOP, states.get(states.size() - 1));
        assertFalse(player.isPlaying());
        player.release();
    }
}
