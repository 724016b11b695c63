/*
 * Holds the outcome of one download: a status or error code, the body bytes, URL, headers, flags
 * for completion, retry and cache origin, and the exception on failure. Instances are built
 * through the nested Builder, whose setters each return the builder so calls can chain. The
 * constructor copies the builder's fields in one step, and anything never set keeps the Java
 * default of false, 0 or null.
 */
package com.sankuai.statictunnel.download;

import unnamed.Headers2;

public class DownloadResult {

    public String message;
    public boolean finished;
    public byte[] body;
    public String url;
    /**
     * For failures built by DownloadWorker this is either the HTTP status of a non-2xx reply or a
     * code mapped from the exception.
     */
    public int code;
    public boolean retryable;
    public Headers2 headers;
    public boolean fromCache;
    // 只有在抛异常时有值
    public Exception exception;

    /**
     * Takes every value from the builder at build time, so later setter calls on the same builder
     * do not change this result, though the body array and headers object are shared by reference.
     */
    public DownloadResult(Builder builder) {
        this.finished = builder.finished;
        this.body = builder.body;
        this.url = builder.url;
        this.code = builder.code;
        this.retryable = builder.retryable;
        this.headers = builder.headers;
        this.fromCache = builder.fromCache;
        this.exception = builder.exception;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public boolean getRetryable() {
        return retryable;
    }

    /**
     * Each setter stores one value and returns this, as in new
     * Builder().setCode(404).setRetryable(false).build().
     */
    public static final class Builder {
        private boolean finished;
        private byte[] body;
        private String url;
        private int code;
        private boolean retryable;
        private Headers2 headers;
        private boolean fromCache;
        private Exception exception;

        public Builder() {
        }

        public DownloadResult build() {
            return new DownloadResult(this);
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setException(Exception exception) {
            this.exception = exception;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Headers2 headers) {
            this.headers = headers;
            return this;
        }


        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        public Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }
    }
}
