/*
 * Receives one request-log entry; BufferedReporter implements it.
 */
package com.sankuai.merchant.platform.base.cat;

public interface LogSink {

    void log(long timestamp, String uri, int netType, int logVersion, int errCode, int traceId, int duration, int reqSize, String otherInfo);
}
