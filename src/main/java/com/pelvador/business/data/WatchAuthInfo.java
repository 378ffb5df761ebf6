/*
 * Reads only type from the given JSON, which is an empty string when the key is absent. QueryInfo
 * pairs a type with an auth flag.
 */
package com.pelvador.business.data;

import org.json.JSONObject;

/**
 * 观看限制信息，type 为观看限制类型
 */
public class WatchAuthInfo {
    public String type;

    public WatchAuthInfo(JSONObject json) {
        type = json.optString("type");
    }

    public static class QueryInfo {
        public String type;
        public boolean auth_status;
    }
}
