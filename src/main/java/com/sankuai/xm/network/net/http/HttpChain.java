package com.sankuai.xm.network.net.http;

import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;

import java.util.List;

/**
 * Runs a request through a list of interceptors: each one gets a chain positioned after it, and
 * its proceed hands the (possibly replaced) request to the next. The last one (ServerInterceptor)
 * answers without proceeding.
 */
public class HttpChain {

    private final List<HttpInterceptor> mInterceptors;
    private final NetClient mNetClient;
    private final HttpCall mCall;
    private final NetRequest mRequest;
    private final int mIndex;

    public HttpChain(List<HttpInterceptor> interceptors, NetClient netClient, HttpCall call, NetRequest request, int index) {
        mInterceptors = interceptors;
        mNetClient = netClient;
        mCall = call;
        mRequest = request;
        mIndex = index;
    }

    public NetRequest getRequest() {
        return mRequest;
    }

    public NetClient getNetClient() {
        return mNetClient;
    }

    public HttpCall getCall() {
        return mCall;
    }

    public NetResponse proceed(NetRequest request) throws Exception {
        if (mInterceptors == null || mIndex >= mInterceptors.size()) {
            throw new IllegalStateException("HttpChain: no interceptor answered " + (request == null ? null : request.getUrl()));
        }
        HttpChain next = new HttpChain(mInterceptors, mNetClient, mCall, request, mIndex + 1);
        return mInterceptors.get(mIndex).intercept(next);
    }
}
