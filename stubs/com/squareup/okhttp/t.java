/*
 * The OkHttp 2 client under the shrunk name (t) the app's build shipped it as: a, b and c set the connect, read
 * and write timeouts, a(request) makes the call of a request. Hands on to the served OkHttp 2.
 */
package com.squareup.okhttp;

import java.util.concurrent.TimeUnit;

public class t extends OkHttpClient {

    public void a(long timeout, TimeUnit unit) {
        setConnectTimeout(timeout, unit);
    }

    public void b(long timeout, TimeUnit unit) {
        setReadTimeout(timeout, unit);
    }

    public void c(long timeout, TimeUnit unit) {
        setWriteTimeout(timeout, unit);
    }

    /** The call of the request, ready to be enqueued. */
    public e a(u request) {
        return new e(newCall(request.request));
    }
}
