package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.RequestInterceptor;

/**
 * The {@link Call} of a service method: builds the request from the arguments, runs it through
 * the interceptors and the transport, and converts the answer.
 */
final class ClientCall<T> implements Call<T> {
    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private boolean executed;
    private volatile RawCall rawCall;
    private Request request;

    ClientCall(ServiceMethod<T, ?> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (request == null) {
            try {
                request = serviceMethod.toRequest(args);
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return request;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        return parseResponse(getResponseWithInterceptorChain(request()));
    }

    private RawResponse getResponseWithInterceptorChain(Request request) throws IOException {
        Retrofit retrofit = serviceMethod.retrofit;
        RequestInterceptor cache = retrofit.cache();
        if (cache != null) {
            cache.beforeRequest(request);
            RawResponse cached = cache.intercept(request);
            if (cached != null) {
                return cached;
            }
        }
        List<Interceptor> interceptors = new ArrayList<>(retrofit.interceptors());
        interceptors.addAll(Retrofit.defaultInterceptors());
        RealInterceptorChain chain = new RealInterceptorChain(interceptors, 0, request, retrofit.callFactory(),
                new RealInterceptorChain.RawCallListener() {
                    @Override
                    public void onRawCall(RawCall call) throws IOException {
                        rawCall = call;
                        if (canceled) {
                            call.cancel();
                            throw new IOException("Canceled");
                        }
                    }
                });
        RawResponse response = chain.proceed(request);
        if (cache != null) {
            response = cache.afterResponse(request, response);
        }
        return response;
    }

    Response<T> parseResponse(RawResponse rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            try {
                ResponseBody bufferedBody = rawBody == null
                        ? ResponseBody.create(null, 0, null)
                        : unnamed.Preconditions2.bufferBody(rawBody);
                return Response.error(bufferedBody, rawResponse);
            } finally {
                if (rawBody != null) {
                    rawBody.close();
                }
            }
        }
        if (code == 204 || code == 205 || rawBody == null) {
            if (rawBody != null) {
                rawBody.close();
            }
            return Response.success(null, rawResponse);
        }
        try {
            T body = serviceMethod.toResponse(rawBody);
            return Response.success(body, rawResponse);
        } catch (RuntimeException e) {
            rawBody.close();
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback2<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        final Executor callbackExecutor = serviceMethod.retrofit.callbackExecutor();
        serviceMethod.retrofit.httpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response = null;
                Throwable failure = null;
                try {
                    if (canceled) {
                        throw new IOException("Canceled");
                    }
                    response = parseResponse(getResponseWithInterceptorChain(request()));
                } catch (Throwable t) {
                    failure = t;
                }
                final Response<T> finalResponse = response;
                final Throwable finalFailure = failure;
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (finalFailure != null) {
                            callback.onFailure(ClientCall.this, finalFailure);
                        } else if (canceled) {
                            callback.onFailure(ClientCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(ClientCall.this, finalResponse);
                        }
                    }
                });
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> duplicate() {
        return new ClientCall<>(serviceMethod, args);
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public ClientCall<T> clone() {
        return new ClientCall<>(serviceMethod, args);
    }
}
