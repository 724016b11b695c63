package com.sankuai.titans.protocol.utils;

/**
 * Decides a page's SSL error: a plug-in that handles the error tells whether to go on.
 */
public interface SslErrorHandler {

    /** Loads the page despite the error. */
    void proceed();
}
