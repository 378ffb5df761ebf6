/*
 * Keeps one process-wide reporter for RTC connection events, with a session id made once from an
 * MD5 of a random UUID and the current time. setLogDataInfo must run first. It parses the caller's
 * JSON, takes its host as the report URL and derives a monitor URL from it, keeps bu, and adds
 * device, OS, version, release and session fields. reportLogWithKeyAndStreamId then copies those
 * fields, adds a message, and sends them Base64-encoded in an asynchronous GET keyed by the event
 * code.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import android.os.Build;
import android.util.Base64;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcLogReport {

    /**
     * log information
     */
    private static final String mTag = "VH_RtcLogReport";

    /**
     * Set from the host field by setLogDataInfo; reports are skipped while it is null.
     */
    public String reportUrl;
    /**
     * Same scheme, host and explicit port as reportUrl, with the path replaced by /monitor.
     */
    public String reportMonitorUrl;

    /**
     * 关键字
     */
    public static final String kDT              = "dt";      // 设备信息
    public static final String kBU = "bu";
    public static final String kOSV = "osv";
    public static final String kVer = "ver";
    public static final String kPublishTime = "release_date";
    public static final String kHost = "host";  //上报url
    public static final String kSession = "s";

    /**
     * 版本號
     */
    public final static String vVer = "v2.0.0";

    /**
     * 更新版本號日期
     */
    private  static final String PUBLISH_TIME = "20211201";

    public int bu = 0;
    public int pf = 5;
    public String sessionId;

    /**
     * Base fields that are copied into every report.
     */
    public JSONObject logDataInfo = new JSONObject();

    // 拉流打点id

    /**
     * 开始初始化
     */
    public static final int kPullInit           = 182104;//开始初始化
    /**
     * 定时获取流的状态
     */
    public static final int kPullDataPack       = 182102;
    /**
     * 生存时间
     */
    public static final int kPullALive          = 182105;//生存时间

    /**
     * SDP 成功
     */
    public static final int kPullSdpSuccess     = 182103;
    /**
     * 正常暂停播放
     */
    public static final int kPullPause          = 182106;//正常暂停播放
    /**
     * 正常恢复播放
     */
    public static final int kPullResume         = 182107;//正常恢复播放
    /**
     *  全部停掉
     */
    public static final int kPullUnInit         = 182108;//全部停掉

    //错误打点id
    /**
     * 创建拉流offer sdp 错误
     */
    public static final int kPullSdpError      = 184901;//创建拉流offer sdp错误

    /**
     * 请求offer sdp 失败
     */
    public static final int kPullsendSdpError      = 184902;//请求offer sdp失败

    /**
     * 获取拉流webrtc url错误
     */
    public static final int kPullWebRtcUrl      = 184903;//获取拉流webrtc url错误

    /**
     * 常规初始化错误
     */
    public static final int kPullInitError      = 184904;//拉流初始化失败

    /**
     * 订阅错误
     */
    public static final int kPullSubError      = 184906;//订阅流失败

    /**
     * 检查ice
     */
    public static final int kPullCheckError      = 184905;//检查ice连接失败

    /**
     * 链接ice服务器失败
     */
    public static final int kPullIceError      = 184907;//链接ice服务器失败

    /**
     * 获取可以拉流的地址信息
     */
    public static final int kPullInited      = 184908;//获取拉流配置连接服务器失败

    /**
     * 获取单例对象
     * @return 返回对象
     */
    public static RtcLogReport instance(){
        // The class lock ensures only one instance is created even when several threads call at
        // once, and the session id is set before any caller receives the instance.
        synchronized (RtcLogReport.class) {
            if (mInstance == null) {
                mInstance = new RtcLogReport();
                String uuid = UUID.randomUUID().toString();
                mInstance.sessionId = md5(uuid + System.currentTimeMillis());
            }
            return mInstance;
        }
    }

    private static RtcLogReport mInstance = null;
    private RtcLogReport(){
    }

    /**
     * 获取当前系统版本
     */
    public static String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     */
    public static String getSystemModel(){
        return android.os.Build.MODEL;
    }

    /**
     * md5加密
     * @param string 需要加密文本
     */
    public static String md5(String string) {
        // Null or empty input, or a platform without MD5, yields an empty string.
        if (string == null || string.isEmpty()) {
            return "";
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] bytes = messageDigest.digest(string.getBytes());
                String result = "";
                for (byte b : bytes) {
                    // Masking with 0xff maps a negative byte to 0-255, so toHexString does not
                    // print a sign-extended int. One-digit results are zero-padded, so 0x0a
                    // becomes 0a and the result is 32 lowercase hex characters.
                    String temp = Integer.toHexString(b & 0xff);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result += temp;
                }
                return result;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    public boolean setLogDataInfo(String logInfo) {
        // An empty string is refused before parsing; the argument must not be null.
        if (logInfo.length() <= 0) {
            return false;
        }
        try {
            // On a parse failure, the previous logDataInfo is kept and the method still returns
            // true.
            logDataInfo = new JSONObject(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            VLog.e(mTag, "JSONException catch.");
        }

        try {
            if (logDataInfo.has(RtcLogReport.kHost)) {
                reportUrl = logDataInfo.getString(RtcLogReport.kHost);
                URL url;
                try {
                    url = new URL(reportUrl);
                    // getPort returns -1 when the URL names no port, so the port is kept only when
                    // given explicitly; port 8443 yields :8443/monitor. A malformed host leaves
                    // reportMonitorUrl unchanged, while reportUrl is still set.
                    if(url.getPort() > 0) {
                        reportMonitorUrl = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + "/monitor";
                    } else {
                        reportMonitorUrl = url.getProtocol() + "://" + url.getHost() + "/monitor";
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                VLog.d(mTag, "reportMonitorUrl:" + reportMonitorUrl);
                // Removed so the host is not repeated inside the encoded payload.
                logDataInfo.remove(RtcLogReport.kHost);
            }
            else {
                VLog.e(mTag, "data info is not contain host.");
            }

            if (logDataInfo.has(RtcLogReport.kBU)) {
                bu = logDataInfo.optInt(RtcLogReport.kBU);
            } else {
                VLog.e(mTag, "bu field is empty.");
            }
            logDataInfo.put(RtcLogReport.kOSV, "android " + RtcLogReport.getSystemVersion());
            String systemModel = RtcLogReport.getSystemModel();
            if (systemModel != null) {
                logDataInfo.put(RtcLogReport.kDT, systemModel);
            }
            logDataInfo.put(RtcLogReport.kVer, RtcLogReport.vVer);
            logDataInfo.put(RtcLogReport.kPublishTime, RtcLogReport.PUBLISH_TIME);
            // The singleton's session id, so every report from this process carries the same
            // value.
            logDataInfo.put(RtcLogReport.kSession, sessionId);
        } catch (JSONException ee) {
            ee.printStackTrace();
            VLog.e(mTag, "JSONException catch.");
        }
        return true;
    }

    /**
     * Works on a copy, so per-report fields never reach logDataInfo.
     */
    public void reportLogWithKeyAndStreamId(int key, String msg, int code) {
        if (logDataInfo == null || reportUrl == null) {
            return;
        }
        JSONObject tmpObj = null;
        try {
            tmpObj = new JSONObject(logDataInfo.toString());
            if (msg != null) {
                String _msg = msg;
                // A code of -1 means no code: msg ice with code 5 gives ice:5, and with -1 it
                // gives just ice.
                if (code != -1) {
                    _msg += ":" + code;
                }
                tmpObj.put("_m", _msg);
            }
            else {
                tmpObj.put("_m", "");
            }

            // Copies the base fields over the copy again, so a base field named _m would replace
            // the message.
            if (logDataInfo != null) {
                Iterator<String> it = logDataInfo.keys();
                while (it.hasNext()) {
                    String item = it.next();
                    tmpObj.put(item, logDataInfo.get(item));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postBody = tmpObj.toString();
        String host = reportUrl;
        String url = null;
        try {
            // The event key goes in the query parameter k, and the payload goes in token as Base64
            // without line wrapping.
            url = host + "?k=" + key +
                    "&token=" +new String(Base64.encode(postBody.getBytes(), Base64.NO_WRAP),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AsyncHttpsURLConnection conn = new AsyncHttpsURLConnection(url, null);
        conn.get();
        VLog.d(mTag, key + " url: " + url);
    }

}
