/*
 * Writes both info and error messages to Logan in one format, passing 2 as the second argument.
 */
package com.meituan.doraemon.log;

import android.text.TextUtils;

import com.dianping.networklog.Logan;

/**
 * 滚动日志输出渠道
 */
public class LoganPrinter implements IPrinterError, IPrinterInfo {
    @Override
    public void printInfo(String tag, String message) {
        printError(tag, message);
    }

    @Override
    public void printError(String tag, String message) {
        StringBuilder sb = new StringBuilder();
        // An empty tag adds no brackets; for example tag "net" and message "ok" give "[net]ok".
        if (!TextUtils.isEmpty(tag)) {
            sb.append("[").append(tag).append("]");
        }
        Logan.w(sb.append(message).toString(), 2);
    }
}
