/*
 * Forwards each error tag and message to NovaCodeLog, with MCLog's class as the first argument.
 */
package com.meituan.doraemon.log;

public class CodeLogPrinter implements IPrinterError {
    @Override
    public void printError(String tag, String message){
        com.dianping.codelog.NovaCodeLog.b(com.meituan.doraemon.api.log.MCLog.class, tag, message);
    }
}
