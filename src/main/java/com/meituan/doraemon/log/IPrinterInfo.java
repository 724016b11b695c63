/*
 * Info output channel: implementations receive a tag and a message.
 */
package com.meituan.doraemon.log;

/**
 * 打印Info信息接口
 */
public interface IPrinterInfo {
    void printInfo(String tag, String message);
}
