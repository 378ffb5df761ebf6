/*
 * Static entry point that hands out a new empty parameter map and the shared Retrofit request
 * interface.
 */
package com.dorneza.app.net;

import java.util.HashMap;
import java.util.Map;

public class Api {

    public static Map<String, String> getRequestMap() {
        return new HashMap<>();
    }

    public static AppRequest request() {
        return RequestEngineHelper.getInstance().getAppRequest();
    }

}
