/*
 * Stand-in for android-gif-drawable's GifDrawable: the served AAR decodes through a native library
 * that can't load here. A plain renderer: it reads the file with Glide's served GIF decoder and
 * shows the first frame; nothing animates.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public class GifDrawable extends BitmapDrawable {

    /**
     * Throws IOException when the file can't be read or isn't a GIF with a frame.
     */
    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), firstFrame(file));
    }

    /**
     * Only the first frame is shown, so there is no loop to count.
     */
    public void setLoopCount(int loopCount) {
    }

    private static Bitmap firstFrame(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            throw new IOException("not a GIF: " + file);
        }
        GifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        if (frame == null) {
            throw new IOException("no frame decoded: " + file);
        }
        return frame;
    }
}
