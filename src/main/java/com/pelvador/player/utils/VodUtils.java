/*
 * Splits a session id into a base id and the next numeric suffix to use after it.
 */
package com.pelvador.player.utils;

import android.text.TextUtils;

public class VodUtils {

    public static class SessionInfo {
        public String sessionId;
        public int suffixNum;

        @Override
        public String toString() {
            return "SessionInfo{" +
                    "sessionId='" + sessionId + '\'' +
                    ", suffixNum=" + suffixNum +
                    '}';
        }
    }

    /**
     * session 拆解
     */
    public static SessionInfo parseSessionId(String sessionId){
        SessionInfo info = new SessionInfo();
        info.sessionId = sessionId;
        // Only the part after the last underscore counts. "abc_3" gives id "abc" and suffix 4,
        // while "abc_x", "abc_" and "abc" keep the whole id with suffix 1. sessionId must not be
        // null.
        if (sessionId.contains("_")) {
            int pos = sessionId.lastIndexOf("_");
            String lastStr = sessionId.substring(pos + 1);
            if (TextUtils.isEmpty(lastStr) || !TextUtils.isDigitsOnly(lastStr)){
                info.suffixNum = 1;
            }else {
                info.suffixNum = Integer.parseInt(lastStr) + 1;
                info.sessionId = sessionId.substring(0,pos);
            }
        } else {
            info.suffixNum = 1;
        }
        return info;
    }
}
