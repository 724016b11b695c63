package com.meituan.android.interfaces;

/**
 * The answer side of a bridge call: the page's handler id, the status code and the data the
 * answer carries. a(int) sets the code and a(Object) the data.
 */
public abstract class f {
    private final String handlerId;
    private int code;
    private Object data;

    protected f(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void a(int code) {
        setCode(code);
    }

    public void a(Object data) {
        setData(data);
    }
}
