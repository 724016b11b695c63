package com.dianping.dataservice.mapi.impl;

import com.dianping.apache.http.NameValuePair;
import com.dianping.model.SimpleMsg;

import java.util.Collections;
import java.util.List;

import unnamed.MsgResponse;

/**
 * A mapi response as given. Its message is the error when that is a SimpleMsg, else a generic
 * network message that carries the status code.
 */
public class BasicMApiResponse implements MsgResponse {

    /** The error of a response whose HTTP status is neither 2xx nor 4xx. */
    public static final SimpleMsg ERROR_STATUS = new SimpleMsg("错误", "服务暂时不可用，请稍后再试", 0, 0);
    /** The error of a response whose body could not be decoded. */
    public static final SimpleMsg ERROR_MALFORMED = new SimpleMsg("错误", "数据解析失败，请稍后再试", 0, 0);
    /** The message of a failure that carries no SimpleMsg of its own. */
    public static final String DEFAULT_ERROR_TITLE = "错误";
    public static final String DEFAULT_ERROR_CONTENT = "网络不给力哦，请稍后再试";

    private final int statusCode;
    private final Object result;
    private final List<NameValuePair> headers;
    private final byte[] rawData;
    private final Object error;
    private final boolean isCache;
    private final long timestamp;

    public BasicMApiResponse(int statusCode, Object result, List<NameValuePair> headers, byte[] rawData, Object error) {
        this(statusCode, result, headers, rawData, error, false, System.currentTimeMillis());
    }

    public BasicMApiResponse(int statusCode, Object result, List<NameValuePair> headers, byte[] rawData, Object error,
            boolean isCache, long timestamp) {
        this.statusCode = statusCode;
        this.result = result;
        this.headers = headers == null ? Collections.<NameValuePair>emptyList() : headers;
        this.rawData = rawData;
        this.error = error;
        this.isCache = isCache;
        this.timestamp = timestamp;
    }

    /**
     * A failure with no body, status code and error as given.
     */
    public static BasicMApiResponse message(int statusCode, Object error) {
        return new BasicMApiResponse(statusCode, null, Collections.<NameValuePair>emptyList(), null, error);
    }

    @Override
    public int statusCode() {
        return statusCode;
    }

    @Override
    public Object result() {
        return result;
    }

    @Override
    public List<NameValuePair> headers() {
        return headers;
    }

    @Override
    public byte[] rawData() {
        return rawData;
    }

    @Override
    public Object error() {
        return error;
    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    public long timestamp() {
        return timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /** The body bytes, null when there were none. */
    @Override
    public byte[] getContent() {
        return rawData;
    }

    @Override
    public boolean hasContent() {
        return rawData != null && rawData.length > 0;
    }

    @Override
    public SimpleMsg message() {
        if (error instanceof SimpleMsg) {
            return (SimpleMsg) error;
        }
        SimpleMsg msg = new SimpleMsg(DEFAULT_ERROR_TITLE, DEFAULT_ERROR_CONTENT, 0, 0);
        msg.statusCode = statusCode;
        if (error != null) {
            msg.errorMsg = error.toString();
        }
        return msg;
    }

    @Override
    public String toString() {
        return "BasicMApiResponse{statusCode=" + statusCode + ", result=" + result + ", error=" + error + ", cache=" + isCache + "}";
    }
}
