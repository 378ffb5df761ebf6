/*
 * Builds analytics reports and sends them as HTTP GET requests. The single instance from
 * getInstance holds device, app and channel details that init fills in. Each onCollection overload
 * leads to doOnCollection, which prefixes the event key with the channel head and falls back to
 * the LogInfo session id. toJsonString then merges the shared details into the caller's JSONObject
 * and Base64-encodes it, and report builds the query URL and enqueues it on the shared
 * OkHttpClient. reportToDataHub sends the same payload another way, with an app_id and an
 * MD5-derived validkey; init should run first, or the copied fields are still null.
 */
package com.pelvador.logmanager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报工具类
 */

public final class LogReporter {
    /**
     * The fully qualified class name, passed to VLog so that request URLs and server replies are
     * logged under it.
     */
    public static final String TAG = LogReporter.class.getName();

    /**
     * Default endpoint: init replaces it only when given a non-empty host, and both report methods
     * fall back to it when their host is null.
     */
    public static final String HOST = "https://pingback.e.pelvador.com/msdk.gif";

    /**
     * Component set-up keys; doOnCollection prefixes them with keyHead unless addPrefix is false,
     * so 2001 under the PAAS channel goes out as k=282001.
     */
    public static final String LOG_EVENT_INITSDK = "2001";
    public static final String LOG_EVENT_INITLSS_PUSH = "2002";
    public static final String LOG_EVENT_INITLSS_WATCH = "2003";
    public static final String LOG_EVENT_INITVOD = "2004";
    public static final String LOG_EVENT_INITOPS = "2005";
    public static final String LOG_EVENT_INITIM = "2006";
    public static final String LOG_EVENT_INITILSS = "2007";
    public static final String LOG_EVENT_SETUSERID = "2008";
    public static final String LOG_EVENT_CREATE = "2009";
    public static final String LOG_EVENT_INITLSS_TIMESHIFT = "2010";

    /**
     * 录屏/拉流
     */
    public static final String LOG_REPORT_LSS_MUTE_VIDEO = "113101";
    public static final String LOG_REPORT_LSS_MUTE_AUDIO = "113102";
    public static final String LOG_REPORT_LSS_FIRST_FRAME = "113103";
    public static final String LOG_REPORT_SCREENSHARE = "113104";
    public static final String LOG_REPORT_MCORE_PUSH = "113105";
    public static final String LOG_REPORT_MCORE_EVENT = "113106";
    public static final String LOG_REPORT_MCORE_STOP = "113107";

    /**
     * 互动直播
     */
    public static final String LOG_REPORT_RTC_CONNECT = "113300";
    public static final String LOG_REPORT_RTC_DISCONNECT = "113301";
    public static final String LOG_REPORT_RTC_MUTE_VIDEO = "113302";
    public static final String LOG_REPORT_RTC_MUTE_AUDIO = "113303";
    public static final String LOG_REPORT_RTC_FIRST_FRAME = "113304";
    public static final String LOG_REPORT_RTC_BROADCAST = "113305";
    public static final String LOG_REPORT_RTC_MAINSCREEN = "113306";
    public static final String LOG_REPORT_RTC_BROADCAST_BG_IMAGE = "113307";
    public static final String LOG_REPORT_RTC_SUBSCRIBE = "113308";

    /**
     * 点播
     */
    public static final String LOG_REPORT_VOD_INIT = "113700";
    public static final String LOG_REPORT_VOD_STATUS = "113702";
    public static final String LOG_REPORT_VOD_SEEK = "113703";

    /**
     * 聊天信息
     */
    public static final String LOG_REPORT_MSG_CONNECT = "113500";
    public static final String LOG_REPORT_MSG_STATUS = "113501";
    public static final String LOG_REPORT_MSG_DISCONNECT = "113502";

    /**
     * Error keys are sent as they are: doOnCollection skips the keyHead prefix for these two even
     * when addPrefix is true.
     */
    public static final String LOG_ERROR_NET = "-1";
    public static final String LOG_ERROR_EXCEPTION = "-2";

    /**
     * Channel ids, sent as the bu query parameter and mapped to a key prefix by assembleBUKeyHead.
     */
    public static final int UNIT_SAAS = 0;//saas
    public static final int UNIT_PAAS = 1;//paas
    public static final int UNIT_CLASS = 2;//class

    /**
     * Starts as PAAS, which matches the initial keyHead "28", so the bu value and the key prefix
     * agree even before init.
     */
    private int mBu = UNIT_PAAS;

    public static final int PLANTFORM_UNDEFINED = -1;
    public static final int PLANTFORM_APP = 1;
    public static final int PLANTFORM_SDK = 5;
    /**
     * Stays undefined until init or setPlatform; init sets it only while it is still undefined, so
     * a value from setPlatform or an earlier init is kept.
     */
    private int mPlantform = PLANTFORM_UNDEFINED;

