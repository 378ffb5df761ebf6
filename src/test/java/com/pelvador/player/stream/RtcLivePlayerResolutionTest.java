/*
 * Checks RtcLivePlayer against the local server's webrtc play and stop endpoints. A resolution
 * change made before play yields nothing, while one made during play yields an event. The legacy
 * stats callback then fires once per track. Listener events are recorded as strings, and errors as
 * "error <type>".
 */
package com.pelvador.player.stream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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
public class RtcLivePlayerResolutionTest {

    @Test
    public void aPlayingStreamTakesTheResolutionRequestAndGivesStatsPerTrack() throws Exception {
        String base = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        RtcLivePlayer player = new RtcLivePlayer(context);
        player.setDisplay(new VHRtcRenderView(context));
        player.setListener(new VHPlayerListener() {
            @Override
            public void onError(int type, int code, String msg) {
                events.add("error " + type);
            }

            @Override
            public void onEvent(int event, String msg) {
                events.add(String.valueOf(event));
            }

            @Override
            public void onStateChanged(Constants.State state) {
            }
        });
        // Points the player's reports at the local server's msdk.gif, with bu set to 1.
        player.setLogParam(new JSONObject().put("host", base + "msdk.gif").put("bu", 1).toString());
        // nothing is playing yet: the request goes nowhere
        player.changeStreamResolution(1);

        // Passes the play endpoint and the stop endpoint, then the stream, room and member ids.
        player.startPlay(base + "webrtc/play", base + "webrtc/stop", "webrtc://live.example/app/lesson-6", "room-6", "member-3");
        // Pumps the main looper for up to about 3 s until event 201 arrives.
        for (int i = 0; i < 300 && !events.contains("201"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        player.changeStreamResolution(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only two events were recorded: 201 from starting and 0 from the change made while
        // playing. The first change added nothing.
        assertEquals("[201, 0]", events.toString());

        final List<String> stats = new ArrayList<>();
        // The callback gets the track count, the index and a report map; each call records
        // "index/count mediaType".
        player.getRTCLegacyStatsReport((trackCount, trackIndex, report) -> stats.add(trackIndex + "/" + trackCount + " " + report.get("mediaType")));
        // This loop never idles the main looper, so the stats answers reach the list without it.
        for (int i = 0; i < 300 && stats.size() < 2; i++) {
            Thread.sleep(10);
        }
        // There are two tracks, video at index 0 and audio at index 1.
        assertEquals("[0/2 video, 1/2 audio]", stats.toString());
        player.release();
    }
}
