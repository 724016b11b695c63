package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * The answer to a {@link Request}: status code, headers and body bytes, or the error that stopped
 * it, and whether it came from the cache. Made by {@link Builder} (or its short form {@link a}).
 */
public class Response {

    private int statusCode;
    private HashMap<String, String> headers;
    private byte[] result;
    private Object error;
    private boolean isCache;
    private long lastCacheTime;
    private String originalUrl;
    private boolean success;
    private int businessCode;
    private Object rawData;
    private String scoreInfo;
    private String connectionId;
    private long timeInterval;
    private String waterFullInfo;
    private HashMap<String, String> catExtendMap;
    public int tunnel;
    public int source;
    public String ip;

    public Response(Builder builder) {
        this.statusCode = builder.statusCode;
        this.headers = builder.headers;
        this.result = builder.result;
        this.error = builder.error;
        this.isCache = builder.isCache;
        this.lastCacheTime = builder.lastCacheTime;
        this.originalUrl = builder.originalUrl;
        this.success = builder.success == null ? (statusCode / 100 == 2 && error == null) : builder.success;
        this.businessCode = builder.businessCode;
        this.rawData = builder.rawData;
        this.tunnel = builder.tunnel;
        this.source = builder.source;
        this.ip = builder.ip;
    }

    public a newBuilder() {
        return new a(this);
    }

    public int statusCode() {
        return statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int code() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public byte[] result() {
        return result;
    }

    public byte[] body() {
        return result;
    }

    public byte[] getData() {
        return result;
    }

    public void setData(byte[] result) {
        this.result = result;
    }

    /** The body as UTF-8 text, or null without a body. */
    public String getContent() {
        return result == null ? null : new String(result, java.nio.charset.StandardCharsets.UTF_8);
    }

    public Object error() {
        return error;
    }

    public void setErrorMsg(Object error) {
        this.error = error;
    }

    /** The error as text, or null when there is none. */
    public String message() {
        return error == null ? null : (error instanceof Throwable ? String.valueOf(((Throwable) error).getMessage()) : error.toString());
    }

    public boolean isCache() {
        return isCache;
    }

    public long lastCacheTime() {
        return lastCacheTime;
    }

    public String originalUrl() {
        return originalUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public int businessCode() {
        return businessCode;
    }

    public Object rawData() {
        return rawData;
    }

    public Object getRawResponse() {
        return rawData;
    }

    public String scoreInfo() {
        return scoreInfo;
    }

    /** Milliseconds between sending the request and the answer, when recorded. */
    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getWaterFullInfo() {
        return waterFullInfo;
    }

    public void setTunnel(int tunnel) {
        this.tunnel = tunnel;
    }

    public HashMap<String, String> getCatExtendMap() {
        return catExtendMap;
    }

    public void setCatExtendMap(HashMap<String, String> catExtendMap) {
        this.catExtendMap = catExtendMap;
    }

    public static class Builder {
        int statusCode;
        HashMap<String, String> headers;
        byte[] result;
        Object error;
        boolean isCache;
        long lastCacheTime;
        String originalUrl;
        Boolean success;
        int businessCode;
        Object rawData;
        int tunnel;
        int source;
        String ip;

        public Builder() {
        }

        public Builder(Response r) {
            statusCode = r.statusCode;
            headers = r.headers;
            result = r.result;
            error = r.error;
            isCache = r.isCache;
            lastCacheTime = r.lastCacheTime;
            originalUrl = r.originalUrl;
            success = r.success == (r.statusCode / 100 == 2 && r.error == null) ? null : r.success;
            businessCode = r.businessCode;
            rawData = r.rawData;
            tunnel = r.tunnel;
            source = r.source;
            ip = r.ip;
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder result(byte[] result) {
            this.result = result;
            return this;
        }

        public Builder error(Object error) {
            this.error = error;
            return this;
        }

        public Builder isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public Builder lastCacheTime(long lastCacheTime) {
            this.lastCacheTime = lastCacheTime;
            return this;
        }

        public Builder originalUrl(String url) {
            this.originalUrl = url;
            return this;
        }

        public Builder success(boolean success) {
            this.success = success;
            return this;
        }

        public Builder businessCode(int businessCode) {
            this.businessCode = businessCode;
            return this;
        }

        public Builder rawData(Object rawData) {
            this.rawData = rawData;
            return this;
        }

        public Builder tunnel(int tunnel) {
            this.tunnel = tunnel;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }

    /** The short form of {@link Builder}. */
    public static class a extends Builder {
        public a() {
        }

        public a(Response r) {
            super(r);
        }

        public a j(int statusCode) {
            statusCode(statusCode);
            return this;
        }

        public a c(Object error) {
            error(error);
            return this;
        }

        public a i(byte[] result) {
            result(result);
            return this;
        }

        public a d(HashMap<String, String> headers) {
            headers(headers);
            return this;
        }

        public a e(boolean isCache) {
            isCache(isCache);
            return this;
        }

        public a f(long lastCacheTime) {
            lastCacheTime(lastCacheTime);
            return this;
        }

        public a g(String url) {
            originalUrl(url);
            return this;
        }

        public a b(int businessCode) {
            businessCode(businessCode);
            return this;
        }

        public a k(boolean success) {
            success(success);
            return this;
        }

        /* The same steps under the names another part of the callers use. */

        public a a(int statusCode) {
            statusCode(statusCode);
            return this;
        }

        public a a(byte[] result) {
            result(result);
            return this;
        }

        public a a(HashMap<String, String> headers) {
            headers(headers);
            return this;
        }

        public Response a() {
            return build();
        }
    }
}
