package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * One exchange with the transport (OkHttp, HttpURLConnection, ...). Made by a {@link Factory}
 * for each request and executed once.
 */
public interface RawCall {
    Request request();

    RawResponse execute() throws IOException;

    void cancel();

    interface Factory {
        RawCall get(Request request);
    }
}
