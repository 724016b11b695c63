package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.List;

/**
 * Runs the interceptors in order; after the last one the request goes to the transport through
 * a fresh {@link RawCall} of the call factory.
 */
final class RealInterceptorChain implements o.a {
    interface RawCallListener {
        void onRawCall(RawCall rawCall) throws IOException;
    }

    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final RawCall.Factory callFactory;
    private final RawCallListener listener;

    RealInterceptorChain(List<Interceptor> interceptors, int index, Request request, RawCall.Factory callFactory,
                         RawCallListener listener) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callFactory = callFactory;
        this.listener = listener;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public RawResponse a(Request request) throws IOException {
        return proceed(request);
    }

    @Override
    public RawResponse proceed(Request request) throws IOException {
        if (index < interceptors.size()) {
            RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, callFactory, listener);
            Interceptor interceptor = interceptors.get(index);
            RawResponse response = interceptor.intercept(next);
            if (response == null) {
                throw new NullPointerException("interceptor " + interceptor + " returned null");
            }
            return response;
        }
        RawCall rawCall = callFactory.get(request);
        if (rawCall == null) {
            throw new IOException("call factory " + callFactory + " made no call for " + request.url());
        }
        if (listener != null) {
            listener.onRawCall(rawCall);
        }
        return rawCall.execute();
    }
}
