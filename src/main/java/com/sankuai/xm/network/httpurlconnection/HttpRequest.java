/*
 * Performs blocking JSON HTTP calls (GET, DELETE, POST, PUT) and packs each outcome into a Result.
 * Each public verb method gets its connection from getBaseConnection, which opens it through
 * getConnection and applies timeouts, default headers and caller headers. The verb method then
 * sets its request method, records the request headers, reads the response code and headers, and
 * reads the body with getResponseBody, which also stores the raw byte count on the same Result.
 * Codes 200, 201 and 204 mark the Result OK with the body as its text; any other code marks it an
 * error with the body as its message.
 */
package com.sankuai.xm.network.httpurlconnection;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.httpurlconnection.util.CountInputStream;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;
import com.sankuai.xm.network.http.OutputStreamCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpRequest {
    /**
     * Passed to every PatchProxy check in the static methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mutable holder filled in step by step by the verb methods. After the constructor's body
     * runs, it starts as an error with empty strings, empty header maps, code 200 and a read count
     * of 0, so a caller sees TYPE_ERROR unless a verb method explicitly marks success.
     */
    public static class Result {
        public static final int TYPE_ERROR = 1;
        public static final int TYPE_OK = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mErrorMessage;
        public int mHttpCode;
        public Map<String, List<String>> mRequestHeaders;
        public String mResponseText;
        public Map<String, List<String>> mResponseHeaders;
        public int mType;
        /**
         * Number of bytes counted on the raw response stream, before any gzip decoding;
         * getResponseBody sets it only after the body has been read to the end.
         */
        public long mReadCount;

        public Result() {
            // When PatchProxy reports support for this method id, the call goes to accessDispatch
            // and the defaults below are not applied, so the fields keep Java defaults (mType 0,
            // null strings and maps).
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4191852)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4191852);
                return;
            }
            this.mType = TYPE_ERROR;
            this.mErrorMessage = "";
            // The code defaults to 200 while mType stays TYPE_ERROR, so isOK, not getResponseCode,
            // is the test of success.
            this.mHttpCode = 200;
            this.mResponseText = "";
            this.mResponseHeaders = new HashMap();
            this.mRequestHeaders = new HashMap();
            this.mReadCount = 0;
        }

        public String getErrorMessage() {
            return this.mErrorMessage;
        }

        public long getReadCount() {
            return mReadCount;
        }

        public Map<String, List<String>> getRequestHeaders() {
            return mRequestHeaders;
        }

        public int getResponseCode() {
            return this.mHttpCode;
        }

        public Map<String, List<String>> getResponseHeaders() {
            return this.mResponseHeaders;
        }

        public String getResponseText() {
            return this.mResponseText;
        }

        public int getType() {
            return this.mType;
        }

        /**
         * Compares against 0, the value of TYPE_OK.
         */
        public boolean isOK() {
            return this.mType == 0;
        }

        public void setErrorMessage(String str) {
            this.mErrorMessage = str;
        }

        public void setReadCount(long count) {
            if (PatchProxy.isSupport(new Object[] {count}, this, changeQuickRedirect, 14255693)) {
                PatchProxy.accessDispatch(new Object[] {count}, this, changeQuickRedirect, 14255693);
                return;
            }
            mReadCount = count;
        }

        public void setRequestHeaders(Map<String, List<String>> map) {
            this.mRequestHeaders = map;
        }

        public void setResponseCode(int code) {
            this.mHttpCode = code;
        }

        public void setResponseHeaders(Map<String, List<String>> map) {
            this.mResponseHeaders = map;
        }

        public void setResponseText(String str) {
            this.mResponseText = str;
        }

        public void setType(int type) {
            this.mType = type;
        }
    }

    static {
        a.c(-5569792420101316341L);
    }

    /**
     * Sends a DELETE with no body and returns the filled Result; anything thrown while opening or
     * reading the connection is rethrown after the connection is disconnected.
     */
    public static Result delete(final String url, final Map<String, String> header, int connectTimeout,
            int readTimeout) throws Exception {
        // When PatchProxy reports support for this method id, its accessDispatch result is
        // returned instead of running the body below; get, post, put, getBaseConnection and
        // getConnection begin with the same check under their own ids.
        if (PatchProxy.isSupport(new Object[] {url, header, new Integer(connectTimeout),
                new Integer(readTimeout)}, null, changeQuickRedirect, 1357577)) {
            return (Result) PatchProxy.accessDispatch(new Object[] {url, header, new Integer(connectTimeout),
                    new Integer(readTimeout)}, null, changeQuickRedirect, 1357577);
        }
        Result result = new Result();
        HttpConnection connection = null;
        try {
            connection = getBaseConnection(url, header, connectTimeout, readTimeout);

            connection.setRequestMethod("DELETE");

            // Snapshots the headers set so far, which include the defaults and caller headers
            // added by getBaseConnection.
            result.setRequestHeaders(connection.getRequestProperties());

            int responseCode = connection.getResponseCode();
            result.setResponseCode(responseCode);
            result.setResponseHeaders(connection.getHeaderFields());
            // The body is read for every status code, so the text of an error response becomes the
            // error message.
            String responseText = getResponseBody(connection, result);
            // Only these three codes count as success; for example a 404 with body {"msg":"x"}
            // yields TYPE_ERROR, getResponseCode 404 and that body in getErrorMessage, while
            // getResponseText stays empty.
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                result.setType(Result.TYPE_OK);
                result.setResponseText(responseText);
            } else {
                result.setType(Result.TYPE_ERROR);
                result.setErrorMessage(responseText);
            }
        } catch (Throwable e) {
            if (connection != null)
                connection.disconnect();
            throw e;
        }
        // On the normal path the connection is disconnected only after the body has been read into
        // the Result.
        connection.disconnect();
        return result;
    }

    /**
     * Same flow as delete, with the request method set to GET.
     */
    public static Result get(final String url, final Map<String, String> header, int connectTimeout,
            int readTimeout) throws Exception {
        if (PatchProxy.isSupport(new Object[] {url, header, new Integer(connectTimeout),
                new Integer(readTimeout)}, null, changeQuickRedirect, 15297503)) {
            return (Result) PatchProxy.accessDispatch(new Object[] {url, header, new Integer(connectTimeout),
                    new Integer(readTimeout)}, null, changeQuickRedirect, 15297503);
        }
        Result result = new Result();
        HttpConnection connection = null;
        try {
            connection = getBaseConnection(url, header, connectTimeout, readTimeout);

            connection.setRequestMethod("GET");

            result.setRequestHeaders(connection.getRequestProperties());

            int responseCode = connection.getResponseCode();
            result.setResponseCode(responseCode);
            result.setResponseHeaders(connection.getHeaderFields());
            String responseText = getResponseBody(connection, result);
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                result.setType(Result.TYPE_OK);
                result.setResponseText(responseText);
            } else {
                result.setType(Result.TYPE_ERROR);
                result.setErrorMessage(responseText);
            }
        } catch (Throwable e) {
            if (connection != null)
                connection.disconnect();
            throw e;
        }
        connection.disconnect();
        return result;
    }

    /**
     * Opens a connection through getConnection and applies the settings shared by all four verbs.
     * Caller headers are set after the defaults, so for a repeated key such as Content-Type the
     * caller's value is the last one set.
     */
    private static HttpConnection getBaseConnection(String url, final Map<String, String> header, int connectTimeout,
            int readTimeout) throws Exception {
        if (PatchProxy.isSupport(new Object[] {url, header, new Integer(connectTimeout), new Integer(readTimeout)}, null,
                changeQuickRedirect, 937776)) {
            return (HttpConnection) PatchProxy.accessDispatch(new Object[] {url, header, new Integer(connectTimeout),
                    new Integer(readTimeout)}, null, changeQuickRedirect, 937776);
        }
        HttpConnection connection = getConnection(url);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Connection", "Keep-Alive");
        // Asking for gzip is paired with getResponseBody, which unwraps the body only when the
        // response declares Content-Encoding gzip.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // A null header map is allowed and adds nothing.
        if (header != null) {
            for (String key : header.keySet()) {
                connection.setRequestProperty(key, header.get(key));
            }
        }
        return connection;
    }

    /**
     * Reads the whole body into one string and stores the counted raw byte total on result.
     */
    private static String getResponseBody(HttpConnection connection, Result result) throws Exception {
        InputStream rawInput = null;
        InputStream input = null;
        CountInputStream cis = null;
        
        try {
            rawInput = connection.getInputStream();
            // With no input stream, the body falls back to the text of the throwable the
            // connection recorded, if there is one, else to the empty string; the read count is
            // then left unchanged.
            if (rawInput == null) {
                if (connection.getRequestThrowable() != null) {
                    return connection.getRequestThrowable().toString();
                }
                return "";
            }
            
            // 使用计数器包装输入流，统计成功读取的数据
            cis = new CountInputStream(rawInput);
            // The counter sits beneath the gzip layer, so it counts bytes as received: a gzipped
            // body of 300 bytes that inflates to 1,000 bytes records 300. A missing
            // Content-Encoding header does not match, and the comparison ignores case.
            if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                input = new GZIPInputStream(cis);
            } else {
                input = cis;
            }
            
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and the lines are joined with nothing between them,
            // so a body "a\nb" becomes "ab".
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            
            // 记录实际成功读取的字节数到Result
            result.setReadCount(cis.readCount());
            return sb.toString();
        } finally {
            // Runs on both success and failure, closing each stream layer that was created.
            if (null != rawInput) {
                rawInput.close();
            }
            if (null != input) {
                input.close();
            }
            if (null != cis) {
                cis.close();
            }
        }
    }

    /**
     * Sends data as the request body of a POST; a null or empty data sends zero bytes with
     * Content-Length 0.
     */
    public static Result post(final String url, final String data, final Map<String, String> header, int connectTimeout,
            int readTimeout) throws Exception {
        if (PatchProxy.isSupport(new Object[] {url, data, header, new Integer(connectTimeout), new Integer(readTimeout)},
                null, changeQuickRedirect, 1098841)) {
            return (Result) PatchProxy.accessDispatch(
                    new Object[] {url, data, header, new Integer(connectTimeout), new Integer(readTimeout)}, null,
                    changeQuickRedirect, 1098841);
        }
        // Content-Length uses the same default getBytes() encoding as the bytes written below, so
        // it counts bytes, not characters: "héllo" under UTF-8 is 6, not 5.
        int byteCount = 0;
        Result result = new Result();
        if (!TextUtils.isEmpty(data)) {
            byteCount = data.getBytes().length;
        }

        HttpConnection connection = null;
        try {
            connection = getBaseConnection(url, header, connectTimeout, readTimeout);
            // setDoOutput(true) marks the connection as carrying a request body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", "" + byteCount);

            // Captured after Content-Length is set, so the recorded request headers include it.
            result.setRequestHeaders(connection.getRequestProperties());

            final byte[] bytes = data == null ? new byte[0] : data.getBytes();
            // The body is not written here: the connection is given a callback, and the prepared
            // bytes go out when the connection calls writeTo with its output stream.
            connection.setOutputStreamCallback(new OutputStreamCallback() {

                @Override
                public void writeTo(OutputStream out) {
                    try {
                        out.write(bytes);
                        out.flush();
                    } catch (Exception e) {
                        // A write failure is logged and swallowed, so writeTo does not rethrow it.
                        MLog.e("HttpRequest", e);
                    }
                }
            });

            int responseCode = connection.getResponseCode();
            result.setResponseCode(responseCode);
            result.setResponseHeaders(connection.getHeaderFields());
            String responseText = getResponseBody(connection, result);
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                result.setType(Result.TYPE_OK);
                result.setResponseText(responseText);
            } else {
                result.setType(Result.TYPE_ERROR);
                result.setErrorMessage(responseText);
            }
        } catch (Throwable e) {
            if (connection != null)
                connection.disconnect();
            throw e;
        }
        connection.disconnect();

        return result;
    }

    /**
     * Same as post but with the request method PUT; the body bytes, Content-Length and write
     * callback are prepared the same way.
     */
    public static Result put(final String url, final String data, final Map<String, String> header, int connectTimeout,
            int readTimeout) throws Exception {
        if (PatchProxy.isSupport(new Object[] {url, data, header, new Integer(connectTimeout), new Integer(readTimeout)},
                null, changeQuickRedirect, 15334452)) {
            return (Result) PatchProxy.accessDispatch(
                    new Object[] {url, data, header, new Integer(connectTimeout), new Integer(readTimeout)}, null,
                    changeQuickRedirect, 15334452);
        }
        int byteCount = 0;
        Result result = new Result();
        if (!TextUtils.isEmpty(data)) {
            byteCount = data.getBytes().length;
        }

        HttpConnection connection = null;
        try {
            connection = getBaseConnection(url, header, connectTimeout, readTimeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Length", "" + byteCount);

            result.setRequestHeaders(connection.getRequestProperties());
            final byte[] bytes = data == null ? new byte[0] : data.getBytes();
            connection.setOutputStreamCallback(new OutputStreamCallback() {

                @Override
                public void writeTo(OutputStream out) {
                    try {
                        out.write(bytes);
                        out.flush();
                    } catch (Exception e) {
                        // Unlike post, a write failure here is printed as a stack trace instead of
                        // going through MLog; in both methods it is not rethrown.
                        e.printStackTrace();
                    }
                }
            });

            int responseCode = connection.getResponseCode();
            result.setResponseCode(responseCode);
            result.setResponseHeaders(connection.getHeaderFields());
            String responseText = getResponseBody(connection, result);
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                result.setType(Result.TYPE_OK);
                result.setResponseText(responseText);
            } else {
                result.setType(Result.TYPE_ERROR);
                result.setErrorMessage(responseText);
            }
        } catch (Throwable e) {
            if (connection != null)
                connection.disconnect();
            throw e;
        }
        connection.disconnect();

        return result;
    }

    /**
     * The one point where a connection is opened; the verb methods reach it only through
     * getBaseConnection.
     */
    private static HttpConnection getConnection(String url) throws Exception {
        if (PatchProxy.isSupport(new Object[] {url}, null, changeQuickRedirect, 12890809)) {
            return (HttpConnection) PatchProxy.accessDispatch(new Object[] {url}, null, changeQuickRedirect, 12890809);
        }
        return HttpManager.openConnection(url);
    }
}