    /**
     * Prefix placed before event keys; only assembleBUKeyHead changes it, and an unknown bu leaves
     * the previous prefix in place.
     */
    private String keyHead = "28";
    private String mHost = HOST;
    private String mVersion;
    private String mIMEI;
    private String mPhone;
    private String mOS;
    private String mCN;

    private String mAppId;
    private String mUserId;
    private String mError;
    /**
     * Copied from the "extra" entry of the Bundle given to initExtra and added to every payload.
     */
    private String extraInfo;

    private static LogReporter mInstance;

    /**
     * Created together with the instance on the first getInstance call and shared by every request
     * from both report paths.
     */
    private static OkHttpClient okHttpClient;

    /**
     * In these query templates, token (or data) carries the Base64 JSON payload and id carries
     * "Android" followed by the timestamp; the third template is used only by reportToDataHub.
     */
    public static final String hostFormat = "%s?k=%s&id=%s&s=%s&bu=%d&token=%s";
    public static final String hostFormatWithoutS = "%s?k=%s&id=%s&bu=%d&token=%s";
    public static final String hostFormatWithBigData = "%s?app_id=%s&data=%s&send_type=img";

    private String mPackageName;
    private String mAppVersionName;

    private IReportCallbcak mReportCallback;

    public void setUserid(String userid) {
        this.mUserId = userid;
    }

    public void setJoinid(String joinId) {
        // The join id is kept in LogInfo, not in this object.
        LogInfo.getInstance().setJoinId(joinId);
    }

    public void setErr(String err) {
        // Sent as "err" only in payloads built with isSuccess false.
        this.mError = err;
    }

    @Deprecated
    public void setDebug(boolean debug) {

    }

    public void setReportRawCallback(IReportCallbcak reportRawCallback) {
        // Receives true only for an HTTP 200 reply, and false for other codes or network failures;
        // OkHttp runs it on its own callback thread, not the caller's.
        this.mReportCallback = reportRawCallback;
    }


    /**
     * The first call creates both the instance and the shared client; later calls return the same
     * instance.
     */
    public static LogReporter getInstance() {
        if (mInstance == null) {
            mInstance = new LogReporter();
            okHttpClient = OKHttpUtils.createOkClient();
        }
        return mInstance;
    }

    /**
     * 初始化信息
     *
     * @param context 上下文
     * @param host    上报域名
     * @param version 当前版本号
     * @param bu      发布版本
     * @param appId   app_id
     * @param uid     用户id
     */
    public void init(Context context, String host, String version, int bu, String appId, String uid) {
        // Passes PLANTFORM_SDK, which takes effect only if no platform was set before.
        this.init(context, host, version, bu, appId, uid, PLANTFORM_SDK);
    }

    /**
     * 初始化信息
     *
     * @param context  上下文
     * @param host     上报域名
     * @param version  当前版本号
     * @param bu       发布版本
     * @param appId    app_id
     * @param uid      用户id
     * @param platform 平台服务
     */
    public void init(Context context, String host, String version, int bu, String appId, String uid, int platform) {
        // A null or empty host keeps the current mHost, so a later init without a host keeps the
        // earlier one.
        if (!TextUtils.isEmpty(host)) {
            this.mHost = host;
        }
        this.mVersion = version;
        if (mPlantform == PLANTFORM_UNDEFINED) {
            this.mPlantform = platform;
        }
        this.mBu = bu;
        // keyHead must follow bu so that the key prefix matches the bu parameter sent in the URL.
        assembleBUKeyHead(bu);
        this.mAppId = appId;
        this.mUserId = uid;
        // Device and network details are read once here; mCN is not refreshed later, so it
        // reflects the network state at init.
        this.mPhone = Build.MANUFACTURER + Build.MODEL;
        this.mOS = "android " + LogTool.getSystemVersion();
        this.mCN = LogTool.getNetworkType(context);
        this.mIMEI = LogTool.getIMEI(context);
        this.mPackageName = LogTool.getPackageName(context);
        this.mAppVersionName = LogTool.getAppVersionName(context);
    }

    public void setPlatform(int platform) {
        this.mPlantform = platform;
    }

    /**
     * 扩充自定义参数
     *
     * @param bundle 自定义参数
     */
    public void initExtra(Bundle bundle) {
        if (bundle != null) {
            this.extraInfo = bundle.getString("extra");
        }
    }

