/*
 * Starts and stops a LivePusher with a front camera registered. The listener must see START and
 * then STOP, and getState must agree with it.
 */
package com.pelvador.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class LivePusherTest {

    @Test
    public void startsAndStopsAPushAndReportsTheState() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        // The only registered camera, id 0, faces front.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        VHLivePushConfig config = new VHLivePushConfig(3);
        config.encodeType = 0;
        final List<Constants.State> states = new ArrayList<>();
        LivePusher pusher = new LivePusher(null, new VHAudioCapture(), config);
        pusher.setListener(new VHPlayerListener() {
            @Override
            public void onError(int type, int code, String msg) {
            }

            @Override
            public void onEvent(int event, String msg) {
            }

            @Override
            public void onStateChanged(Constants.State state) {
                states.add(state);
            }
        });

        pusher.start("rtmp://live.example/app/teacher");
        // Waits for the first state change, which reaches the listener through the main looper.
        for (int i = 0; i < 200 && states.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Constants.State.START, pusher.getState());
        // The looper is not idled after stop, yet STOP is expected in the list right away.
        pusher.stop();

        assertEquals("[START, STOP]", states.toString());
        assertEquals(Constants.State.STOP, pusher.getState());
        pusher.release();
    }
}
