package com.sankuai.merchant.coremodule.net.request;

import com.sankuai.merchant.coremodule.net.NetRequest;

/**
 * The name some screens use for {@link NetRequest.RequestBuilder}: the call, what success and
 * failure do, then start.
 */
public class RequestBuilder<T> extends NetRequest.RequestBuilder<T> {
    public RequestBuilder(Object host) {
        super(host);
    }
}
