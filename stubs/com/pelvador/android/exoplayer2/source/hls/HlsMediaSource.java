/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.source.hls;

import android.net.Uri;

import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.pelvador.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

/** Reads the playlist (and the first variant of a master playlist) for its duration; segments are not loaded. */
public final class HlsMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final DefaultHlsPlaylistParserFactory parserFactory;
    private final Uri uri;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, DefaultHlsPlaylistParserFactory parserFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.parserFactory = parserFactory;
        this.uri = uri;
    }

    @Override
    public long prepareSource() throws IOException {
        Uri playlistUri = uri;
        // At most two playlists are read here, a master playlist and then its first listed
        // variant, whereas ExoPlayer picks among the variants through its track selection.
        for (int depth = 0; depth < 2; depth++) {
            DefaultHlsPlaylistParserFactory.Playlist playlist;
            try (InputStream in = dataSourceFactory.createDataSource().open(playlistUri)) {
                playlist = parserFactory.parse(in);
            }
            if (playlist.variantUri == null) {
                return playlist.durationMs;
            }
            playlistUri = Uri.parse(java.net.URI.create(playlistUri.toString()).resolve(playlist.variantUri).toString());
        }
        throw new IOException("no media playlist at " + uri);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private DefaultHlsPlaylistParserFactory parserFactory = new DefaultHlsPlaylistParserFactory();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory parserFactory) {
            this.parserFactory = parserFactory;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(dataSourceFactory, parserFactory, uri);
        }
    }
}
