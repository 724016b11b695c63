/*
 * Holds one outgoing text message, set once at construction with no setter.
 */
package com.dianping.edmobile.bluetoothserver.model;

public class OnSendMessageEvent {
    private String message;

    public OnSendMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
