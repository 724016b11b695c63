package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: the answer to an SSL
 * error, the counterpart of android.webkit.SslErrorHandler.
 */
public abstract class MTSslErrorHandler {
    public abstract void proceed();

    public abstract void cancel();
}
