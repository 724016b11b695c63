package com.dianping.horai.utils.lannet.data;

/**
 * One message between the queue devices on the local network. On the wire it is four
 * little-endian ints (API version, index, code, length of the data) and then the data as UTF-8
 * (see CustomEncoder and CustomDecoder).
 */
public class Message {

    /** The API version a message gets when none is given. */
    public static final int API_VERSION = 1;

    private int apiVersion;
    private int index;
    private int code;
    private String data;

    public Message(int apiVersion, int index, int code, String data) {
        this.apiVersion = apiVersion;
        this.index = index;
        this.code = code;
        this.data = data != null ? data : "";
    }

    public Message(int index, int code, String data) {
        this(API_VERSION, index, code, data);
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data != null ? data : "";
    }

    @Override
    public String toString() {
        return "Message{apiVersion=" + apiVersion + ", index=" + index + ", code=" + code + ", data=" + data + "}";
    }
}
