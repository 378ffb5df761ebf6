/*
 * HashMap of request parameters created through newInstance, whose put helpers return the map so
 * calls chain; a repeated key replaces the earlier value.
 */
package com.dorneza.app.module;

import java.util.HashMap;

public class RequestMap extends HashMap<String, Object> {

    private RequestMap() {
        super();
    }

    public static RequestMap newInstance() {
        return new RequestMap();
    }

    public RequestMap putDate(String key, Object o) {
        put(key, o);
        return this;
    }


    /**
     * Stores the index boxed as an Integer under the key "page"; a second call overwrites the
     * first.
     */
    public RequestMap putPage(int pageIndex) {
        put("page", pageIndex);
        return this;
    }
}
