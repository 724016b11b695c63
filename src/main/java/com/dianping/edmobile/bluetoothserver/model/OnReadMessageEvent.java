/*
 * Holds a received text message and the address it came from; both are set once in the constructor
 * and have no setters.
 */
package com.dianping.edmobile.bluetoothserver.model;

public class OnReadMessageEvent {
    private String message;
    private String address;

    public OnReadMessageEvent(String message, String address) {
        this.message = message;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }
}
