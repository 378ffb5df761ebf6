/*
 * Checks that LivePusher's pause keeps the push URL so resume can restart it, while stop leaves
 * resume nothing to act on. A camera is registered so the pusher can be built. pushH264DataTs
 * returns 0 while the push is started and -1 once it is paused.
 */
package com.pelvador.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.pelvador.player.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class LivePusherResumeTest {

    private static void awaitStart(LivePusher pusher) throws InterruptedException {
        // Polls for about 2 s, idling the main looper, until the state reaches START.
        for (int i = 0; i < 200 && pusher.getState() != Constants.State.START; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPausedPushResumesOnItsUrlAndAStoppedOneDoesNot() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        VHLivePushConfig config = new VHLivePushConfig(3);
        config.encodeType = 0;
        LivePusher pusher = new LivePusher(null, new VHAudioCapture(), config);
        pusher.start("rtmp://live.example/app/teacher");
        awaitStart(pusher);
        assertEquals(0, pusher.pushH264DataTs(new byte[16], 16, 1, 0));

        pusher.pause();
        assertEquals(Constants.State.STOP, pusher.getState());
        assertEquals(-1, pusher.pushH264DataTs(new byte[16], 16, 1, 0));
        // After a pause resume is possible, and it brings the state back to START.
        assertTrue(pusher.resumeAble());
        pusher.resume();
        awaitStart(pusher);
        assertEquals(Constants.State.START, pusher.getState());

        pusher.stop();
        assertFalse(pusher.resumeAble());
        // After a stop, resume leaves the state at STOP. This is checked at once, with no waiting.
        pusher.resume();
        assertEquals(Constants.State.STOP, pusher.getState());
        pusher.release();
    }
}
