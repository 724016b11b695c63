package com.dianping.imagemanager.utils.downloadphoto.httpservice;

import java.util.List;

/**
 * An HTTP request of the image download service: its address and headers.
 */
public interface HttpRequestBase {
    String url();

    List<HttpHeader> headers();
}
