/*
 * Observes a network exchange: the URL, the request headers, the response status and headers, and
 * byte counts each way. The wrap methods return the streams to use in place of the originals.
 */
package com.meituan.metrics.traffic;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface TrafficListener {

    void onUrl(String url);

    void onRequestHeaders(String key, Map<String, List<String>> headers);

    void onResponse(int code, String message, Map<String, List<String>> headers);

    void onRequestBytes(long bytes);

    void onResponseBytes(long bytes);

    InputStream wrapInputStream(InputStream inputStream);

    OutputStream wrapOutputStream(OutputStream outputStream);

    void onStart();
}
