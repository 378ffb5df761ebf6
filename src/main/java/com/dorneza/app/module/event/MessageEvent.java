package com.dorneza.app.module.event;

/**
 * EventBus event: an action code and an optional payload.
 */
public class MessageEvent {
    private final int code;
    private Object object;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }

    public MessageEvent setObject(Object object) {
        this.object = object;
        return this;
    }
}
