/*
 * Builds a small AVI file in memory out of RIFF chunks and runs the first extractor of
 * AviExtractorsFactory over it through ExoPlayer's extractor input. The byte builders nest: le
 * writes little-endian ints, chunk adds an id, a size and padding, list and riff wrap children,
 * and concat joins the parts. Output and Track catch what the extractor reports, namely the
 * format, the seek map, each sample's time and the sample bytes, for the assertions.
 */
package com.dorneza.app.utils.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AviExtractorsFactoryTest {

    @Test
    public void framesOfAnH264StreamComeOutTimedByTheFrameRateAndPaddingIsSkipped() throws IOException {
        // In AVI layout terms, avih gives 40000 µs per frame, 2 frames, 1 stream and 320x240. strh
        // gives scale 1 and rate 25, which is 25 frames per second, with a length of 2. strf is a
        // 40-byte bitmap header with H264 compression. A JUNK chunk sits before movi, whose two
        // 00dc chunks are frames of 3 and 4 bytes, and the 3-byte one gets a pad byte.
        byte[] avi = riff("AVI ",
                list("hdrl",
                        chunk("avih", le(40000, 0, 0, 0, 2, 0, 1, 0, 320, 240)),
                        list("strl",
                                chunk("strh", concat("vids".getBytes(), "H264".getBytes(), le(0, 0, 0), le(1, 25, 0, 2))),
                                chunk("strf", concat(le(40, 320, 240, 0), "H264".getBytes(), le(0, 0, 0, 0, 0))))),
                chunk("JUNK", new byte[]{9, 9}),
                list("movi",
                        chunk("00dc", new byte[]{1, 2, 3}),
                        chunk("00dc", new byte[]{4, 5, 6, 7})));
        Extractor extractor = new AviExtractorsFactory().createExtractors()[0];
        Output output = new Output();
        ByteArrayDataSource source = new ByteArrayDataSource(avi);
        source.open(new DataSpec(Uri.EMPTY));
        ExtractorInput input = new DefaultExtractorInput(source, 0, avi.length);
        // sniff only peeks, so the peek position is reset before reading starts from the
        // beginning.
        assertTrue(extractor.sniff(input));
        input.resetPeekPosition();
        extractor.init(output);
        // Keeps reading until the extractor returns anything other than continue, such as the end
        // of input.
        while (extractor.read(input, new PositionHolder()) == Extractor.RESULT_CONTINUE) {
        }

        assertEquals(MimeTypes.VIDEO_H264, output.track.format.sampleMimeType);
        assertEquals(320, output.track.format.width);
        // Two frames at 40000 µs each give 80000 µs, and the frame times follow as 0 and 40000.
        assertEquals(80000, output.seekMap.getDurationUs());
        assertEquals(2, output.track.times.size());
        assertEquals(0L, (long) output.track.times.get(0));
        assertEquals(40000L, (long) output.track.times.get(1));
        // 7 bytes is 3 plus 4, so neither the pad byte nor the JUNK bytes reach the track.
        assertEquals(7, output.track.data.size());
    }

    private static byte[] riff(String type, byte[]... children) {
        // The size of a RIFF or LIST chunk covers its four-letter type as well as the children.
        return chunk("RIFF", concat(type.getBytes(), concat(children)));
    }

    private static byte[] list(String type, byte[]... children) {
        return chunk("LIST", concat(type.getBytes(), concat(children)));
    }

    private static byte[] chunk(String id, byte[] data) {
        // RIFF chunks are word aligned: an odd length gets one zero byte after the data, while the
        // size field keeps the unpadded length, so 3 data bytes make a 12-byte chunk.
        byte[] pad = new byte[data.length % 2];
        return concat(id.getBytes(), le(data.length), data, pad);
    }

    private static byte[] le(int... values) {
        // Four bytes per int, least significant first, so le(25) gives the bytes 25, 0, 0, 0.
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static class Output implements ExtractorOutput {
        Track track;
        SeekMap seekMap;

        @Override
        public TrackOutput track(int id, int type) {
            // Each call makes a new Track and keeps only the latest; this file declares one
            // stream.
            return track = new Track();
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }

    static class Track implements TrackOutput {
        Format format;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<Long> times = new ArrayList<>();

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
            byte[] bytes = new byte[length];
            // The reader may return fewer bytes than asked for; only the bytes read are stored and
            // counted.
            int read = input.read(bytes, 0, length);
            data.write(bytes, 0, read);
            return read;
        }

        @Override
        public void sampleData(ParsableByteArray bytes, int length, int sampleDataPart) {
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            times.add(timeUs);
        }
    }
}
