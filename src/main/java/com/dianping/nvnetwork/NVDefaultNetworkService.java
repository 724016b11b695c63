package com.dianping.nvnetwork;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.NetworkCallback2;
import unnamed.NetworkService;

/**
 * The network service that apps build with {@link Builder}: requests run through the interceptors
 * added to the builder and then through a {@link NetworkClient}. Requests started with a callback
 * can be aborted until they finish.
 */
public class NVDefaultNetworkService implements NVNetworkService, k {

    private final NetworkClient client;
    private final boolean mockEnabled;
    private final boolean statisticsDisabled;
    private final ConcurrentHashMap<Request, Subscription> running = new ConcurrentHashMap<>();

    public NVDefaultNetworkService(Builder builder) {
        NetworkClient.Builder clientBuilder = new NetworkClient.Builder(builder.context);
        clientBuilder.addInterceptors(builder.interceptors);
        this.client = clientBuilder.build();
        this.mockEnabled = builder.mock;
        this.statisticsDisabled = builder.statisticsDisabled;
    }

    public NVDefaultNetworkService(Context context) {
        this(new Builder(context));
    }

    public boolean isMockEnabled() {
        return mockEnabled;
    }

    @Override
    public Observable<Response> exec(Request request) {
        return client.exec(prepare(request));
    }

    /** With statistics off for the service, every request goes out with statistics off. */
    private Request prepare(Request request) {
        if (!statisticsDisabled || request == null || request.disableStatistics()) {
            return request;
        }
        return request.newBuilder().disableStatistics(true).build();
    }

    /**
     * The callback hears on the main thread: onResponse for a 2xx answer without error, onFailure
     * for anything else.
     */
    @Override
    public void exec(final Request request, final NetworkCallback2 callback) {
        Subscription subscription = client.exec(prepare(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {
                        running.remove(request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        running.remove(request);
                        if (callback != null) {
                            callback.onFailure(request, new Response.Builder().statusCode(-170).error(e).build());
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        running.remove(request);
                        if (callback == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            callback.onResponse(request, response);
                        } else {
                            callback.onFailure(request, response);
                        }
                    }
                });
        if (!subscription.isUnsubscribed()) {
            running.put(request, subscription);
        }
    }

    /** Blocks until the answer comes; an error becomes a -170 response. */
    @Override
    public Response execSync(Request request) {
        try {
            return client.exec(prepare(request)).toBlocking().firstOrDefault(
                    new Response.Builder().statusCode(-170).error("no response").build());
        } catch (Throwable e) {
            return new Response.Builder().statusCode(-170).error(e).build();
        }
    }

    @Override
    public void abort(Request request) {
        if (request == null) {
            return;
        }
        Subscription subscription = running.remove(request);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** The service that answers from the cache and the network without the interceptors. */
    public NetworkService cacheService() {
        return client.getConnector();
    }

    public static class Builder {
        Context context;
        final List<RxInterceptor> interceptors = new ArrayList<>();
        boolean mock;
        boolean statisticsDisabled;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addRxInterceptor(RxInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** A blocking interceptor, run in the Rx chain through {@link InterceptorAdapter}. */
        public Builder addInterceptor(Interceptor2 interceptor) {
            if (interceptor != null) {
                interceptors.add(new InterceptorAdapter(interceptor));
            }
            return this;
        }

        public List<RxInterceptor> getRxInterceptors() {
            return interceptors;
        }

        public Context getContext() {
            return context;
        }

        public Builder enableMock(boolean enable) {
            this.mock = enable;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }

    /** The builder under the short names part of the callers use. */
    public static class a extends Builder {
        public a(Context context) {
            super(context);
        }

        public a a(RxInterceptor interceptor) {
            addRxInterceptor(interceptor);
            return this;
        }

        /** Whether the mock server answers, as {@link Builder#enableMock}. */
        public a b(boolean mock) {
            enableMock(mock);
            return this;
        }

        /** Whether the service's requests go out with statistics off. */
        public a a(boolean disableStatistics) {
            statisticsDisabled = disableStatistics;
            return this;
        }

        public NVDefaultNetworkService a() {
            return build();
        }
    }
}
