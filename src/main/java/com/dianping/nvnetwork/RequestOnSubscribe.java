package com.dianping.nvnetwork;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import unnamed.Connector;
import unnamed.RxForkHttpService;

/**
 * Runs one request, on subscription, through the client's interceptors in the order they were
 * added; after the last one the connector sends it. Unless the client is synchronous, the work
 * runs on the io scheduler.
 */
public class RequestOnSubscribe implements Observable.OnSubscribe<Response> {
    public final Request request;
    public final RxForkHttpService client;
    public final Connector connector;
    public final List<RxInterceptor> interceptors;
    public final boolean syncMode;

    public RequestOnSubscribe(Request request, RxForkHttpService client, Connector connector,
            List<RxInterceptor> interceptors, boolean syncMode) {
        this.request = request;
        this.client = client;
        this.connector = connector;
        this.interceptors = interceptors;
        this.syncMode = syncMode;
    }

    @Override
    public void call(Subscriber<? super Response> subscriber) {
        Observable<Response> result;
        try {
            result = new Chain(0, request).a(request);
        } catch (Throwable e) {
            result = Observable.error(e);
        }
        if (!syncMode && !request.isSync()) {
            result = result.subscribeOn(Schedulers.io());
        }
        result.subscribe(subscriber);
    }

    /** The interceptors from index on, then the connector. */
    private final class Chain implements RxInterceptor.a {
        private final int index;
        private final Request current;

        Chain(int index, Request current) {
            this.index = index;
            this.current = current;
        }

        @Override
        public Request request() {
            return current;
        }

        @Override
        public Observable<Response> a(Request next) {
            int i = index;
            // Null entries (addInterceptors keeps them) are skipped.
            while (interceptors != null && i < interceptors.size() && interceptors.get(i) == null) {
                i++;
            }
            if (interceptors == null || i >= interceptors.size()) {
                return connector.exec(next);
            }
            return interceptors.get(i).intercept(new Chain(i + 1, next));
        }
    }
}
