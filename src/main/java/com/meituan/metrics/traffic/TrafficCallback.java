package com.meituan.metrics.traffic;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Hears one request of a hooked network library (see TrafficConnections.create) and counts its
 * traffic: its headers, its streams (wrapped to count the bytes), its sizes and its end.
 */
public interface TrafficCallback {

    void onRequestHeaders(String method, Map<String, List<String>> headers);

    OutputStream wrapOutputStream(OutputStream delegate);

    void onRequestSize(long size);

    void onResponseHeaders(int responseCode, String statusText, Map<String, List<String>> headers);

    InputStream wrapInputStream(InputStream inputStream);

    void error(Throwable t);

    void onResponseSize(long size);

    void disconnect();

    void setRecordDetail(TrafficRecord.Detail detail);
}
