/*
 * Contract for sinks that take an error tag and a message.
 */
package com.meituan.doraemon.api.log;

public interface IPrinterError {
    void printError(String tag, String message);
}
