package com.meituan.android.pin.bosswifi.model;

/**
 * The quick app's answer to a connect request, as JSON: code 0 for connected, else msg says why.
 */
public class WifiQuickResult {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "WifiQuickResult{code=" + code + ", msg='" + msg + "'}";
    }
}