    /**
     * key的第一位表示产品渠道 根据业务渠道增加bu后,需要在这里添加相应的key前缀
     *
     * @param bu 渠道
     */
    private void assembleBUKeyHead(int bu) {
        switch (bu) {
            case UNIT_SAAS:
                keyHead = "29";
                break;
            case UNIT_PAAS:
                keyHead = "28";
                break;
            case UNIT_CLASS:
                keyHead = "50";
                break;
            default:
                break;
        }
    }

    /**
     * 格式化 请求
     *
     * @param isSuccess             请求是否成功
     * @param collectionParam       请求参数
     * @param timestampOfSecond     发送时间戳
     * @return                      发送内容
     * @throws JSONException        json格式异常
     */
    private String toJsonString(boolean isSuccess, JSONObject collectionParam, long timestampOfSecond) throws JSONException {
        // A null argument gets a fresh object; otherwise the caller's JSONObject is changed in
        // place, and the common fields overwrite any keys with the same names.
        if (collectionParam == null) {
            collectionParam = new JSONObject();
        }
        collectionParam.put("cv", mVersion);//客户端版本号
        collectionParam.put("dt", mPhone);//客户端手机型号
        collectionParam.put("os", mOS);//客户端操作系统版本
        collectionParam.put("cn", mCN);//网络类型 wifi 4g 3g
        collectionParam.put("imei", mIMEI);
        // uu reuses the IMEI value.
        collectionParam.put("uu", mIMEI);
        collectionParam.put("bid", mPackageName);
        collectionParam.put("pf", mPlantform);
        collectionParam.put("av", mAppVersionName);
        collectionParam.put("app_id", mAppId);
        collectionParam.put("log_v", "2.4.5");
        // ct takes the timestamp as given; the onCollection overloads pass
        // System.currentTimeMillis(), so ct is in milliseconds there.
        collectionParam.put("ct", timestampOfSecond);
        collectionParam.put("extra", extraInfo);
        // A non-empty uid from the caller is kept; otherwise the uid comes from LogInfo.
        if (!collectionParam.has("uid") || TextUtils.isEmpty(collectionParam.optString("uid"))) {
            collectionParam.put("uid", LogInfo.getInstance().getUid());
        }
        if (!isSuccess) {
            collectionParam.put("err", mError);
        }
        String collectionStr = collectionParam.toString();
        // NO_WRAP keeps the encoded payload on one line so it can sit in the URL query.
        return new String(Base64.encode(collectionStr.getBytes(), Base64.NO_WRAP));
    }

