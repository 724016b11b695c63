package com.meituan.doraemon.sdk.device;

/**
 * 打印日志到本地 Host 的接口
 */
public interface IMCPrint {

    /**
     * 打印日志
     * @param str 需要打印的日志
     */
    public void print(String str);

}
