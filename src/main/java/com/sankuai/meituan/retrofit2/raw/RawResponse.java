package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

/**
 * The answer of the transport under Retrofit, before any conversion: status, header lines and the
 * unread body.
 */
public interface RawResponse {
    String url();

    int code();

    String reason();

    List<Header> headers();

    ResponseBody body();

    /** Makes a RawResponse from its parts. */
    final class ResponseBuilder {
        private String url;
        private int code;
        private String reason;
        private List<Header> headers;
        private ResponseBody body;

        public ResponseBuilder() {
        }

        /** Starts from a copy of the response's parts. */
        public ResponseBuilder(RawResponse response) {
            this.url = response.url();
            this.code = response.code();
            this.reason = response.reason();
            this.headers = response.headers();
            this.body = response.body();
        }

        public ResponseBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public ResponseBuilder headers(List<Header> headers) {
            this.headers = headers;
            return this;
        }

        public ResponseBuilder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public RawResponse build() {
            final String url = this.url;
            final int code = this.code;
            final String reason = this.reason;
            final List<Header> headers = this.headers == null ? java.util.Collections.<Header>emptyList() : this.headers;
            final ResponseBody body = this.body;
            return new RawResponse() {
                @Override
                public String url() {
                    return url;
                }

                @Override
                public int code() {
                    return code;
                }

                @Override
                public String reason() {
                    return reason;
                }

                @Override
                public List<Header> headers() {
                    return headers;
                }

                @Override
                public ResponseBody body() {
                    return body;
                }
            };
        }
    }
}
