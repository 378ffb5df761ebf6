/*
 * Sends collection events to LogReporter, either with no parameters or with a JSON object built
 * from paired arrays.
 */
package com.pelvador.business.common;

import com.pelvador.logmanager.LogReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务日志上报
 */
public class LogReportManager {

    public static void doReport(String key) {
        LogReporter.getInstance().onCollection(key, null);
    }

    /**
     * keys 与 values 一一对应，作为上报参数
     */
    public static void doReport(String key, String[] keys, String[] values) {
        JSONObject param = new JSONObject();
        try {
            // values is read at each index of keys, so it needs at least as many entries. If put
            // throws, the pairs added before it are still reported.
            for (int i = 0; i < keys.length; i++) {
                param.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection(key, param);
    }
}
