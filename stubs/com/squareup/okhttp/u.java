/*
 * OkHttp 2's Request under the shrunk name (u) the app's build shipped it as; its builder (u.a) sets the url
 * (a(String)) and a POST body (a(RequestBody)) and builds it (b()). Hands on to the served OkHttp 2.
 */
package com.squareup.okhttp;

public final class u {
    final Request request;

    u(Request request) {
        this.request = request;
    }

    public static class a {
        private final Request.Builder builder = new Request.Builder();

        public a a(String url) {
            builder.url(url);
            return this;
        }

        public a a(RequestBody body) {
            builder.post(body);
            return this;
        }

        public u b() {
            return new u(builder.build());
        }
    }
}
