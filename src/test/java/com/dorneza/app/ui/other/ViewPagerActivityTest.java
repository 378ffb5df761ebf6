/*
 * Opens the image viewer through the host's jumpToImagePager call, passing a JSON list of file
 * URLs on the backend and start page 1, then inspects the pager's page views. Each page holds both
 * a photo view and a GIF view, and the helpers count a part only when its view is visible. The
 * helpers search only the pager's attached children, so only pages the pager has created can be
 * found. Tests wait for images to decode before asserting on drawables, and the failure test
 * checks how a page looks when a load does not succeed.
 */
package com.dorneza.app.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.luck.picture.lib.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import backend.BackendServer;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** J34: the host's jumpToImagePager opens the viewer on the given page; images and GIFs load from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private String base;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Keeps the backend's base URL so that open can build full file URLs from it.
        base = Screens.pointAtBackend();
        host = Screens.launch();
    }

    @Test
    public void opensAtThePositionWithImagesInPhotoViewsAndTheGifInItsView() throws Exception {
        Activity viewer = open("photo-1.png", "anim.gif", "photo-2.png");
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Start index 1 lands on the GIF, which is the middle of the three names.
        assertEquals(1, pager.getCurrentItem());
        // Loading is asynchronous, so the test waits both for the GIF to decode and for a photo to
        // appear.
        Screens.idleUntil(() -> shown(pager, this::gif) instanceof GifDrawable && shown(pager, this::photo) != null);
        Drawable gif = shown(pager, this::gif);
        assertTrue(gif instanceof GifDrawable);
        // The width shows that the served file itself was decoded rather than a placeholder.
        assertEquals(40, gif.getIntrinsicWidth());
        // Both PNG pages must hold decoded bitmaps; the viewer starts on the middle page, and
        // ViewPager's default offscreen limit of one keeps both neighbours attached.
        Screens.idleUntil(() -> count(pager, v -> photo(v) instanceof BitmapDrawable ? photo(v) : null) == 2);
        assertEquals(2, count(pager, v -> photo(v) instanceof BitmapDrawable ? photo(v) : null));

        // The left icon closes the viewer.
        viewer.findViewById(R.id.iv_left).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMissingImageShowsTheErrorCentredAndAGifThatIsNoGifKeepsThePlaceholder() throws Exception {
        // Stores a file with a .gif name whose bytes are not GIF data.
        BackendServer.store().putFile("broken.gif", "not a gif".getBytes());
        Activity viewer = open("missing.png", "broken.gif");
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The page whose GIF view is hidden is the missing PNG.
        View missing = page(pager, false);
        PhotoView photo = missing.findViewById(R.id.iv_photo);
        // A failed load switches the photo view to CENTER scale with an error drawable and hides
        // the progress view.
        Screens.idleUntil(() -> photo.getScaleType() == ImageView.ScaleType.CENTER);
        assertEquals(ImageView.ScaleType.CENTER, photo.getScaleType());
        assertEquals(View.GONE, missing.findViewById(R.id.circelprogress).getVisibility());
        assertTrue(photo.getDrawable() != null);

        GifImageView gif = page(pager, true).findViewById(R.id.iv_gif);
        Drawable placeholder = gif.getDrawable();
        // Waits one real second so that any late load could replace the drawable, then requires
        // the very same drawable object.
        long end = System.currentTimeMillis() + 1000;
        Screens.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(placeholder == gif.getDrawable());
    }

    private Activity open(String... names) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            // A comma goes before every entry after the first, because json.length() > 1 holds
            // once anything follows the opening bracket. For names a and b this gives
            // [{"imgUrl":"<base>files/a"},{"imgUrl":"<base>files/b"}].
            json.append(json.length() > 1 ? "," : "").append("{\"imgUrl\":\"").append(base).append("files/").append(name).append("\"}");
        }
        // The last argument "1" is the page the viewer opens on.
        Activity viewer = Screens.call(host, "jumpToImagePager", json + "]", "1");
        assertTrue(viewer instanceof ViewPagerActivity);
        return viewer;
    }

    private Drawable photo(View page) {
        View v = page.findViewById(R.id.iv_photo);
        return v.getVisibility() == View.VISIBLE ? ((ImageView) v).getDrawable() : null;
    }

    private Drawable gif(View page) {
        View v = page.findViewById(R.id.iv_gif);
        return v.getVisibility() == View.VISIBLE ? ((ImageView) v).getDrawable() : null;
    }

    /**
     * Returns the visible drawable of the given part from the first child that has one, or null.
     */
    private Drawable shown(ViewGroup pager, Function<View, Drawable> part) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (part.apply(pager.getChildAt(i)) != null) {
                return part.apply(pager.getChildAt(i));
            }
        }
        return null;
    }

    private int count(ViewGroup pager, Function<View, Drawable> part) {
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            n += part.apply(pager.getChildAt(i)) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first attached page whose GIF view visibility matches gifPage, and throws if no
     * page does.
     */
    private View page(ViewGroup pager, boolean gifPage) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.iv_gif).getVisibility() == View.VISIBLE) == gifPage) {
                return page;
            }
        }
        throw new AssertionError("no such page");
    }
}
