/*
 * Sends a GET to the given URL through an async connection, with no callback, so the response is
 * ignored.
 */
package com.pelvador.vhallrtc.common;

import com.pelvador.player.AsyncHttpsURLConnection;

/**
 * http 请求
 */
public class HttpRequest {

    /**
     * 异步 GET，不关心结果
     */
    public static void httpGetAsyncRequest(String url) {
        new AsyncHttpsURLConnection(url, null).get();
    }
}
