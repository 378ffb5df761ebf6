/*
 * Builds data sources that open an http(s) URI with the player's User-Agent and hand back the raw
 * response stream. Each createDataSource call returns a new source. Every open makes a fresh
 * connection with 8 s connect and read timeouts.
 */
package com.pelvador.player.vod.decrypt;

import android.net.Uri;

import com.pelvador.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 点播 http 数据源，请求带上播放器的 User-Agent
 */
public class PelvadorHttpDataSourceFactory implements DataSource.Factory {
    private static final int TIMEOUT = 8000;
    private final String userAgent;

    public PelvadorHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return connection.getInputStream();
            }
        };
    }
}
