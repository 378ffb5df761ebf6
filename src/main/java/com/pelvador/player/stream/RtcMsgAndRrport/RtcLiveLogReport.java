/*
 * Reports RTC playback events to a logging host as HTTP GET requests whose query carries an event
 * code and a Base64 token of JSON fields. startPlayer arms a 30-second timer that pulls legacy
 * WebRTC stats from the attached RtcLivePlayer through getStreamStat. The summed received bytes
 * are diffed against the snapshot kept in mStatsBySSRC and sent as a data-pack report. stopPlayer
 * and playerError send pause or error reports, take one last stats sample and cancel the timers,
 * and a later startPlayer sends a resume report. Every report goes through sendReport, which
 * rebuilds its JSON from the constructor's extension string and bumps the session suffix after 30
 * idle minutes.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.stream.RtcLivePlayer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcLiveLogReport {
    private final String TAG = "VH_RtcLiveLogReport";
    public static final String kID              = "id";
    public static final String kOS              = "os";
    public static final String kStreamId               = "p";
    public static final String kBitRate         = "bitrate";
    public static final String kWidth           = "videoWidth";
    public static final String kHeight          = "videoHeight";
    public static final String kErrorCode       = "errorcode";
    /**
     * 总时长（单位为毫秒）
     */
    public static final String kTT              = "tt";
    /**
     * 流量
     */
    public static final String kTF              = "tf";
    public static final String kUF              = "uf";

    //拉流上报码
    /**
     * 开始初始化，get之前
     */
    public static final int kPullInit           = 102001;
    /**
     * 定时获取流的状态，30秒上报一次
     */
    public static final int kPullDataPack       = 102002;
    public static final int kPullALive          = 102003;
    /**
     * 正常暂停播放
     */
    public static final int kPullPause          = 102005;
    /**
     * 正常恢复播放
     */
    public static final int kPullResume         = 102004;

    public static final int kPullStart          = 102009;


    //拉流错误上报码
    /**
     * 播放器出错
     */
    public static final int kPullError          = 104001;



    /**
     * Idle gap used by updateSessionId: a report sent more than 30 minutes after the previous one
     * starts a new numbered session.
     */
    private static final long MINUTES_30 = 1000 * 60 * 30;
    private static final String KDizDes02 = "biz_des02";
    private static final int PelvadorStreamStatusTypeStart = 0;
    private static final int PelvadorStreamStatusTypesStop = 1;

    /**
     * Overwritten on every sendReport from the extension JSON's host field, and used as the base
     * of the report URL.
     */
    private String mHost  = "";
    private String mStreamName = "";
    private String mFD = "";
    /**
     * JSON text that each sendReport parses afresh; the constructor replaces this empty object
     * when given a non-null string. If the text is not valid JSON, each report ends in the
     * JSONException catch and nothing is sent.
     */
    private String mExtendParam = "{}";
    /**
     * Set only by the first startPlayer and not reset by stop.
     */
    private long startTime = 0;
    private final Object syncThread             = new Object();
    private AtomicBoolean quit                  = new AtomicBoolean(false);

    private RtcLivePlayer player = null;
    /**
     * Running sum of bytesReceived across the entries of one stats pass; getStreamStat clears it
     * after the last entry.
     */
    private long bytes = 0;
    private Timer timerALive = null;
    private TimerTask timerTaskALive = null;
    private Timer timerDataPack = null;
    private TimerTask timerTaskDataPack = null;
    private long downloadByte = 0;
    private final long oneMinuteMS = 60 * 1000 + 100;
    private long oneMinuteDelayTimes = 60 * 1000 + 100;
    private final long halfMinuteMS = 30 * 1000 + 100;
    private final long oneMS = 1 * 1000;
    /**
     * Set by stopPlayer and cleared by startPlayer; while it is set, the next startPlayer sends a
     * resume report.
     */
    private boolean isStopPlay;
    /**
     * True only while playerError runs stopPlayer, so that path skips the pause report that would
     * follow the error report.
     */
    private boolean isPlayerError;


    //本次会话标识符,每隔半小时变化
    private String sessionId;
    /**
     * Counts session renewals; createSessionId appends it as a suffix once it is above zero.
     */
    private int sessionIdSuffixNum = 0;

    private int mRunTimes = 0;
    /**
     * Sent as the fixed tt value of keep-alive reports.
     */
    private int mOneMinuteRunTimes = 60 * 1000;
    /**
     * Upper bound, in milliseconds, on the tt value of a data-pack report.
     */
    private int mhalfMinuteRunTimes = 30 * 1000;
    private long lastPauseTimes = 0;
    private long startTimes = 0;

    /**
     *  上次上报数据包的时间
     */
    private long lastDataPackTimes = 0;

    /**
     * Time of the previous report; updateSessionId compares the current time against it before
     * refreshing it.
     */
    private long lastKeepAliveTime = 0;
    private long lastKeepAlivePauseTimes = 0;

    /**
     * The base session id is Android followed by the current epoch milliseconds; it stays fixed
     * for the object's life, and only its numeric suffix changes.
     */
    public RtcLiveLogReport(String msg) {

        updateLastKeepAliveTime();

        if (msg != null) {
            mExtendParam = msg;
        }
        quit.set(false);

        if(sessionId == null || sessionId.length() <= 0){
            sessionId = "Android" + System.currentTimeMillis();
        }
    }

    public void setRtcPlayerInstance(RtcLivePlayer player) {
        this.player = player;
    }
    /**
     * Requests the player's legacy stats. The callback runs once per entry with its index and the
     * total count, so bytes accumulate until the last entry. The total is then diffed against the
     * stored snapshot, the snapshot is replaced with the new total and time, and the byte delta is
     * sent as tf. It relies on the snapshot seeded by startPlayer and does nothing without an
     * attached player.
     */
    void getStreamStat(int sendType) {
        if (player == null) return;
        player.getRTCLegacyStatsReport(new RtcLivePlayer.StatsReportCallback() {
            @Override
            public void onResponse(int allMapLength, int position, Map<String, String> stats) {
                String received = stats.get(kRTCStatsBytesReceived);
                if (received != null) {
                    bytes += Long.parseLong(received);
                }
                // Positions count from zero, so with 3 entries the report goes out at position 2.
                if (((allMapLength - 1) <= position)) {
                    ArrayList<Long> result = calculateBitrateForStatsReport(bytes, mStatsBySSRC);

                    HashMap<String, String> bytesMap = new HashMap<>();
                    bytesMap.put(kRTCStatsBytes, bytes + "");
                    bytesMap.put(kRTCStatsLastDate, System.currentTimeMillis() + "");
                    mStatsBySSRC.put(kRTCStatsBytesKey, bytesMap);
                    // Cleared so the next stats pass starts summing from zero.
                    bytes = 0;

                    // Only the byte delta at index 0 is reported; the bitrate and elapsed time are
                    // computed but not sent.
                    sendReport(sendType,result.get(0));
                }
            }
        });
    }
    public void startPlayer() {
        if(startTime == 0){
            startTime = System.currentTimeMillis();
        }
        try {
            if (isStopPlay) {
                sendReport(kPullResume,0);
            }
        }catch (Exception e ) {
            e.printStackTrace();
        }

        isStopPlay = false;
        // The null check keeps repeated starts from arming a second timer, and stopPlayer nulls it
        // so a later start re-arms it. The first sample fires one period, 30 s, after the start.
        if (timerALive == null){
            timerALive = new Timer();
            timerTaskALive = new TimerTask() {
                @Override
                public void run() {
                    // 总数据流量
                    getStreamStat(kPullDataPack);
                }
            };
            timerALive.schedule(timerTaskALive,period, period);
            // Starts the tt window for the first data-pack report.
            lastDataPackTimes = System.currentTimeMillis();
        }

        // A zero-byte snapshot, so the first delta after a start equals the whole cumulative count
        // read from the stats.
        HashMap<String, String> bytesMap = new HashMap<>();
        bytesMap.put(kRTCStatsBytes, 0 + "");
        bytesMap.put(kRTCStatsLastDate, System.currentTimeMillis() + "");
        mStatsBySSRC.put(kRTCStatsBytesKey, bytesMap);

        startTimes = System.currentTimeMillis();
        lastPauseTimes = 0;
    }
    /**
     * Example: with the previous report at time t and this one at t plus 31 minutes, the suffix
     * goes from 0 to 1 and createSessionId yields the base id followed by _1.
     */
    private void updateSessionId() {
        if (System.currentTimeMillis() - lastKeepAliveTime > (MINUTES_30) && !TextUtils.isEmpty(sessionId)) {
            sessionIdSuffixNum += 1;
        }
        updateLastKeepAliveTime();
    }
    private void updateLastKeepAliveTime() {
        lastKeepAliveTime = System.currentTimeMillis();
    }


    /**
     * The error report goes out first, and the flag keeps stopPlayer from adding a pause report.
     */
    public void playerError() {
        sendReport(kPullError,0);
        isPlayerError = true;
        stopPlayer();
        isPlayerError = false;
    }
    public void stop() {
        stopPlayer();
    }
    private void stopPlayer(){
        if (lastKeepAlivePauseTimes == 0 && (System.currentTimeMillis() - startTimes) < mOneMinuteRunTimes) {
            lastKeepAlivePauseTimes = System.currentTimeMillis() - startTimes;
        } else if (System.currentTimeMillis() - lastKeepAlivePauseTimes < (mOneMinuteRunTimes)) {
            lastKeepAlivePauseTimes = System.currentTimeMillis() - lastKeepAlivePauseTimes;
        } else{
            lastKeepAlivePauseTimes = 0;
        }

        // Marks playback stopped so the next startPlayer reports a resume.
        isStopPlay = true;
        if (!isPlayerError) {
            sendReport(kPullPause,0);
        }

        // Sends a data-pack report for the bytes since the last timer tick, so that traffic is not
        // left out.
        getStreamStat(kPullDataPack);

        // Both timers are cancelled and nulled so that startPlayer can create fresh ones.
        if(timerALive != null){
            timerALive.cancel();
            timerALive = null;
        }
        if (timerTaskALive != null){
            timerTaskALive.cancel();
            timerTaskALive = null;
        }
        if(timerDataPack != null){
            timerDataPack.cancel();
            timerDataPack = null;
        }
        if (timerTaskDataPack != null){
            timerTaskDataPack.cancel();
            timerTaskDataPack = null;
        }

    }
    /**
     * Unlike stopPlayer, sends no report; it cancels the sampling timer, wakes any thread waiting
     * on syncThread and sets quit.
     */
    public void release() {
        if(timerALive != null) {
            timerALive.cancel();
            timerALive = null;
        }
        if (timerTaskALive != null){
            timerTaskALive.cancel();
            timerTaskALive = null;
        }
        synchronized (syncThread) {
            syncThread.notify();
        }
        quit.set(true);
    }

    /**
     * Builds the payload from mExtendParam plus stream id, host, session and per-event tt and tf
     * fields, then issues an asynchronous GET of host?k=code&id=...&bu=...&token=Base64(JSON).
     * allBytes is used only for keep-alive and data-pack codes.
     */
    public void sendReport(int value, long allBytes ) {
        updateSessionId();
        try {
            JSONObject resultObj = new JSONObject(mExtendParam);

            // A non-empty aid in the extension JSON takes priority over mStreamName as the stream
            // id p.
            if(resultObj.has("aid") && !TextUtils.isEmpty(resultObj.optString("aid"))){
                resultObj.put(RtcLiveLogReport.kStreamId,resultObj.optString("aid"));
            }else {
                resultObj.put(RtcLiveLogReport.kStreamId,mStreamName);
            }
            // With no host key, optString gives an empty string and the URL begins with a bare
            // question mark.
            mHost = resultObj.optString("host");
            String url = mHost + "?";
            resultObj.put("sd",mHost);
            resultObj.put("fd",mFD);
            resultObj.put("protocol","rtc");

            if (value == kPullALive) {
                resultObj.put(RtcLiveLogReport.kTT,(mOneMinuteRunTimes) + "");
                resultObj.put(RtcLiveLogReport.kTF,allBytes > 0 ? allBytes:0);
            }

            if (value == kPullDataPack) {
                resultObj.put(RtcLiveLogReport.kTF,allBytes > 0 ? allBytes:0);
                // tt is the time since the previous data pack, capped at 30000 ms: 45000 ms
                // elapsed reports 30000, and 12000 ms reports 12000.
                resultObj.put(RtcLiveLogReport.kTT, (System.currentTimeMillis() - lastDataPackTimes) > mhalfMinuteRunTimes ? mhalfMinuteRunTimes: System.currentTimeMillis() - lastDataPackTimes);
                lastDataPackTimes = System.currentTimeMillis();
            }

            // 随机字符串
            String random = "Android" + System.currentTimeMillis();
            // The same random value goes into both the JSON id and the id query parameter.
            resultObj.put(kID, random);
            resultObj.put("s", createSessionId());

            // optInt gives 0 when bu is absent.
            int bu = resultObj.optInt("bu");
            String resultString = resultObj.toString();
            String bu_Str = "&id=" + random + "&bu=" + bu + "";
            String param = "k=" +value +  bu_Str;

            // NO_WRAP keeps line breaks out of the Base64 token, which would otherwise split the
            // query string.
            String sig_url = url + param + "&token=" + new String(Base64.encode(resultString.getBytes(), Base64.NO_WRAP),
                    Charset.forName("UTF-8"));
            AsyncHttpsURLConnection conn = new AsyncHttpsURLConnection(sig_url, null);
            conn.get();

            VLog.d(TAG, value + "tt: " + allBytes + " url: " + sig_url);

        }catch (JSONException ee) {
            ee.printStackTrace();
        }

        // Wakes a thread waiting on syncThread after each report, including when the JSON could
        // not be built.
        synchronized (syncThread) {
            syncThread.notify();
        }

    }

    private String createSessionId(){
        // The base id alone while the suffix is 0; with a suffix of 2 it is the base id followed
        // by _2.
        return String.format("%s%s", sessionId, sessionIdSuffixNum > 0 ? "_" + sessionIdSuffixNum:"");
    }

    private void refreshReportDataClear() {
        mOneMinuteRunTimes = 0;

        lastPauseTimes = 0;
        oneMinuteDelayTimes = oneMinuteMS;
    }




    private static final String kRTCStatsMediaTypeKey = "mediaType";
    /**
     * Holds the byte snapshot under kRTCStatsBytesKey: the total bytes and the time it was taken,
     * both as strings.
     */
    private HashMap<String, HashMap<String, String>> mStatsBySSRC  = new HashMap<>();
    private static final String kRTCStatsTypeSSRC = "ssrc";
    private static final String kRTCStatsBytesKey = "bytesKey";
    private static final String kRTCStatsBytesReceived = "bytesReceived";
    private static final String kRTCStatsBytesSent = "bytesSent";
    private static final String kRTCStatsLastDate = "lastDate";
    private static final String kRTCStatsBytes = "bytes";
    private static final String kGoogFrameWidthReceived = "googFrameWidthReceived";
    private static final String kGoogFrameWidthSent = "googFrameWidthSent";
    private static final String kGoogFrameHeightReceived = "googFrameHeightReceived";
    private static final String kGoogFrameHeightSent = "googFrameHeightSent";

    /**
     * Interval of the data-pack timer and also its first delay.
     */
    private static final long period = 30 * 1000;
    private static final long period_ = 60 * 1000;

    /*
     * 函数功能： 分析、解析状态数据的包, 计算码率
     * 没有上一次的流量记录时返回 null
     */
    private ArrayList<Long> calculateBitrateForStatsReport(long  currentBytes, HashMap<String, HashMap<String, String>> mapssrc) {
        // Returns the byte delta, kbit/s and elapsed ms. Example: 375000 new bytes over 30000 ms
        // gives 3000000 bits / 30 s = 100000 bit/s, which the division by 1000 turns into 100. A
        // current total not above the last one yields a delta of 0.
        if (mapssrc.containsKey(kRTCStatsBytesKey)) {
            Map<String, String> ssrcMap = mapssrc.get(kRTCStatsBytesKey);
            long lastBytes = Long.valueOf(ssrcMap.get(kRTCStatsBytes));
            long lastStatsTS = Long.valueOf(ssrcMap.get(kRTCStatsLastDate));

            long curBytes = currentBytes > lastBytes ? (currentBytes - lastBytes) : 0;

            double curTS = (System.currentTimeMillis() - lastStatsTS);
            long bitrate = (long) ((double) curBytes * 8 / Math.abs(curTS / 1000));

            bitrate = bitrate/1000;

            ArrayList<Long> reslut = new ArrayList<>();
            reslut.add(curBytes);
            reslut.add(bitrate);
            reslut.add((long) curTS);

            return reslut;
        }
        return null;
    }
}
