/*
 * Contract for a log backend: opening and initialising storage, writing single records with thread
 * and trace details, flushing, upload key, debug switch and status listener.
 */
package com.dianping.networklog;

public interface LoganProtocolHandler {

    void logan_open(String path);

    void logan_init(String cachePath, String path, int maxFile, String token);

    void logan_write(int logType, String log, long localTime, long tag, String threadName, long traceId, boolean isMainThread, String envHash);

    String logan_getUploadKey();

    void logan_flush();

    void logan_setDebug(boolean isLog);

    void setOnLoganProtocolStatus(OnLoganProtocolStatus protocolStatus);
}
