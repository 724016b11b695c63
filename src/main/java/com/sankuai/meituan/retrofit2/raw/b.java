package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

/**
 * The raw response under the short name part of the callers use: a {@link RawResponse}.
 */
public interface b extends RawResponse {

    /** The response itself when it already is a b, else a b that reads through to it. */
    static b a(final RawResponse response) {
        if (response == null || response instanceof b) {
            return (b) response;
        }
        return new b() {
            @Override
            public String url() {
                return response.url();
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String reason() {
                return response.reason();
            }

            @Override
            public List<Header> headers() {
                return response.headers();
            }

            @Override
            public ResponseBody body() {
                return response.body();
            }
        };
    }
}
