/*
 * Plain record of an HTTP exception's details: its name and message, a network type code, the
 * local IP, and a millisecond timestamp, each with a getter and setter.
 */
package com.sankuai.xm.network.analyse;

import com.meituan.android.paladin.b;

public class HttpInfo {
    static {
        b.a(6679529307290544740L);
    }

    /**
     * 具体Http异常Name
     */
    public String exceptionName;
    /**
     * 具体Http异常Message
     */
    public String exceptionMessage;
    /**
     * 网络类型
     */
    public int netType;
    public String localIp;
    /**
     * 时间戳
     */
    public long ts;

    /**
     * Both strings and the local IP start empty rather than null, and netType starts at 0. ts is
     * the creation time in milliseconds since the epoch, which setTs can overwrite.
     */
    public HttpInfo() {
        exceptionMessage = "";
        exceptionName = "";
        this.netType = 0;
        this.localIp = "";
        ts = System.currentTimeMillis();
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
