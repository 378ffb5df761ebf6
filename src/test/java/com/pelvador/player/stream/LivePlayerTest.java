/*
 * Runs LivePlayer against a publish that PelvadorLiveApi sets up in the same process at a chosen
 * URL. The listener records every state and event. Listener calls are posted to the main looper,
 * so the wait loops idle it. A second player then plays a URL with nothing published; the listener
 * must hear only that new player's error, and nothing from the released one.
 */
package com.pelvador.player.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    @Test
    public void startsAStreamReportsItsSizeAndStops() throws Exception {
        String url = "rtmp://live.example/app/lesson";
        PelvadorLiveApi server = PelvadorLiveApi.getPushInstance();
        // The width and height given here come back in the player's single event message.
        server.SetParam(new JSONObject().put("width", 1280).put("height", 720).put("ch_num", 2).put("sample_rate", 44100).toString(),
                PelvadorLiveApi.LiveCreateType.kLivePublish.getValue());
        server.StartPublish(url);
        final List<Constants.State> states = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        VHPlayerListener listener = new VHPlayerListener() {
            @Override
            public void onError(int type, int code, String msg) {
                events.add("error " + type);
            }

            @Override
            public void onEvent(int event, String msg) {
                events.add(event + " " + msg);
            }

            @Override
            public void onStateChanged(Constants.State state) {
                states.add(state);
            }
        };
        LivePlayer player = new LivePlayer.Builder().listener(listener).build();

        player.startPlay(url);
        // Waits at most 200 passes of 10 ms, about 2 s, for START.
        for (int i = 0; i < 200 && !states.contains(Constants.State.START); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        player.stop();
        // Idling after stop delivers the posted STOP state before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        server.StopPublish();

        assertEquals(Constants.State.STOP, states.get(states.size() - 1));
        assertEquals(Constants.State.START, states.get(states.size() - 2));
        // Exactly one event arrives, carrying the published 1280x720, and no error arrives.
        assertEquals("[-265 {\"width\":1280,\"height\":720}]", events.toString());
        assertFalse(player.isPlaying());
        player.release();

        // the engine's report on a later stream passes over the released player
        events.clear();
        // The same listener is reused, so events was cleared first and only the new stream's
        // callbacks count. Nothing publishes at this URL.
        new LivePlayer.Builder().listener(listener).build().startPlay("rtmp://live.example/app/none");
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[error -2]", events.toString());
    }
}
