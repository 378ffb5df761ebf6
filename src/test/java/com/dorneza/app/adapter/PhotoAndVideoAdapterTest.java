/*
 * Drives the publish screen's media grid under Robolectric, from files placed in the device's
 * media store to the adapter's data list. The adapter keeps an empty MediaBean as the last entry,
 * and that entry is the add tile. The tests check that it stays last after a pick, that nine real
 * items hide it (the data holds 10 entries while the item count is 9), and that a delete brings it
 * back. pick resets the gallery's click throttle before each opening and then waits until the data
 * list has grown by the picked count, so a test can pick more than once. shown scrolls to a row
 * and idles the main looper so the row's view holder exists before it is clicked.
 */
package com.dorneza.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.ui.other.ViewPagerActivity;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** J35: the media grid of the publish screen adds through PictureSelector's gallery, views and deletes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndVideoAdapterTest {
    /**
     * The screen launched in setUp; each test opens the publish screen from it by name.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The backend is set and the media store emptied before launching, so the gallery lists
        // only the files each test places.
        Screens.pointAtBackend();
        Screens.emptyMediaStore();
        host = Screens.launch();
    }

    @Test
    public void aPickedImageIsAddedBeforeTheAddTileOpensTheViewerAndIsDeleted() throws Exception {
        // Placed before the gallery is opened, so this file is the only entry the gallery can
        // list.
        File placed = place(1, "image/png");
        Activity publish = Screens.call(host, "publishCircle");
        RecyclerView grid = publish.findViewById(R.id.rv_media);
        pick(publish, grid, 1);
        List<MediaBean> data = ((PhotoAndVideoAdapter) grid.getAdapter()).getData();
        // One picked image plus the trailing empty bean that acts as the add tile gives 2.
        assertEquals(2, data.size());
        assertEquals(placed.getAbsolutePath(), data.get(0).getImgUrl());
        assertTrue(data.get(1).isEmpty());

        // A filled tile opens the viewer with one page, matching the single media item.
        shown(grid, 0).performClick();
        Activity viewer = Screens.follow(publish);
        assertTrue(viewer instanceof ViewPagerActivity);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        // Deleting the only image leaves just the add tile, so the data shrinks to one empty bean.
        shown(grid, 0).findViewById(R.id.iv_delete).performClick();
        Screens.follow(publish);
        assertEquals(1, data.size());
        assertTrue(data.get(0).isEmpty());
    }

    @Test
    public void theLastSlotTakesAVideoWhichHidesTheAddTileAndPlaysOnATapUntilAMediaIsDeleted() throws Exception {
        // Seeds 0 to 7 give eight files with different pixels; the first pick checks all eight.
        for (int i = 0; i < 8; i++) {
            place(i, "image/png");
        }
        Activity publish = Screens.call(host, "publishCircle");
        RecyclerView grid = publish.findViewById(R.id.rv_media);
        pick(publish, grid, 8);
        // Placed after the first pick; the second pick checks only the first gallery entry, and
        // the assertions below require that entry to be this video.
        File video = place(9, "video/mp4");
        pick(publish, grid, 1);
        PhotoAndVideoAdapter adapter = (PhotoAndVideoAdapter) grid.getAdapter();
        // 8 images, 1 video and the add tile make 10 entries, yet only 9 are shown, so a full grid
        // hides the add tile.
        assertEquals(10, adapter.getData().size());
        assertEquals(9, adapter.getItemCount());
        assertEquals(video.getAbsolutePath(), adapter.getData().get(8).getVideoUrl());

        // Tapping the video only shows a toast: follow returns the publish screen itself, so no
        // new screen started.
        shown(grid, 8).performClick();
        assertEquals("视频播放", ShadowToast.getTextOfLatestToast());
        assertSame(publish, Screens.follow(publish));

        // After one delete the add tile is shown again in the freed ninth slot, so the item count
        // stays 9 and index 8 now holds the empty bean.
        shown(grid, 0).findViewById(R.id.iv_delete).performClick();
        Screens.follow(publish);
        assertEquals(9, adapter.getItemCount());
        assertTrue(adapter.getData().get(8).isEmpty());
    }

    /** A file of its own among the device's pictures and videos, over the 1 KB the gallery leaves out. */
    private File place(int seed, String mimeType) throws Exception {
        // Random pixels from the seed make each file's content differ between seeds while staying
        // the same across runs.
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The extension is the part of the MIME type after the slash: "video/mp4" with seed 9
        // gives "media-9.mp4". The bytes are PNG in both cases.
        return Screens.placeMedia("media-" + seed + "." + mimeType.substring(mimeType.indexOf('/') + 1),
                png.toByteArray(), mimeType, seed);
    }

    /** Taps the add tile, checks the gallery's first count entries and completes. */
    private void pick(Activity publish, RecyclerView grid, int count) throws Exception {
        // The gallery opens once per 600 ms of the clock, which starts again with each test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Waits out what is left of the 600 ms: if the last click was at 1000 and the clock reads
        // 1200, the clock moves 400 ms, to 1600. A negative gap becomes 0, so the clock is never
        // moved back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, last.getLong(null) + 600 - SystemClock.elapsedRealtime())));
        List<MediaBean> data = ((PhotoAndVideoAdapter) grid.getAdapter()).getData();
        // Taken before the gallery opens, so the wait below can tell when this pick's results have
        // arrived.
        int size = data.size();
        // The add tile is the adapter's last shown item.
        shown(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Activity gallery = Screens.follow(publish);
        RecyclerView entries = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        // The gallery loads its entries asynchronously, so nothing can be checked until the first
        // row is laid out.
        Screens.idleUntil(() -> entries.getChildCount() > 0);
        for (int i = 0; i < count; i++) {
            shown(entries, i).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        // Completing the gallery updates the adapter's data later, so the wait is on the list
        // itself growing by count.
        Screens.idleUntil(() -> data.size() == size + count);
        Screens.follow(publish);
    }

    /** The list's row at a position, scrolled to and laid out. */
    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Without idling, the scroll is not laid out and the holder lookup below would return
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