    /**
     * 请求上报  先将params转换为json格式,再添加公共参数 并将json格式base64编码
     *
     * @param host              请求域名
     * @param timestamp         发送时间戳
     * @param k                 k值  \-1,-2 等特殊字符不需要加前缀
     * @param addPrefix         初始话组件params时是不需要加前缀的
     * @param s                 sessionId
     * @param isSuccess         是否请求成功
     * @param collectionParam   参数
     */
    private void doOnCollection(String host, long timestamp, String k, boolean addPrefix, String s, boolean isSuccess, JSONObject collectionParam) {
        try {
            // For example, with bu UNIT_CLASS, the key "113300" becomes "50113300", while "-1"
            // stays "-1".
            if (addPrefix && !LOG_ERROR_NET.equals(k) && !LOG_ERROR_EXCEPTION.equals(k)) {
                k = keyHead + k;
            }
            // If this session id is also empty, report uses the URL template without the s
            // parameter.
            if (TextUtils.isEmpty(s)) {
                s = LogInfo.getInstance().getSession_id();
            }
            // A JSONException while building the payload is printed, and nothing is sent.
            report(host, k, s, toJsonString(isSuccess, collectionParam, timestamp), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求上报
     *
     * @param host              请求域名
     * @param timestamp         发送时间戳
     * @param k                 k值  \-1,-2 等特殊字符不需要加前缀
     * @param mS                sessionId
     * @param isSuccess         是否请求成功
     * @param collectionParam   说明
     */
    public void onCollection(String host, long timestamp, String k, String mS, boolean isSuccess, JSONObject collectionParam) {
        doOnCollection(host, timestamp, k, true, mS, isSuccess, collectionParam);
    }

    public void onCollection(String k, String mS, boolean isSuccess, JSONObject collectionParam) {
        // A null host makes report use mHost, and the current time becomes both the id suffix and
        // ct.
        onCollection(null, System.currentTimeMillis(), k, mS, isSuccess, collectionParam);
    }

    public void onCollection(String k, boolean isSuccess, JSONObject collectionParam) {
        onCollection(k, null, isSuccess, collectionParam);
    }

    public void onCollection(String k, JSONObject collectionParam) {
        onCollection(k, null, true, collectionParam);
    }

    public void onCollectionWithBData(String k, JSONObject collectionParam) {
        String host = LogInfo.getInstance().getHost();
        if (!TextUtils.isEmpty(host)) {
            // Sends only when LogInfo has a host; keys go without a prefix, and the session id
            // falls back to LogInfo.
            onCollection(host, System.currentTimeMillis(), k, false, collectionParam);
        }
    }

    public void onCollection(String host, String k, JSONObject collectionParam) {
        onCollection(host, System.currentTimeMillis(), k, null, true, collectionParam);
    }

    /**
     * 请求上报实际
     *
     * @param host       请求域名
     * @param timestamp  发送时间戳
     * @param k          k值  \-1,-2 等特殊字符不需要加前缀
     * @param addPrefix  是否需要添加前缀
     * @param collection 说明
     */
    public void onCollection(String host, long timestamp, String k, boolean addPrefix, JSONObject collection) {
        doOnCollection(host, timestamp, k, addPrefix, null, true, collection);
    }

    /**
     * 请求上报
     *
     * @param host       请求域名
     * @param k          k值
     * @param s          sessionId
     * @param params     参数
     * @param timestamp  发送时间戳
     */
    private void report(String host, String k, String s, String params, long timestamp) {
        // Only null is replaced with mHost; an empty string is used as it is.
        if (host == null) {
            host = mHost;
        }
        String reportUrl;

        if (TextUtils.isEmpty(s)) {
            // For example, host H, k "282001", timestamp 1234 and bu 1 give
            // "H?k=282001&id=Android1234&bu=1&token=<payload>".
            reportUrl = String.format(hostFormatWithoutS, host, k, "Android" + timestamp, mBu, params);
        } else {
            reportUrl = String.format(hostFormat, host, k, "Android" + timestamp, s, mBu, params);
        }

        VLog.d(TAG, "---> " + reportUrl);

        Request request = new Request.Builder().url(reportUrl).get().build();
        // Without a client, nothing is sent and the callback is not called.
        if (null != okHttpClient) {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (mReportCallback != null) {
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once here just for logging; the status code alone decides
                    // the callback result.
                    VLog.d(TAG, "------> " + (response != null && response.body() != null ? response.body().string() : "response is null"));
                    if (200 == response.code()) {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
        }

    }

    /**
     * 数据上报到大数据平台
     *
     * @param data           参数
     * @param isSuccess      是否请求成功
     * @param host           请求域名
     * @param appId          服务app_id
     * @param timestampOfSecond 发送时间戳
     */
    public void reportToDataHub(String host, String appId, JSONObject data, long timestampOfSecond, boolean isSuccess) {
        try {
            // Uses the same payload builder as the main path, so err is added when isSuccess is
            // false.
            report(host, appId, toJsonString(isSuccess, data, timestampOfSecond));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求上报 至大数据平台
     *
     * @param host   请求域名
     * @param appId  appid
     * @param params 参数
     */
    private void report(String host, String appId, String params) {
        if (host == null) {
            host = mHost;
        }
        String reportUrl = String.format(hostFormatWithBigData, host, appId, params);
        // The MD5 input is the same query with "/up" in place of the host, so validkey does not
        // depend on the host.
        String md5Key = String.format(hostFormatWithBigData, "/up", appId, params);
        // The "/up" prefix means md5 never gets an empty string here, so the 32-character digest
        // always has index 4.
        byte[] keyBytes = md5(md5Key).getBytes();
        // validkey 由 md5 十六进制串第 2、0、4 个字符的数值拼接而成
        reportUrl += "&validkey=" + keyBytes[2] + keyBytes[0] + keyBytes[4];

        // For example, a digest starting "3a5f0" gives the chars '5', '3', '0', whose byte values
        // 53, 51, 48 give "&validkey=535148".
        VLog.d(TAG, "---> " + reportUrl);

        Request request = new Request.Builder().url(reportUrl).get().build();
        if (null != okHttpClient) {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (mReportCallback != null) {
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    VLog.d(TAG, "------> " + (response != null && response.body() != null ? response.body().string() : "response is null"));
                    if (200 == response.code()) {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
        }

    }

    /**
     * md5摘要
     * @param str    原内容
     * @return       十六进制摘要字符串
     */
    public static String md5(String str) {

        // Null or empty input returns an empty string without hashing.
        if (str == null || str.isEmpty()) {
            return "";
        }
        try {
            // 生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算MD5函数
            md.update(str.getBytes());
            byte bytes[] = md.digest();
            StringBuilder res = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xff maps a negative byte to 0–255, and single digits are padded,
                // so each byte adds two chars: -1 gives "ff" and 10 gives "0a".
                String temp = Integer.toHexString(0xff & aByte);
                if (temp.length() == 1) {
                    temp = "0".concat(temp);
                }
                res.append(temp);
            }
            return res.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is not available.
        return "";
    }
}
