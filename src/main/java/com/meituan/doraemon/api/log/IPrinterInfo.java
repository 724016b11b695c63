/*
 * Log output sink that takes a tag, a message and an error flag.
 */
package com.meituan.doraemon.api.log;

/**
 * Log 输出信息
 */
public interface IPrinterInfo {
    void printInfo(final String tag, final String msg, final boolean isError);
}
