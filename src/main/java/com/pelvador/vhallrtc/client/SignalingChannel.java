/*
 * Sends room signaling messages one at a time over HTTPS POST. send builds the JSON body, queues a
 * task and starts the queue if it is idle. Each task's post calls next only after its reply or
 * final error has gone to the callback, so callbacks run in send order and no message overlaps the
 * one before it. Network errors with negative codes are retried up to the count captured when the
 * message was queued. The two static helpers convert captured screen pixels and do not touch
 * channel state.
 */
package com.pelvador.vhallrtc.client;

import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.vhallrtc.common.LogManager;

import java.util.ArrayDeque;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信令通道：每条信令以 {"type", "token", "data"} POST 到令牌中的信令地址，应答为 {"code", "msg", "data"}，
 * code 200 表示成功；信令按发送顺序逐条发出，连接失败时按重连次数重发。另含屏幕采集用的像素转换。
 */
public class SignalingChannel {
    private static final String TAG = "SignalingChannel";

    public interface Callback {
        void onResult(int code, String msg, JSONObject data);
    }

    private final String mUrl;
    private final String mToken;
    private int mReconnectTimes;
    /**
     * Pending sends. mSending is true while one is in flight, and both are guarded by this
     * object's lock.
     */
    private final Queue<Runnable> mQueue = new ArrayDeque<>();
    private boolean mSending = false;

    public SignalingChannel(String url, String token) {
        mUrl = url;
        mToken = token;
    }

    public void setReconnectTimes(int reconnectTimes) {
        mReconnectTimes = reconnectTimes;
    }

    public void send(String type, JSONObject data, Callback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("token", mToken);
            message.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String body = message.toString();
        // Captured now, so a later setReconnectTimes does not change retries for messages already
        // queued.
        final int retries = mReconnectTimes;
        synchronized (this) {
            mQueue.add(new Runnable() {
                @Override
                public void run() {
                    post(body, retries, callback);
                }
            });
            // Another message is in flight; its completion will call next and run this one.
            if (mSending) {
                return;
            }
            mSending = true;
        }
        next();
    }

    private void next() {
        Runnable send;
        synchronized (this) {
            send = mQueue.poll();
            // An empty queue clears mSending, so the next send starts the queue again.
            mSending = send != null;
        }
        if (send != null) {
            send.run();
        }
    }

    private void post(final String body, final int retries, final Callback callback) {
        new AsyncHttpsURLConnection(mUrl, new AsyncHttpsURLConnection.VhHttpsURLCallBack() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                LogManager.w(TAG, "signaling failed: " + errorCode + " " + errorMessage);
                // Only negative codes are retried, with the same body and no call to next, so the
                // queue waits; for example, retries 2 allows three attempts. Other codes go
                // straight to the callback.
                if (errorCode < 0 && retries > 0) {
                    post(body, retries - 1, callback);
                    return;
                }
                if (callback != null) {
                    callback.onResult(errorCode, errorMessage, new JSONObject());
                }
                next();
            }

            @Override
            public void onSuccess(String result) {
                JSONObject response;
                try {
                    response = new JSONObject(result);
                } catch (JSONException e) {
                    // An unparsable reply is reported as 500, which is not retried, and the queue
                    // moves on.
                    onError(500, "bad signaling response");
                    return;
                }
                if (callback != null) {
                    JSONObject data = response.optJSONObject("data");
                    // A missing data field becomes an empty object and a missing code reads as 0,
                    // so callers always get a non-null data object.
                    callback.onResult(response.optInt("code"), response.optString("msg"), data == null ? new JSONObject() : data);
                }
                next();
            }
        }).post(body);
    }

    /**
     * 去掉每行末尾的填充字节，src 每行 width * pixelStride + rowPadding 字节，dst 每像素 4 字节
     */
    public static void ConvertABGRPlaneToData(byte[] src, byte[] dst, int width, int height, int pixelStride, int rowPadding) {
        // dst rows are packed at width * 4 bytes whatever pixelStride is. For example, with width
        // 2, stride 4 and padding 8, row 1 is read from offset 16 and written at offset 8.
        int rowBytes = width * pixelStride;
        for (int row = 0; row < height; row++) {
            System.arraycopy(src, row * (rowBytes + rowPadding), dst, row * width * 4, rowBytes);
        }
    }

    /**
     * 内存顺序为 R,G,B,A 的像素转为 NV21(Y 平面后接 V,U 交错)，BT.601
     */
    public static void ConvertABGR8888ToYUV420SP(byte[] rgba, byte[] yuv, int width, int height) {
        int frameSize = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = (row * width + col) * 4;
                int r = rgba[pixel] & 0xff;
                int g = rgba[pixel + 1] & 0xff;
                int b = rgba[pixel + 2] & 0xff;
                // Y is computed by the BT.601 formula with rounding: white (255,255,255) gives
                // ((56100 + 128) >> 8) + 16 = 235, and black gives 16.
                yuv[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One chroma pair per 2x2 block, taken from its top-left pixel. (row / 2) * width
                // is the start of that chroma row, since each row holds width / 2 VU pairs.
                if (row % 2 == 0 && col % 2 == 0) {
                    int uv = frameSize + (row / 2) * width + col;
                    // V is written before U, which is the NV21 order.
                    yuv[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
