/* Stand-in for the SDK's native live engine (its .so libraries cannot be had): called members only, nothing encoded, decoded or sent. */
package com.pelvador.jni;

import com.pelvador.vhallrtc.client.SignalingChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One engine for publishing and one for playing. A published url is kept in this process with its
 * parameters, standing in for the media server: playing that url reports its video size and audio
 * format from them (events 12, 13, then 5 playing); an unknown url fails (7); the end of the publish ends the
 * play (3). Publishing reports 0 when started, 6 without parameters and 1 for a url it cannot use.
 * Events come on the engine's own thread.
 */
public class PelvadorLiveApi {

    public enum LiveCreateType {
        kLivePublish(0), kLivePlayer(1);

        private final int value;

        LiveCreateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final Map<String, JSONObject> PUBLISHED = new ConcurrentHashMap<>();
    private static PelvadorLiveApi pushInstance;
    private static PelvadorLiveApi playInstance;

    private final CopyOnWriteArraySet<PelvadorLiveObs> observers = new CopyOnWriteArraySet<>();
    private final ExecutorService eventThread = Executors.newSingleThreadExecutor();
    private JSONObject param;
    private String monitorLogParam;
    private volatile String url;
    private float volumeAmplificateSize = 1f;
    private boolean noiseCancelling;

    public static synchronized PelvadorLiveApi getPushInstance() {
        if (pushInstance == null) {
            pushInstance = new PelvadorLiveApi();
        }
        return pushInstance;
    }

    public static synchronized PelvadorLiveApi getPlayInstance() {
        if (playInstance == null) {
            playInstance = new PelvadorLiveApi();
        }
        return playInstance;
    }

    public void AddPushObs(PelvadorLiveObs obs) {
        observers.add(obs);
    }

    public void AddPlayerObs(PelvadorLiveObs obs) {
        observers.add(obs);
    }

    public int SetParam(String json, int createType) {
        try {
            param = new JSONObject(json);
            return 0;
        } catch (JSONException e) {
            param = null;
            return -1;
        }
    }

    public void SetMonitorLogParam(String param) {
        monitorLogParam = param;
    }

    public void StartPublish(String url) {
        if (param == null) {
            notifyEvent(6, "no publish parameters");
        } else if (!isStreamUrl(url)) {
            notifyEvent(1, url);
        } else {
            this.url = url;
            PUBLISHED.put(url, param);
            notifyEvent(0, url);
        }
    }

    public void StopPublish() {
        String stopped = url;
        url = null;
        if (stopped != null && PUBLISHED.remove(stopped) != null && stopped.equals(getPlayInstance().url)) {
            getPlayInstance().url = null;
            getPlayInstance().notifyEvent(3, "publish ended");
        }
    }

    public int StartRecv(String url) {
        if (!isStreamUrl(url)) {
            return -1;
        }
        JSONObject stream = PUBLISHED.get(url);
        if (stream == null) {
            notifyEvent(7, "no stream at " + url);
            return 0;
        }
        this.url = url;
        try {
            notifyEvent(12, new JSONObject().put("width", stream.optInt("width")).put("height", stream.optInt("height")).toString());
            notifyEvent(13, new JSONObject().put("bitsPerSample", 16).put("numOfChannels", stream.optInt("ch_num"))
                    .put("samplesPerSecond", stream.optInt("sample_rate")).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        notifyEvent(5, "");
        return 0;
    }

    public void StopRecv() {
        url = null;
    }

    /** Nothing is received here, so nothing is buffered. */
    public int GetRealityBufferTime() {
        return 0;
    }

    public void PushAACData(byte[] data, int size, long ts) {
    }

    public void PushAudioDataMs(byte[] data, int size, long ts) {
    }

    public void PushVideoDataMs(byte[] data, int size, long ts) {
    }

    public void PushH264Data(byte[] data, int size, int type, long ts) {
    }

    public int PushAACDataTs(byte[] data, int size, int type, long ts) {
        return url != null ? 0 : -1;
    }

    public int PushH264DataTs(byte[] data, int size, int type, long ts) {
        return url != null ? 0 : -1;
    }

    public int SetVolumeAmplificateSize(float size) {
        volumeAmplificateSize = size;
        return 0;
    }

    public int OpenNoiseCancelling(boolean open) {
        noiseCancelling = open;
        return 0;
    }

    public static void ConvertABGRPlaneToData(byte[] src, byte[] dst, int width, int height, int pixelStride, int rowPadding) {
        SignalingChannel.ConvertABGRPlaneToData(src, dst, width, height, pixelStride, rowPadding);
    }

    public static void ConvertABGR8888ToYUV420SP(byte[] rgba, byte[] yuv, int width, int height) {
        SignalingChannel.ConvertABGR8888ToYUV420SP(rgba, yuv, width, height);
    }

    private static boolean isStreamUrl(String url) {
        try {
            URI uri = new URI(url);
            return uri.getScheme() != null && uri.getScheme().matches("rtmps?|https?") && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyEvent(final int event, final String msg) {
        eventThread.execute(new Runnable() {
            @Override
            public void run() {
                for (PelvadorLiveObs obs : observers) {
                    if (!obs.released) {
                        obs.callback.notifyEvent(event, msg);
                    }
                }
            }
        });
    }
}
