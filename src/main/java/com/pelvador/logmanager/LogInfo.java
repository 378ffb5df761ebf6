/*
 * Lazily created singleton for report context. setJoinId feeds getUid, and setExtraData parses a
 * JSON string to feed getHost and getSession_id. vfid, vid and guid are public fields set from
 * outside.
 */
package com.pelvador.logmanager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前活动的上报信息：参会 id，以及活动上报参数(JSON)中的上报地址 host 与会话 s
 */
public class LogInfo {
    private static LogInfo mInstance;

    public String vfid;
    public String vid;
    public String guid;

    private String joinId = "";
    private String extraData;
    private String host = "";
    private String sessionId = "";
    private boolean saasHasBiz;
    private String bizId;

    public static synchronized LogInfo getInstance() {
        if (mInstance == null) {
            mInstance = new LogInfo();
        }
        return mInstance;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public String getUid() {
        return joinId;
    }

    public String getSession_id() {
        return sessionId;
    }

    public String getHost() {
        return host;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
        // Both values are reset before parsing, so null or unparsable input leaves them empty. For
        // example, {"host":"h","s":"x"} gives host h and session x, and a missing key gives an
        // empty string through optString.
        host = "";
        sessionId = "";
        if (extraData == null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(extraData);
            host = extra.optString("host");
            sessionId = extra.optString("s");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSaasHasBiz(boolean saasHasBiz, String bizId) {
        this.saasHasBiz = saasHasBiz;
        this.bizId = bizId;
    }
}
