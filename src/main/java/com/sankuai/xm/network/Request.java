package com.sankuai.xm.network;

import com.sankuai.xm.network.httpurlconnection.HttpCallback;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;
import com.sankuai.xm.network.httpurlconnection.retry.DefaultRetryStrategy;
import com.sankuai.xm.network.httpurlconnection.retry.RetryStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One HTTP request the IM SDK hands to a Scheduler: url, headers, method (0 GET, 1 POST), body,
 * priority and delay, the callback that hears the outcome, how failures are retried, and how it
 * merges with a request of the same merge key that is still waiting.
 */
public abstract class Request {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final AtomicLong sNextId = new AtomicLong();

    private final long mID = sNextId.incrementAndGet();
    private final long mMTraceId = System.nanoTime() ^ (mID << 20);
    private String mUrl;
    private Map<String, String> mHeaders = new HashMap<>();
    private int mMethod = METHOD_POST;
    private int mPriority;
    private long mDelay;
    private HttpCallback mCallback;
    private RetryStrategy mRetryStrategy = new DefaultRetryStrategy();
    private MergePolicy mMergePolicy;
    private volatile boolean mRequesting;
    private boolean mAsynchronous = true;
    private long mQueueAddTime;
    private long mQueueWaitTime;
    private boolean mSharkDisable = true;
    private int mConnectTimeOut;
    private int mReadTimeOut;
    private Error mError;

    /** The body sent with a POST, or null for none. */
    public String getBody() {
        return null;
    }

    public long getID() {
        return mID;
    }

    public long getMTraceId() {
        return mMTraceId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers == null ? new HashMap<String, String>() : headers;
    }

    public void setHeader(String key, String value) {
        if (key != null) {
            mHeaders.put(key, value);
        }
    }

    public int getMethod() {
        return mMethod;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    /** Requests of a higher priority leave the queue first. */
    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public long getDelay() {
        return mDelay;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public HttpCallback getCallback() {
        return mCallback;
    }

    public void setCallback(HttpCallback callback) {
        mCallback = callback;
    }

    public RetryStrategy getRequestRetryStrategy() {
        return mRetryStrategy;
    }

    public void setRequestRetryStrategy(RetryStrategy strategy) {
        if (strategy != null) {
            mRetryStrategy = strategy;
        }
    }

    // ---- merging ----

    public void setMergeRequest(MergePolicy policy) {
        mMergePolicy = policy;
    }

    public boolean isMergeRequest() {
        return mMergePolicy != null;
    }

    public String mergeKey() {
        return mMergePolicy == null ? null : mMergePolicy.mergeKey();
    }

    public long mergeInterval() {
        return mMergePolicy == null ? 0 : mMergePolicy.mergeInterval();
    }

    /**
     * Takes other, a later request with the same merge key, into this one. Every policy copies
     * its first argument into its second.
     */
    public void merge(Request other) {
        if (mMergePolicy != null && other != null) {
            mMergePolicy.merge(other, this);
        }
    }

    // ---- state kept by the scheduler ----

    public boolean isRequesting() {
        return mRequesting;
    }

    public void setRequesting(boolean requesting) {
        mRequesting = requesting;
    }

    public boolean isAsynchronous() {
        return mAsynchronous;
    }

    public void setAsynchronous(boolean asynchronous) {
        mAsynchronous = asynchronous;
    }

    public long getQueueAddTime() {
        return mQueueAddTime;
    }

    public void setQueueAddTime(long time) {
        mQueueAddTime = time;
    }

    /** How long the request waited in the queue before it ran. */
    public long getQueueWaitTime() {
        return mQueueWaitTime;
    }

    public void setQueueWaitTime(long time) {
        mQueueWaitTime = time;
    }

    /** True while the request goes over plain HTTP rather than the shark tunnel. */
    public boolean isSharkDisable() {
        return mSharkDisable;
    }

    public void setSharkDisable(boolean sharkDisable) {
        mSharkDisable = sharkDisable;
    }

    /** 0 lets the scheduler choose. */
    public int getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public void setConnectTimeOut(int timeOut) {
        mConnectTimeOut = timeOut;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public void setReadTimeOut(int timeOut) {
        mReadTimeOut = timeOut;
    }

    // ---- outcome ----

    public void onPreExecute() {
        if (mCallback != null) {
            mCallback.onPreExecute();
        }
    }

    /** The server answered: the callback gets the response. */
    public void parseResponse(Response response) {
        mError = null;
        mRequesting = false;
        if (response != null) {
            response.setRequest(this);
        }
        if (mCallback != null) {
            mCallback.onPostExecute();
            mCallback.onSuccess(response);
        }
    }

    public void parseError(int code, String message, int statusCode, int tunnel) {
        Error error = new Error(code, message);
        error.mStatusCode = statusCode;
        error.mTunnel = tunnel;
        parseError(error);
    }

    /** The request failed: the callback gets this request, whose getError tells why. */
    public void parseError(Error error) {
        mError = error;
        mRequesting = false;
        if (mCallback != null) {
            mCallback.onPostExecute();
            mCallback.onFailure(this);
        }
    }

    /** Why the request failed, or null when it has not. */
    public Error getError() {
        return mError;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + mID + ", url=" + mUrl + ", method=" + mMethod
                + ", priority=" + mPriority + ", delay=" + mDelay + ", merge=" + mergeKey() + "}";
    }

    /** A failure: a code (negative for local ones, such as -1002 for no network) and a message. */
    public static class Error {
        private final int mCode;
        private final String mMessage;
        private int mStatusCode;
        private int mTunnel;

        public Error(int code, String message) {
            mCode = code;
            mMessage = message;
        }

        public int getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }

        public int getStatusCode() {
            return mStatusCode;
        }

        public int getTunnel() {
            return mTunnel;
        }

        @Override
        public String toString() {
            return "Error{code=" + mCode + ", message=" + mMessage + "}";
        }
    }
}
