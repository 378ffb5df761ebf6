/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.source.hls.playlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DefaultHlsPlaylistParserFactory {

    public static final class Playlist {
        /** The first variant of a master playlist, else null. */
        public String variantUri;
        /** Sum of the segment durations of an ended media playlist, else -9223372036854775807L. */
        public long durationMs = -9223372036854775807L;
    }

    public Playlist parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist");
        }
        Playlist playlist = new Playlist();
        double seconds = 0;
        boolean ended = false;
        boolean variantNext = false;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                playlist.variantUri = line;
                return playlist;
            }
        }
        if (ended) {
            playlist.durationMs = Math.round(seconds * 1000);
        }
        return playlist;
    }
}
