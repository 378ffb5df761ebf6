package com.dorneza.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** J35: the media grid of the publish screen adds through PictureSelector's gallery, views and deletes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndVideoAdapterTest {
    private MediaStore media;
    private Activity host;

    /** The device's media store as the gallery queries it: the files placed on the device. */
    public static class MediaStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                    + " width INTEGER, height INTEGER, duration INTEGER DEFAULT 0, _size INTEGER, bucket_id INTEGER DEFAULT 1,"
                    + " bucket_display_name TEXT DEFAULT 'Pictures', _display_name TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, orientation INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            return db.query("files", projection, args.getString("android:query-arg-sql-selection"),
                    args.getStringArray("android:query-arg-sql-selection-args"), null, null,
                    args.getString("android:query-arg-sql-sort-order"), args.getString("android:query-arg-sql-limit"));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Screens.pointAtBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        media = Robolectric.setupContentProvider(MediaStore.class, "media");
        host = Screens.launch();
    }

    @Test
    public void aPickedImageIsAddedBeforeTheAddTileOpensTheViewerAndIsDeleted() throws Exception {
        File placed = place(1, "image/png");
        Activity publish = Screens.call(host, "publishCircle");
        RecyclerView grid = publish.findViewById(R.id.rv_media);
        pick(publish, grid, 1);
        List<MediaBean> data = ((PhotoAndVideoAdapter) grid.getAdapter()).getData();
        assertEquals(2, data.size());
        assertEquals(placed.getAbsolutePath(), data.get(0).getImgUrl());
        assertTrue(data.get(1).isEmpty());

        shown(grid, 0).performClick();
        Activity viewer = Screens.follow(publish);
        assertTrue(viewer instanceof ViewPagerActivity);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        shown(grid, 0).findViewById(R.id.iv_delete).performClick();
        Screens.follow(publish);
        assertEquals(1, data.size());
        assertTrue(data.get(0).isEmpty());
    }

    @Test
    public void theLastSlotTakesAVideoWhichHidesTheAddTileAndPlaysOnATapUntilAMediaIsDeleted() throws Exception {
        for (int i = 0; i < 8; i++) {
            place(i, "image/png");
        }
        Activity publish = Screens.call(host, "publishCircle");
        RecyclerView grid = publish.findViewById(R.id.rv_media);
        pick(publish, grid, 8);
        File video = place(9, "video/mp4");
        pick(publish, grid, 1);
        PhotoAndVideoAdapter adapter = (PhotoAndVideoAdapter) grid.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertEquals(9, adapter.getItemCount());
        assertEquals(video.getAbsolutePath(), adapter.getData().get(8).getVideoUrl());

        shown(grid, 8).performClick();
        assertEquals("视频播放", ShadowToast.getTextOfLatestToast());
        assertSame(publish, Screens.follow(publish));

        shown(grid, 0).findViewById(R.id.iv_delete).performClick();
        Screens.follow(publish);
        assertEquals(9, adapter.getItemCount());
        assertTrue(adapter.getData().get(8).isEmpty());
    }

    /** A file of its own among the device's pictures and videos, over the 1 KB the gallery leaves out. */
    private File place(int seed, String mimeType) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"),
                "media-" + seed + "." + mimeType.substring(mimeType.indexOf('/') + 1));
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", file);
        boolean isVideo = mimeType.startsWith("video");
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("mime_type", mimeType);
        row.put("media_type", isVideo ? 3 : 1);
        row.put("duration", isVideo ? 5000 : 0);
        row.put("width", 32);
        row.put("height", 32);
        row.put("_size", file.length());
        row.put("date_added", seed);
        row.put("date_modified", seed);
        media.insert(Uri.parse("content://media/external/file"), row);
        return file;
    }

    /** Taps the add tile, checks the gallery's first count entries and completes. */
    private void pick(Activity publish, RecyclerView grid, int count) throws Exception {
        // The gallery opens once per 600 ms of the clock, which starts again with each test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, last.getLong(null) + 600 - SystemClock.elapsedRealtime())));
        List<MediaBean> data = ((PhotoAndVideoAdapter) grid.getAdapter()).getData();
        int size = data.size();
        shown(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Activity gallery = Screens.follow(publish);
        RecyclerView entries = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        Screens.idleUntil(() -> entries.getChildCount() > 0);
        for (int i = 0; i < count; i++) {
            shown(entries, i).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        Screens.idleUntil(() -> data.size() == size + count);
        Screens.follow(publish);
    }

    /** The list's row at a position, scrolled to and laid out. */
    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
