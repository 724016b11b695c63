package com.meituan.doraemon.api.net.request;

/**
 * The HTTP methods a page's request may name; compared by name() with the "method" it passes.
 */
public enum RequestMethod {
    GET,
    POST
}
