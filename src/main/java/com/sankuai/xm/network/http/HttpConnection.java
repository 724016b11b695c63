/*
 * Declares an HTTP connection contract with setters for timeouts in milliseconds, method, headers,
 * interceptors and an output-stream callback, and getters for the response code, headers, length
 * and body stream. No signature declares checked exceptions, and getRequestThrowable returns a
 * Throwable.
 */
package com.sankuai.xm.network.http;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    URL getURL();

    void setConnectTimeout(int milliseconds);

    void setReadTimeout(int milliseconds);

    void setRequestMethod(String method);

    void setDoInput(boolean value);

    void setDoOutput(boolean value);

    void setRequestProperty(String field, String newValue);

    void addInterceptor(Interceptor interceptor);

    Map<String, List<String>> getRequestProperties();

    void setChunkedStreamingMode(int milliseconds);

    Throwable getRequestThrowable();

    void setOutputStreamCallback(OutputStreamCallback callback);

    int getResponseCode();

    InputStream getInputStream();

    String getHeaderField(String key);

    int getContentLength();

    void disconnect();

    Map<String, List<String>> getHeaderFields();

    HttpConnection openConnection(String url);
}
