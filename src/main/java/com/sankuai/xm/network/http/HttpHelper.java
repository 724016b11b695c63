/*
 * Single-method factory that turns a URL string into an HttpConnection.
 */
package com.sankuai.xm.network.http;

public interface HttpHelper {

    HttpConnection openConnection(String url);
}
