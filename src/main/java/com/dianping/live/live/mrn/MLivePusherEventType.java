package com.dianping.live.live.mrn;

/**
 * The events the live pusher view sends to JS, each under the name JS registers for it.
 */
public enum MLivePusherEventType {
    STATE_ERROR("onError");

    private final String jsEventName;

    MLivePusherEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    public String getJSEventName() {
        return jsEventName;
    }
}
