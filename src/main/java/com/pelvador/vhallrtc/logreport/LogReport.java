/*
 * Builds statistics report URLs and sends each one as a fire-and-forget GET through HttpRequest.
 * One lazily created instance holds the session id, the bu value and the report addresses that all
 * reports share. Callers set reportUrl before reporting, or nothing is sent. Each report carries
 * the key's numeric code, the session id, a time-based log id, bu, and the URL-encoded stream id
 * and token.
 */
package com.pelvador.vhallrtc.logreport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import com.pelvador.vhallrtc.common.HttpRequest;
import com.pelvador.vhallrtc.common.LogManager;

import org.json.JSONObject;

/**
 * 互动上报：reportUrl 为统计上报地址，reportMonitorUrl 为同主机的 /monitor 监控地址，由房间的上报参数设置
 */
public class LogReport {
    private static final String mTag = "LogReport";
    private static LogReport mInstance;

    public interface LogReportDelegate {
        void onAudioLevel(String streamId, int level);
    }

    /**
     * 推拉流结果，只有大于 0 的值作为错误码上报
     */
    public enum PelvadorLogReportErrorCode {
        kNoneError(0),
        kPublishSuccess(1),
        kSubscribeSuccess(2),
        kPublishError(3),
        kSubscribeError(4);

        private final int value;

        PelvadorLogReportErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 上报 k 值
     */
    public enum PelvadorLogReportKey {
        kSignalingConnectSuccess(182001),
        kPublishInfo(182002),
        kSubscribeInfo(182003),
        kMinitorPublishInfo(182004),
        kScreenShots(182005);

        private final int value;

        PelvadorLogReportKey(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public JSONObject logDataInfo = new JSONObject();
    public String sessionId;
    public String userid;
    public String aid;
    public int pf = 5;
    public int bu;
    public String reportUrl;
    public String reportMonitorUrl;

    public static synchronized LogReport instance() {
        if (mInstance == null) {
            mInstance = new LogReport();
            // Set only when the instance is first created: a random UUID with its dashes removed,
            // so it is 32 hex characters and stays the same for every later report.
            mInstance.sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return mInstance;
    }

    public String getLogId() {
        // Prefixes the current millisecond count, so 1234 ms gives Android1234; two reports in the
        // same millisecond share an id.
        return "Android" + System.currentTimeMillis();
    }

    /**
     * token 为已编码的上报内容(如截图的 Base64)，未设置上报地址时不上报
     */
    public void reportLogWithKeyAndStreamId(PelvadorLogReportKey key, String streamId, String token) {
        if (reportUrl == null) {
            return;
        }
        try {
            String url = reportUrl + "?k=" + key.getValue() + "&s=" + sessionId + "&id=" + getLogId() + "&bu=" + bu
                    + "&p=" + URLEncoder.encode(String.valueOf(streamId), "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
            LogManager.d(mTag, key + " " + streamId);
            HttpRequest.httpGetAsyncRequest(url);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch is not expected to
            // run.
            e.printStackTrace();
        }
    }
}
