/*
 * Reads AVI files chunk by chunk for ExoPlayer, and createExtractors offers one AviExtractor per
 * call. Each read call handles one RIFF chunk. An hdrl list is parsed at once into tracks:
 * readHeader walks the sub-chunks, and readStream turns each strl list into a track and a Stream
 * entry keyed by its order. The movi list is entered rather than skipped, and its data chunks are
 * routed by their two-digit stream prefix to that track. moviEnd and the per-stream counters carry
 * state across read calls. seek clears them so the next read starts over from the file header.
 */
package com.dorneza.app.utils.video;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extractors for AVI files, which the player's default extractors don't read. The AVI extractor
 * reads the stream headers (hdrl) and hands each chunk of the movie list (movi) to its stream's
 * track: H.264 and MPEG-4 video, PCM, MP3, AC-3 and AAC audio. Video times come from the frame
 * rate, audio times from the byte rate. The file is played from the start; it can't be seeked.
 */
public class AviExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new AviExtractor()};
    }

    static final class AviExtractor implements Extractor {
        /**
         * Reused for every chunk's 4-byte id and 4-byte little-endian size; its position is reset
         * before each read.
         */
        private final ParsableByteArray chunkHeader = new ParsableByteArray(8);
        /**
         * Keyed by the order of strl lists in hdrl (0, 1, …), which matches the number at the
         * start of data chunk ids. Streams with an unsupported codec have no entry.
         */
        private final Map<Integer, Stream> streams = new HashMap<>();
        private ExtractorOutput output;
        /**
         * Ensures endTracks and the seek map are sent once, even when hdrl is parsed again after a
         * seek.
         */
        private boolean tracksCreated;
        /**
         * Absolute end of the movi list. Until it is known, data chunks are skipped; once the
         * input reaches it, extraction ends, so chunks such as idx1 after it are never read.
         */
        private long moviEnd = C.POSITION_UNSET;

        @Override
        public boolean sniff(ExtractorInput input) throws IOException {
            ParsableByteArray header = new ParsableByteArray(12);
            // Peeks rather than reads, so the input position is unchanged for read, which skips
            // these same 12 bytes itself.
            input.peekFully(header.getData(), 0, 12);
            boolean riff = "RIFF".equals(header.readString(4));
            header.skipBytes(4);
            return riff && "AVI ".equals(header.readString(4));
        }

        @Override
        public void init(ExtractorOutput output) {
            this.output = output;
        }

        @Override
        public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
            if (input.getPosition() == 0) {
                // Skips "RIFF", the file size and "AVI ", so the first chunk header read is the
                // first chunk inside the file.
                input.skipFully(12);
            }
            if (moviEnd != C.POSITION_UNSET && input.getPosition() >= moviEnd) {
                return RESULT_END_OF_INPUT;
            }
            chunkHeader.setPosition(0);
            // With allowEndOfInput set, a clean end before any header byte returns false instead
            // of throwing.
            if (!input.readFully(chunkHeader.getData(), 0, 8, true)) {
                return RESULT_END_OF_INPUT;
            }
            String id = chunkHeader.readString(4);
            int size = chunkHeader.readLittleEndianInt();
            if ("LIST".equals(id)) {
                byte[] type = new byte[4];
                // A LIST's size includes its 4-byte type, which is why size − 4 bytes remain after
                // this point.
                input.readFully(type, 0, 4);
                String listType = new String(type, "US-ASCII");
                if ("hdrl".equals(listType)) {
                    byte[] header = new byte[size - 4];
                    input.readFully(header, 0, header.length);
                    readHeader(new ParsableByteArray(header));
                } else if ("movi".equals(listType)) {
                    // Nothing is skipped here, so the chunks inside movi are read one per call.
                    // For example, if the type ends at position 2000 and size is 50004, movi ends
                    // at 52000.
                    moviEnd = input.getPosition() + size - 4;
                } else if (!"rec ".equals(listType)) {
                    // RIFF pads odd-sized chunks to an even length, so the pad byte is skipped
                    // too. "rec " lists are entered like movi, so their chunks are read
                    // individually.
                    input.skipFully(size - 4 + (size & 1));
                }
                return RESULT_CONTINUE;
            }
            // Before movi is reached, every non-LIST chunk (such as JUNK) is skipped.
            Stream stream = moviEnd == C.POSITION_UNSET ? null : streamOf(id);
            if (stream == null) {
                input.skipFully(size + (size & 1));
                return RESULT_CONTINUE;
            }
            int remaining = size;
            // sampleData may take fewer bytes than asked, so it loops until the whole chunk has
            // gone to the track.
            while (remaining > 0) {
                remaining -= stream.output.sampleData(input, remaining, false);
            }
            // The time is taken before advance, so each stream's first chunk is at 0 µs. Every
            // chunk is marked as a key frame.
            stream.output.sampleMetadata(stream.timeUs(), C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
            stream.advance(size);
            if ((size & 1) == 1) {
                input.skipFully(1);
            }
            return RESULT_CONTINUE;
        }

        /**
         * A data chunk's id starts with its stream number: "00dc" is stream 0's video, "01wb"
         * stream 1's audio.
         */
        private Stream streamOf(String id) {
            if (!Character.isDigit(id.charAt(0)) || !Character.isDigit(id.charAt(1))) {
                return null;
            }
            // For example, "01wb" gives 1, while ids such as "ix00" fail the digit test and are
            // skipped.
            return streams.get(Integer.parseInt(id.substring(0, 2)));
        }

        private void readHeader(ParsableByteArray hdrl) {
            long durationUs = C.TIME_UNSET;
            int index = 0;
            while (hdrl.bytesLeft() >= 8) {
                String id = hdrl.readString(4);
                int size = hdrl.readLittleEndianInt();
                // Where the next sub-chunk starts, including the pad byte for an odd size.
                int next = hdrl.getPosition() + size + (size & 1);
                if ("avih".equals(id)) {
                    // avih starts with microseconds per frame. The next 12 bytes are skipped to
                    // reach the total frame count. For example, 40000 µs × 250 frames gives
                    // 10,000,000 µs, which is 10 s.
                    long microSecPerFrame = hdrl.readLittleEndianUnsignedInt();
                    hdrl.skipBytes(12);
                    durationUs = microSecPerFrame * hdrl.readLittleEndianUnsignedInt();
                } else if ("LIST".equals(id) && "strl".equals(hdrl.readString(4))) {
                    readStream(hdrl, Math.min(next, hdrl.limit()), index++);
                }
                // Clamping to the buffer limit makes a size that overruns hdrl end the loop
                // instead of reading past it.
                hdrl.setPosition(Math.min(next, hdrl.limit()));
            }
            if (!tracksCreated) {
                tracksCreated = true;
                output.endTracks();
                // With no avih chunk, the duration stays C.TIME_UNSET.
                output.seekMap(new SeekMap.Unseekable(durationUs));
            }
        }

        private void readStream(ParsableByteArray strl, int end, int index) {
            String type = null;
            int scale = 1;
            int rate = 0;
            Format.Builder format = null;
            int avgBytesPerSec = 0;
            // Stops when fewer than 8 bytes, one sub-chunk header, remain before end.
            while (strl.getPosition() + 8 <= end) {
                String id = strl.readString(4);
                int size = strl.readLittleEndianInt();
                int next = strl.getPosition() + size + (size & 1);
                if ("strh".equals(id)) {
                    // strf is read according to this type, so a strf arriving before strh creates
                    // no format.
                    type = strl.readString(4);
                    strl.skipBytes(16);
                    // scale is at least 1, so the frame rate and the video times never divide by
                    // zero; rate / scale, for example 30000 / 1001, gives about 29.97 fps.
                    scale = Math.max(1, strl.readLittleEndianInt());
                    rate = strl.readLittleEndianInt();
                } else if ("strf".equals(id) && "vids".equals(type)) {
                    strl.skipBytes(4);
                    int width = strl.readLittleEndianInt();
                    // A negative height only marks a top-down image, so its absolute value is the
                    // frame height.
                    int height = Math.abs(strl.readLittleEndianInt());
                    strl.skipBytes(4);
                    String mimeType = videoMimeType(strl.readString(4));
                    if (mimeType != null) {
                        format = new Format.Builder().setSampleMimeType(mimeType).setWidth(width).setHeight(height)
                                .setFrameRate(rate > 0 ? (float) rate / scale : Format.NO_VALUE);
                    }
                } else if ("strf".equals(id) && "auds".equals(type)) {
                    int formatTag = strl.readLittleEndianUnsignedShort();
                    int channels = strl.readLittleEndianUnsignedShort();
                    int sampleRate = strl.readLittleEndianInt();
                    avgBytesPerSec = strl.readLittleEndianInt();
                    strl.skipBytes(2);
                    int bitsPerSample = strl.readLittleEndianUnsignedShort();
                    String mimeType = audioMimeType(formatTag);
                    if (mimeType != null) {
                        format = new Format.Builder().setSampleMimeType(mimeType).setChannelCount(channels)
                                .setSampleRate(sampleRate);
                        // 0x0001 is the tag audioMimeType maps to raw PCM. Its bit depth picks the
                        // PCM encoding.
                        if (formatTag == 0x0001) {
                            format.setPcmEncoding(Util.getPcmEncoding(bitsPerSample));
                        } else if (MimeTypes.AUDIO_AAC.equals(mimeType) && size > 18) {
                            int extraSize = strl.readLittleEndianUnsignedShort();
                            byte[] config = Arrays.copyOfRange(strl.getData(), strl.getPosition(), strl.getPosition() + extraSize);
                            format.setInitializationData(Collections.singletonList(config));
                        }
                    }
                }
                strl.setPosition(Math.min(next, end));
            }
            // When hdrl is parsed again after a seek, the index already has a stream, so no second
            // track is made.
            if (format != null && !streams.containsKey(index)) {
                boolean video = "vids".equals(type);
                TrackOutput trackOutput = output.track(index, video ? C.TRACK_TYPE_VIDEO : C.TRACK_TYPE_AUDIO);
                trackOutput.format(format.setId(index).build());
                streams.put(index, new Stream(trackOutput, video, scale, rate, avgBytesPerSec));
            }
        }

        private static String videoMimeType(String compression) {
            // Upper-casing lets lower-case codes such as "avc1" or "xvid" match too.
            switch (compression.toUpperCase()) {
                case "H264":
                case "X264":
                case "AVC1":
                    return MimeTypes.VIDEO_H264;
                case "XVID":
                case "DIVX":
                case "DX50":
                case "FMP4":
                case "MP4V":
                    return MimeTypes.VIDEO_MP4V;
                default:
                    return null;
            }
        }

        private static String audioMimeType(int formatTag) {
            switch (formatTag) {
                case 0x0001:
                    return MimeTypes.AUDIO_RAW;
                case 0x0050:
                case 0x0055:
                    return MimeTypes.AUDIO_MPEG;
                case 0x2000:
                    return MimeTypes.AUDIO_AC3;
                case 0x00FF:
                case 0x1610:
                    return MimeTypes.AUDIO_AAC;
                default:
                    return null;
            }
        }

        @Override
        public void seek(long position, long timeUs) {
            // Clearing moviEnd makes the next read skip data until movi is found again. Only a
            // seek to the start fits, because the seek map is unseekable.
            moviEnd = C.POSITION_UNSET;
            for (Stream stream : streams.values()) {
                stream.reset();
            }
        }

        @Override
        public void release() {
        }
    }

    /**
     * One stream's track and how far it has got: frames for video, bytes for audio.
     */
    static final class Stream {
        /**
         * Values from this stream's strh and strf, fixed once the stream is created.
         */
        final TrackOutput output;
        final boolean video;
        final int scale;
        final int rate;
        final int avgBytesPerSec;
        /**
         * Counters updated by advance and cleared by reset; chunks drives the video times and
         * bytes drives the audio times.
         */
        long chunks;
        long bytes;

        Stream(TrackOutput output, boolean video, int scale, int rate, int avgBytesPerSec) {
            this.output = output;
            this.video = video;
            this.scale = scale;
            this.rate = rate;
            this.avgBytesPerSec = avgBytesPerSec;
        }

        long timeUs() {
            // Audio time follows the bytes already sent. For example, 88200 bytes at 176400
            // bytes/s gives 500,000 µs. Audio without a byte rate falls back to chunk counting.
            if (!video && avgBytesPerSec > 0) {
                return bytes * C.MICROS_PER_SECOND / avgBytesPerSec;
            }
            // For example, 30 chunks with scale 1001 and rate 30000 give 30 × 1001 × 1,000,000 /
            // 30000, which is 1,001,000 µs. A rate of 0 puts every chunk at 0.
            return rate > 0 ? chunks * scale * C.MICROS_PER_SECOND / rate : 0;
        }

        void advance(int size) {
            chunks++;
            bytes += size;
        }

        void reset() {
            chunks = 0;
            bytes = 0;
        }
    }
}
