/*
 * Prints info and error messages to Logcat with Log.i and Log.e, but only while MCDebug.isDebug()
 * returns true.
 */
package com.meituan.doraemon.log;

import android.util.Log;

import com.meituan.doraemon.debug.MCDebug;

/**
 * 控制台日志输出渠道
 */
public class LogcatPrinter implements IPrinterError, IPrinterInfo{
    @Override
    public void printInfo(String tag, String message) {
        // Outside debug mode, both methods return without printing anything.
        if (!MCDebug.isDebug()) {
            return;
        }
        Log.i(tag, message);
    }

    @Override
    public void printError(String tag, String message) {
        if (!MCDebug.isDebug()) {
            return;
        }
        Log.e(tag, message);
    }
}
