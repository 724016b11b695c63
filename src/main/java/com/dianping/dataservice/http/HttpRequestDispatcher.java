/*
 * Fixes the dispatcher's types to HTTP requests and responses.
 */
package com.dianping.dataservice.http;

import com.dianping.dataservice.RequestDispatcher;

public interface HttpRequestDispatcher extends RequestDispatcher<HttpRequest, HttpResponse> {
}
