package com.squareup.okhttp;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The OkHttp 2 client under the short name part of the callers use: G, J and L set the connect,
 * read and write timeouts, C gives the application interceptors.
 */
public class j extends OkHttpClient {

    public void G(long timeout, TimeUnit unit) {
        setConnectTimeout(timeout, unit);
    }

    public void J(long timeout, TimeUnit unit) {
        setReadTimeout(timeout, unit);
    }

    public void L(long timeout, TimeUnit unit) {
        setWriteTimeout(timeout, unit);
    }

    public List<Interceptor> C() {
        return interceptors();
    }
}
