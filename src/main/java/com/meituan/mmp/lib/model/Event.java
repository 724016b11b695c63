package com.meituan.mmp.lib.model;

/**
 * One call from a mini program page to a native API: the API's name, its parameters as JSON text, and the id
 * under which the page waits for the result.
 */
public class Event {
    private final String name;
    private final String params;
    private final int callbackId;

    public Event(String name, String params, int callbackId) {
        this.name = name;
        this.params = params;
        this.callbackId = callbackId;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public int getCallbackId() {
        return callbackId;
    }
}
