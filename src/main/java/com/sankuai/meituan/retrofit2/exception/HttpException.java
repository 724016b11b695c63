package com.sankuai.meituan.retrofit2.exception;

import com.sankuai.meituan.retrofit2.Response;

/**
 * A non-2xx HTTP answer, raised by the RxJava call adapter for body-typed observables.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response<?> response() {
        return response;
    }
}
