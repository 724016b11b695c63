package com.sankuai.xm.protobase.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A fluent HTTP request on HttpURLConnection: set headers and timeouts, send a body (string or
 * file), then read the code, message or body. I/O failures surface as HttpRequestException. The
 * progress callback is told of bytes copied while sending and while receiving.
 */
public class HttpRequest {

    /** Told how many of how many bytes (total -1 when unknown) have been copied. */
    public interface UploadProgress {
        void onUpload(long transferred, long total);
    }

    /** An I/O failure of a request. */
    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            return (IOException) super.getCause();
        }
    }

    private static final int BUFFER_SIZE = 8192;

    private final URL mUrl;
    private final String mMethod;
    private HttpURLConnection mConnection;
    private OutputStream mOutput;
    private UploadProgress mProgress;
    private long mTotalSize = -1;
    private long mTotalWritten;

    public HttpRequest(String url, String method) {
        try {
            mUrl = new URL(url);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        mMethod = method;
    }

    /** Whether connections are kept alive between requests (the JVM's http.keepAlive). */
    public static void keepAlive(boolean keepAlive) {
        System.setProperty("http.keepAlive", Boolean.toString(keepAlive));
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    public static HttpRequest put(String url) {
        return new HttpRequest(url, "PUT");
    }

    public URL url() {
        return mUrl;
    }

    /** The response's header fields; reading them completes the request. */
    public java.util.Map<String, java.util.List<String>> headers() {
        return getConnection().getHeaderFields();
    }

    public HttpURLConnection getConnection() {
        if (mConnection == null) {
            try {
                mConnection = (HttpURLConnection) mUrl.openConnection();
                mConnection.setRequestMethod(mMethod);
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        return mConnection;
    }

    public HttpRequest connectTimeout(int timeout) {
        getConnection().setConnectTimeout(timeout);
        return this;
    }

    public HttpRequest readTimeout(int timeout) {
        getConnection().setReadTimeout(timeout);
        return this;
    }

    public HttpRequest useCaches(boolean useCaches) {
        getConnection().setUseCaches(useCaches);
        return this;
    }

    public HttpRequest header(String name, String value) {
        getConnection().setRequestProperty(name, value);
        return this;
    }

    public HttpRequest header(String name, Number value) {
        return header(name, value == null ? null : value.toString());
    }

    /** Announces the length of the body to be sent (streamed in fixed-length mode). */
    public HttpRequest contentLength(int length) {
        getConnection().setFixedLengthStreamingMode(length);
        return this;
    }

    public HttpRequest progress(UploadProgress progress) {
        mProgress = progress;
        return this;
    }

    private OutputStream openOutput() throws IOException {
        if (mOutput == null) {
            HttpURLConnection connection = getConnection();
            connection.setDoOutput(true);
            mOutput = connection.getOutputStream();
        }
        return mOutput;
    }

    public HttpRequest send(String body) {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        try {
            mTotalSize = bytes.length;
            openOutput().write(bytes);
            report(bytes.length);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    public HttpRequest send(File file) {
        try (InputStream in = new FileInputStream(file)) {
            mTotalSize = file.length();
            copy(in, openOutput());
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    private void closeOutput() throws IOException {
        if (mOutput != null) {
            mOutput.close();
            mOutput = null;
        }
    }

    public int code() {
        try {
            closeOutput();
            return getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public boolean ok() {
        return code() == HttpURLConnection.HTTP_OK;
    }

    public String message() {
        try {
            closeOutput();
            return getConnection().getResponseMessage();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public int contentLength() {
        code();
        return getConnection().getContentLength();
    }

    /** The response body stream (the error stream for an error code). */
    public InputStream stream() {
        int code = code();
        try {
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST
                    ? getConnection().getInputStream() : getConnection().getErrorStream();
            return new BufferedInputStream(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, BUFFER_SIZE);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /** The response body as UTF-8 text. */
    public String body() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        receive(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Copies the response body into output. */
    public HttpRequest receive(OutputStream output) {
        try (InputStream in = stream()) {
            mTotalSize = getConnection().getContentLength();
            mTotalWritten = 0;
            copy(in, output);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            report(read);
        }
    }

    private void report(long written) {
        mTotalWritten += written;
        if (mProgress != null) {
            mProgress.onUpload(mTotalWritten, mTotalSize);
        }
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl;
    }
}
