/*
 * Runs one HTTP GET or POST per call on a shared cached thread pool and reports the outcome
 * through VhHttpsURLCallBack. Both get and post go through request. It opens the connection and
 * writes a UTF-8 JSON body only when one is given. A 2xx status reads the whole reply into
 * onSuccess, any other status goes to onError with that status, and a thrown IOException or
 * RuntimeException goes to onError with -1. Callbacks run on the pool thread, and a null callback
 * drops the result.
 */
package com.pelvador.player;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 http(s) 请求，结果在请求线程中回调
 */
public class AsyncHttpsURLConnection {
    /**
     * Shared by every instance; the cached pool starts threads on demand and reuses idle ones, so
     * concurrent requests never queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Milliseconds, applied to both connecting and reading, so one stalled phase can take up to 10
     * s.
     */
    private static final int TIMEOUT = 10000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String url;
    private final VhHttpsURLCallBack callBack;

    public interface VhHttpsURLCallBack {
        void onError(int errorCode, String errorMessage);

        void onSuccess(String result);
    }

    public AsyncHttpsURLConnection(String url, VhHttpsURLCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    public void get() {
        request("GET", null);
    }

    public void post(String body) {
        request("POST", body);
    }

    private void request(final String method, final String body) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    // A null body means GET: nothing is written and no Content-Type header is
                    // sent.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(UTF_8));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Accepts 200 through 299 only; a 404, for example, becomes onError(404,
                    // response message) and the body is not read.
                    if (code < 200 || code >= 300) {
                        if (callBack != null) callBack.onError(code, connection.getResponseMessage());
                        return;
                    }
                    String result = read(connection.getInputStream());
                    if (callBack != null) callBack.onSuccess(result);
                } catch (IOException | RuntimeException e) {
                    // String.valueOf turns a null exception message into the text "null", so
                    // onError never receives a null message.
                    if (callBack != null) callBack.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    // Runs on every path, including the early return after a non-2xx status.
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    /**
     * Copies until read reports end of stream, closes the stream, and decodes the bytes as UTF-8
     * whatever charset the server declared.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), UTF_8);
    }
}
