/*
 * Plays a local HLS playlist of six segments through VodPlayer. It checks the duration, the
 * position under Robolectric's simulated clock, pause, the seek limit while free seeking is off,
 * and speed. The position moves only while the main looper is idled for simulated time.
 */
package com.pelvador.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvador.player.Constants;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls for at most 200 passes of 10 ms, idling the main looper each time.
     */
    private static void awaitPlaying(VodPlayer player) throws InterruptedException {
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsPausesSeeksWithinWhatWasWatchedAndChangesSpeed() throws Exception {
        File playlist = folder.newFile("lesson.m3u8");
        // Six 10-second segments make the expected duration 60000 ms.
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < 6; i++) {
            text.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
        }
        Files.write(playlist.toPath(), text.append("#EXT-X-ENDLIST\n").toString().getBytes("UTF-8"));
        VodPlayer player = VodPlayer.newInstance(RuntimeEnvironment.getApplication());

        player.startPlay(playlist.toURI().toString());
        awaitPlaying(player);
        assertEquals(Constants.State.START, player.getState());
        assertEquals(60000, player.getDuration());
        // Five simulated seconds move the position from 0 to 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5000, player.getPosition());

        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(player.isPlaying());
        assertEquals(5000, player.getPosition());

        // With free seeking off, a seek past the 5000 ms watched so far is refused and the
        // position stays at 5000; a seek back to 2000 is allowed.
        player.setFreeSeekAble(false);
        player.seekto(30000);
        assertEquals(5000, player.getPosition());
        player.seekto(2000);
        assertEquals(2000, player.getPosition());
        // the same lesson started again keeps what was watched
        player.startPlay(playlist.toURI().toString());
        // 4000 is still under the 5000 already watched, so the seek is accepted even before
        // playback restarts.
        player.seekto(4000);
        assertEquals(4000, player.getPosition());
        awaitPlaying(player);
        player.setFreeSeekAble(true);
        // With free seeking back on, 30000 is accepted although it was never watched.
        player.seekto(30000);
        assertEquals(30000, player.getPosition());

        // setSpeed returns the rate applied. At 2x, five simulated seconds move the position from
        // 30000 to 40000.
        assertEquals(2f, player.setSpeed(2f), 0);
        player.resume();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(40000, player.getPosition());
        player.release();
    }
}
