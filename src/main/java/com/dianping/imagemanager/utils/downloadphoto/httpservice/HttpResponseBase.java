package com.dianping.imagemanager.utils.downloadphoto.httpservice;

import java.util.List;

/**
 * The answer to an {@link HttpRequestBase}: its status code and headers.
 */
public interface HttpResponseBase {
    int statusCode();

    List<HttpHeader> headers();
}
