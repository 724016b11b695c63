/*
 * Carries the status code and message from a server error object, as the response converter builds
 * it with 400 when no code was given; getMessage returns the stored message.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.meituan.android.paladin.Paladin;

public class DoraemonHttpResponseException extends DoraemonClientProtocolException {
    static {
        Paladin.record(-4653479304591956818L);
    }

    public int statusCode;
    public String message;

    public DoraemonHttpResponseException(final int statusCode, final String message) {
        super(message);
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
