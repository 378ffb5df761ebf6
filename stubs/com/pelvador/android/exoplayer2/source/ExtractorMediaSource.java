/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.source;

import android.net.Uri;

import com.pelvador.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/** Progressive media: its container is not parsed here, so the source is only opened and its duration stays unknown. */
public final class ExtractorMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public long prepareSource() throws IOException {
        dataSourceFactory.createDataSource().open(uri).close();
        return -9223372036854775807L;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
