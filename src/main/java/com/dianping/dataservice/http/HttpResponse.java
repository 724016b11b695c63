package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.Response;

import java.util.List;

/**
 * An HTTP answer: status code, headers, and as result the body bytes.
 */
public interface HttpResponse extends Response {
    int statusCode();

    List<NameValuePair> headers();
}
