/*
 * Error output channel: implementations receive a tag and a message.
 */
package com.meituan.doraemon.log;

/**
 * 报错输出接口
 */
public interface IPrinterError {

    void printError(String tag, String message);
}
