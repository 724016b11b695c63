/*
 * Sends network requests and routes their results and upload progress back to callers. exec and
 * execSync hand requests straight to the network service. execWithScheduler, for any scheduler
 * other than the main thread, subscribes the request's Rx observable on one shared exec thread and
 * delivers the response on the caller's scheduler through a RequestSubscriber. These subscribers
 * sit in a static map keyed by request id: execWithScheduler fills it, a result, an error or abort
 * empties it, and the static progress pipeline reads it to decide who receives each progress
 * event.
 */
package com.dianping.dataservice.mapi.impl;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.CallbackThreads;
import unnamed.MApiSdkConfig;
import unnamed.EventBus2;
import unnamed.NetworkService;
import unnamed.NetworkCallback2;
import com.dianping.nvnetwork.FullRequestHandler;
import unnamed.MapiLogger;

public class MapiRequestDispatcher {
    // request id -> subscriber
    public static final ConcurrentHashMap<String, RequestSubscriber> inFlightRequests
            = new ConcurrentHashMap<String, RequestSubscriber>();
    public NVDefaultNetworkService networkService;
    /**
     * A single thread, so progress events are handled one at a time in the order they arrive from
     * the event bus.
     */
    public static final Scheduler progressScheduler
            = Schedulers.from(Jarvis.newSingleThreadExecutor("mapi-progress-dispatcher"));
    /**
     * Every scheduled request is subscribed on this one thread, whatever scheduler the caller
     * later receives results on.
     */
    public static final Scheduler execScheduler
            = Schedulers.from(Jarvis.newSingleThreadExecutor("mapi-sdk-exec-thread"));

    static {
        // 监听请求进度事件，进行派发
        EventBus2.getInstance().observe(RxDefaultHttpService.c.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(progressScheduler)
                .flatMap(new Func1<RxDefaultHttpService.c, Observable<ProgressEvent>>() {
                    // Turns each bus event into zero-or-one deliverable events; runs on
                    // progressScheduler because of the observeOn above.
                    @Override
                    public Observable<ProgressEvent> call(RxDefaultHttpService.c param) {
                        String reqId = param.b();
                        RequestSubscriber reqSubscriber = inFlightRequests.get(reqId);
                        ProgressEvent event;
                        // An empty event is emitted rather than none when no in-flight subscriber
                        // exists, its callback is not a FullRequestHandler, or it has no
                        // scheduler; notifyListener then returns at once because listener is null.
                        if (reqSubscriber == null || !(reqSubscriber.callback instanceof FullRequestHandler)
                                || reqSubscriber.observeScheduler == null) {
                            event = new ProgressEvent(null, null, 0, 0);
                            return Observable.just(event);
                        }

                        FullRequestHandler callback = (FullRequestHandler) reqSubscriber.callback;
                        event = new ProgressEvent(callback, reqSubscriber.request, param.c(), param.a());
                        // observeOn moves delivery of this one event onto the requester's
                        // scheduler, the same one its start and result callbacks use.
                        return Observable.just(event).observeOn(reqSubscriber.observeScheduler);
                    }
                })
                .subscribe(new Subscriber<ProgressEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The pipeline is subscribed only once, in this static block, so after onError
                    // no further progress reaches any request.
                    @Override
                    public void onError(Throwable e) {
                        MapiLogger.logError("failed.handle.request.progress",
                                "Handle request progress error.", e, true);
                    }

                    @Override
                    public void onNext(ProgressEvent event) {
                        // Catching here keeps a throwing listener's exception out of onError,
                        // which would end the one shared progress subscription for all requests.
                        try {
                            ProgressEvent.dispatchProgress(event);
                        } catch (Exception e) {
                            MapiLogger.logError("failed.handle.request.progress",
                                    "Handle request progress error.", e, true);
                        }
                    }
                });
    }

    public MapiRequestDispatcher(NVDefaultNetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * The network service is told to abort even for a null request; the subscriber cleanup that
     * follows needs a request id.
     */
    public void abort(Request request) {
        networkService.abort(request);
        if (request != null) {
            try {
                // Removing the entry first means later progress lookups for this id find nothing
                // and yield empty events.
                RequestSubscriber reqSubscriber = inFlightRequests.remove(request.reqId());
                if (reqSubscriber != null) {
                    reqSubscriber.unsubscribe();
                    if (reqSubscriber.subscription != null) {
                        reqSubscriber.subscription.unsubscribe();
                    }
                    // Drops the reference to the caller's callback once both the subscriber and
                    // its stored subscription are unsubscribed.
                    reqSubscriber.callback = null;
                }
            } catch (Throwable e) {
                MapiLogger.logError("failed.abort.request", "Failed abort request: " + request.url(), e, true);
            }
        }
    }

    /**
     * Logs the request only while the config's ignore-cache flag is set; the call itself goes to
     * the network service either way.
     */
    public void exec(Request request, NetworkCallback2 callback) {
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            // 检查请求
            MapiLogger.logRequest("Exec", request);
        }
        networkService.exec(request, callback);
    }

