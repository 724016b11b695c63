package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.DataResponse;
import com.dianping.dataservice.Response;

import java.util.List;

/**
 * An HTTP answer: status code, headers, and as result the body bytes.
 */
public interface HttpResponse extends Response, DataResponse {
    int statusCode();

    List<NameValuePair> headers();

    default Object getContent() {
        return result();
    }

    default Object getError() {
        return error();
    }
}
