package com.sankuai.xm.log;

import android.content.Context;

/**
 * Writes the SDK's log lines to files under a log folder.
 */
public interface ISDKLogWriter {

    void init(String logDir, Context context);

    void writeLogToFile(String time, String module, String msg);

    void flush(String log);

    boolean isOpenEncrypt();
}