    /**
     * No in-flight entry is made here, so the progress pipeline never forwards progress for a
     * synchronous request.
     */
    public Response execSync(Request request) {
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            // 检查请求
            MapiLogger.logRequest("SyncExec", request);
        }
        return networkService.execSync(request);
    }

    /**
     * Three cases: a null or main-thread scheduler falls back to exec with no map entry; a request
     * id already in flight is logged and dropped without any callback; otherwise the request is
     * sent through execScheduler and results arrive on the given scheduler.
     */
    public void execWithScheduler(final Request request, final NetworkCallback2 callback, Scheduler scheduler) {
        if (scheduler == null || scheduler == AndroidSchedulers.mainThread()) {
            // 主线程的请求，仍借用原来的主线的回调实现
            exec(request, callback);
        } else if (inFlightRequests.containsKey(request.reqId())) {
            //同一实例已经发送中，防止rxcallback的重复订阅
            MapiLogger.logWarning("cannot exec duplicate request (same instance)", true);
        } else {
            // 将请求切换到独立的线程中发送
            if (MApiSdkConfig.getInstance().getIgnoreCache()) {
                // 检查请求
                MapiLogger.logRequest("SchedulerExec", request);
            }
            // onRequestStart is queued on the caller's scheduler before the request is subscribed.
            if (callback instanceof FullRequestHandler) {
                // 先回调请求开始
                CallbackThreads.runOnScheduler(scheduler, new Runnable() {
                    @Override
                    public void run() {
                        ((FullRequestHandler) callback).onRequestStart(request);
                    }
                });
            }
            Observable<Response> observable = networkService.exec(request);
            RequestSubscriber reqSubscriber = new RequestSubscriber(request, callback, scheduler);
            // The entry is stored before subscribing so that onNext or onError, which remove it,
            // always find it; storing it afterwards could leave a stale entry that blocks every
            // later request with this id.
            inFlightRequests.put(request.reqId(), reqSubscriber);
            Subscription subscription = observable.subscribeOn(execScheduler)
                    .observeOn(scheduler)
                    .subscribe(reqSubscriber);
            // Saved so abort can cancel the running subscription as well as the subscriber.
            reqSubscriber.subscription = subscription;
        }
    }

    /**
     * Hands out the shared live map itself, not a copy, under a raw type.
     */
    public static ConcurrentHashMap getInFlightRequests() {
        return inFlightRequests;
    }

    public NetworkService getCacheService() {
        return networkService.cacheService();
    }

    /**
     * Carries one progress update to a handler; an event whose listener or request is null does
     * nothing when dispatched.
     */
    private static class ProgressEvent {
        public FullRequestHandler listener;
        public Request request;
        public int sent;
        public int total;

        public ProgressEvent(FullRequestHandler listener, Request request, int sent, int total) {
            this.listener = listener;
            this.request = request;
            this.sent = sent;
            this.total = total;
        }

        public static void dispatchProgress(ProgressEvent event) {
            event.notifyListener();
        }

        private void notifyListener() {
            if (listener == null || request == null) {
                return;
            }
            // The handler hears the bytes sent so far, then the total.
            listener.onRequestProgress(request, sent, total);
        }
    }

    /**
     * One per scheduled request. observeScheduler is the scheduler that progress events for this
     * request are delivered on, and subscription is filled in by execWithScheduler only after
     * subscribing.
     */
    private static class RequestSubscriber extends Subscriber<Response> {
        public NetworkCallback2 callback;
        public Request request;
        public Subscription subscription;
        public Scheduler observeScheduler;

        public RequestSubscriber(Request request, NetworkCallback2 callback, Scheduler observeScheduler) {
            this.callback = callback;
            this.request = request;
            this.observeScheduler = observeScheduler;
        }

        @Override
        public void onCompleted() {
            // ignore
        }

        /**
         * Removes the entry before calling back so the same request id can be executed again, then
         * wraps the throwable in a built failure Response for onFailure.
         */
        @Override
        public void onError(Throwable e) {
            inFlightRequests.remove(request.reqId());
            Response rsp = new Response.a().j(-170).c(e).build();
            callback.onFailure(request, rsp);
            MapiLogger.logError("mapi.met.inner.error", "Met inner error: " + request.url(), e, true);
        }

        @Override
        public void onNext(Response response) {
            // Removed first, so the entry is gone even if the callback below throws.
            inFlightRequests.remove(request.reqId());
            try {
                // isSuccess chooses between onResponse and onFailure; an exception from either is
                // logged and not passed on.
                if (response.isSuccess()) {
                    callback.onResponse(request, response);
                } else {
                    callback.onFailure(request, response);
                }
            } catch (Exception e) {
                MapiLogger.logError("mapi.handle.req.finish.error", "Handle request callback failed: " + request.url(), e, true);
            }
        }
    }
}
