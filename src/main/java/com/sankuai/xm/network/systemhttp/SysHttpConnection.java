package com.sankuai.xm.network.systemhttp;

import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.Interceptor;
import com.sankuai.xm.network.http.OutputStreamCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpConnection over the platform's HttpURLConnection. A body set through
 * setOutputStreamCallback is written when the response is first asked for; a failure on the way
 * is kept for getRequestThrowable and the response code then reads -1.
 */
public class SysHttpConnection implements HttpConnection {

    private HttpURLConnection mConnection;
    private OutputStreamCallback mOutputStreamCallback;
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private Throwable mRequestThrowable;
    private boolean mSent;

    @Override
    public HttpConnection openConnection(String url) {
        try {
            mConnection = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException | RuntimeException e) {
            mRequestThrowable = e;
            throw new IllegalArgumentException("can't open " + url, e);
        }
        return this;
    }

    @Override
    public URL getURL() {
        return mConnection.getURL();
    }

    @Override
    public void setConnectTimeout(int milliseconds) {
        mConnection.setConnectTimeout(milliseconds);
    }

    @Override
    public void setReadTimeout(int milliseconds) {
        mConnection.setReadTimeout(milliseconds);
    }

    @Override
    public void setRequestMethod(String method) {
        try {
            mConnection.setRequestMethod(method);
        } catch (IOException e) {
            mRequestThrowable = e;
        }
    }

    @Override
    public void setDoInput(boolean value) {
        mConnection.setDoInput(value);
    }

    @Override
    public void setDoOutput(boolean value) {
        mConnection.setDoOutput(value);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        mConnection.setRequestProperty(field, newValue);
    }

    /** Kept with the connection for the caller that opened it; the system connection runs none. */
    @Override
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
        }
    }

    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        try {
            return mConnection.getRequestProperties();
        } catch (IllegalStateException e) {
            // Already connected: the properties can no longer be read.
            return new HashMap<>();
        }
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        mConnection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public Throwable getRequestThrowable() {
        return mRequestThrowable;
    }

    @Override
    public void setOutputStreamCallback(OutputStreamCallback callback) {
        mOutputStreamCallback = callback;
    }

    private void send() {
        if (mSent) {
            return;
        }
        mSent = true;
        if (mOutputStreamCallback == null) {
            return;
        }
        try (OutputStream os = mConnection.getOutputStream()) {
            mOutputStreamCallback.writeTo(os);
            os.flush();
        } catch (IOException | RuntimeException e) {
            mRequestThrowable = e;
        }
    }

    @Override
    public int getResponseCode() {
        send();
        try {
            return mConnection.getResponseCode();
        } catch (IOException e) {
            mRequestThrowable = e;
            return -1;
        }
    }

    /** The response body, the error body for a failed status, or null when there is none. */
    @Override
    public InputStream getInputStream() {
        send();
        try {
            return mConnection.getInputStream();
        } catch (IOException e) {
            mRequestThrowable = e;
            return mConnection.getErrorStream();
        }
    }

    @Override
    public String getHeaderField(String key) {
        send();
        return mConnection.getHeaderField(key);
    }

    @Override
    public int getContentLength() {
        send();
        return mConnection.getContentLength();
    }

    @Override
    public void disconnect() {
        mConnection.disconnect();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        send();
        return mConnection.getHeaderFields();
    }
}
