/*
 * Bridges a callback-based MApiService2 to RxJava, with a cache in front. sendRequest builds an
 * Observable through requestWithCache. For NORMAL, HOURLY, DAILY and SERVICE requests this reads
 * the TaskRouter first and goes to the network only on a miss. Other types go to the network, and
 * CRITICAL alone falls back to the cache when the service reports a failure. Each successful
 * network response is converted to cache form and posted to a Handler on the DaemonLooper thread,
 * which passes it to the TaskRouter's isValid, while results reach the caller's RequestCallback3
 * on the main thread.
 */
package com.dianping.babel.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.babel.cache.CacheType;
import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.CachedResponse;
import unnamed.ApiResponse3;
import unnamed.HttpRequest4;
import unnamed.MApiService2;
import unnamed.DaemonLooper;
import unnamed.RequestCallback3;
import unnamed.TaskRouter;

/**
 * Mapi client.
 */
public class MApiClient {
    /**
     * Patch redirect slot read by the PatchProxy guards in this class's methods; when a redirect
     * supports a method, that method returns the redirect's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6785799041787769828L);
    }

    /**
     * Message payload pairing the cache-side request with the cache-side response; it is built in
     * execute's success callback and read back in the handler.
     */
    private static class ResponsePair {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CachedResponse request;

        public ApiResponse3 response;

        public ResponsePair(CachedResponse request, ApiResponse3 response) {
            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 7040517)) {
                PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 7040517);
                return;
            }
            this.request = request;
            this.response = response;
        }
    }

    /**
     * Carries the service's error response through Rx's error channel. This lets sendRequest
     * return it unchanged and lets requestWithCache tell service failures apart from other
     * throwables.
     */
    class MapiException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgResponse resp;

        public MapiException(MsgResponse resp) {
            if (PatchProxy.isSupport(new Object[]{MApiClient.this, resp}, this, changeQuickRedirect, 7488743)) {
                PatchProxy.accessDispatch(new Object[]{MApiClient.this, resp}, this, changeQuickRedirect, 7488743);
                return;
            }
            this.resp = resp;
        }
    }

    /**
     * sendRequest skips any request already present here as a key, without calling either
     * callback; keys are matched by CacheableResource's equals and hashCode.
     */
    public ConcurrentHashMap<HttpRequest4, RequestCallback3> pendingRequests;//任务队列
    public TaskRouter cache;
    public Handler handler;
    public MApiService2 executor;

    public MsgResponse errorResponse;

    /**
     * MApiClient初始化,建立缓存信息
     *
     * @param executor
     * @param context
     */
    public MApiClient(MApiService2 executor, Context context) {
        super();
        // When a redirect takes the constructor, it returns before any field is set, so
        // pendingRequests, handler, executor and cache stay null.
        if (PatchProxy.isSupport(new Object[]{executor, context}, this, changeQuickRedirect, 3746977)) {
            PatchProxy.accessDispatch(new Object[]{executor, context}, this, changeQuickRedirect, 3746977);
            return;
        }
        pendingRequests = new ConcurrentHashMap<HttpRequest4, RequestCallback3>();
        // Runs on the DaemonLooper's thread, so cache writes for finished network requests are
        // moved off the Rx callback thread; message.obj must be a ResponsePair, as posted by
        // execute.
        handler = new Handler(DaemonLooper.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // 更新缓存信息
                if (message.getData() != null) {
                    ResponsePair p = (ResponsePair) message.obj;
                    getCache(MApiClient.this).isValid(p.request, p.response);
                }
            }
        };
        errorResponse = new BasicMApiResponse(-1, null, null, null, "error");

        this.executor = executor;
        this.cache = new TaskRouter(context);//创建缓存容器
    }

    /*
     * 映射缓存类型
     */
    private CacheType toCacheType(com.dianping.dataservice.mapi.CacheType cache) {
        if (PatchProxy.isSupport(new Object[]{cache}, this, changeQuickRedirect, 13583283)) {
            return (CacheType) PatchProxy.accessDispatch(new Object[]{cache}, this, changeQuickRedirect, 13583283);
        }
        // Maps the constants by identity; null or any constant not listed becomes DISABLED, which
        // sends the request straight to the network in requestWithCache.
        if (cache == com.dianping.dataservice.mapi.CacheType.DISABLED)
            return CacheType.DISABLED;
        else if (cache == com.dianping.dataservice.mapi.CacheType.NORMAL)
            return CacheType.NORMAL;
        else if (cache == com.dianping.dataservice.mapi.CacheType.HOURLY)
            return CacheType.HOURLY;
        else if (cache == com.dianping.dataservice.mapi.CacheType.DAILY)
            return CacheType.DAILY;
        else if (cache == com.dianping.dataservice.mapi.CacheType.CRITICAL)
            return CacheType.CRITICAL;
        else if (cache == com.dianping.dataservice.mapi.CacheType.SERVICE)
            return CacheType.SERVICE;
        else
            return CacheType.DISABLED;
    }

    /*
     * 解析请求头
     */
    private CachedResponse toCacheRequest(CacheableResource n) {
        if (PatchProxy.isSupport(new Object[]{n}, this, changeQuickRedirect, 13106068)) {
            return (CachedResponse) PatchProxy.accessDispatch(new Object[]{n}, this, changeQuickRedirect, 13106068);
        }
        // Flattens headers into a map, so a repeated name keeps only its last value; for example,
        // two Accept headers leave just the second one.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (n.headers() != null)
            for (NameValuePair header : n.headers())
                headers.put(header.getName(), header.getValue());

        // The mapped cache type stored here is what requestWithCache tests to choose between the
        // cache-first and network-first paths.
        return new CachedResponse(n.url(), n.method(), headers, n.timeout(), n.bodyStream(), toCacheType(n.getCacheType()));
    }

    /*
     * 解析响应头
     */
    private MsgResponse toResponse(ApiResponse3 resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, 1319890)) {
            return (MsgResponse) PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, 1319890);
        }
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        if (resp.getHeaders() != null)
            for (Map.Entry<String, String> e : resp.getHeaders().entrySet())
                headers.add(new BasicNameValuePair(e.getKey(), e.getValue()));

        Object data = null;
        // Decodes the result bytes over the full array into a DPObject when they are present;
        // without them the response data stays null.
        if (resp.result() != null)
            data = new DPObject(resp.result(), 0, resp.result().length);

        // Copies status, content, error, the cache flag and the timestamp across field by field,
        // with only headers and data reshaped.
        return new BasicMApiResponse(resp.statusCode(), data, headers, resp.getContent(), resp.error(), resp.isCache(), resp.getTimestamp());
    }

    /*
     * 将网络响应转换为缓存响应类型
     */
    private ApiResponse3 toCacheResponse(MsgResponse resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, 11289595)) {
            return (ApiResponse3) PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, 11289595);
        }
        // Header flattening here follows the same last-value-wins rule as toCacheRequest.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (resp.headers() != null)
            for (NameValuePair header : resp.headers())
                headers.put(header.getName(), header.getValue());

        // Requires result() to be a DPObject: a null result throws NullPointerException and
        // another type throws ClassCastException. Its encoded bytes are what toResponse later
        // decodes.
        return new ApiResponse3(resp.statusCode(), ((DPObject) resp.result()).encode(), headers, resp.getContent(),
                resp.error(), resp.isCache(), resp.getTimestamp());
    }

    /*
     * 请求网络
     */
    public void sendRequest(CacheableResource request, RequestCallback3<CacheableResource, MsgResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 10001385)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 10001385);
            return;
        }
        if (!pendingRequests.containsKey(request)) {
            // Work is subscribed on the io scheduler and observed on the main thread, so both
            // onRequestFinish and onRequestFailed run on the main thread.
            requestWithCache(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MsgResponse>() {
                        @Override
                        public void call(MsgResponse apiResponse2) {
                            callback.onRequestFinish(request, apiResponse2);
                        }
                    }, new Action1<Throwable>() {
                        // A MapiException hands back the server's error response as it came; any
                        // other throwable becomes an BasicMApiResponse with status -1.
                        @Override
                        public void call(Throwable throwable) {
                            // 处理错误信息
                            MsgResponse result = throwable instanceof MapiException
                                    ? ((MapiException) throwable).resp
                                    : new BasicMApiResponse(-1, null, null, null, throwable);
                            callback.onRequestFailed(request, result);
                        }
                    });
        }
    }

    // 缓存请求协议
    private Observable<MsgResponse> requestWithCache(final CacheableResource request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 16649915)) {
            return (Observable<MsgResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 16649915);
        }
        // Built once up front; its cache type picks the path below, and it is the key for both
        // cache lookups.
        final CachedResponse cacheRequest = toCacheRequest(request);

        // Cache-first types: a DAILY request, for example, is wrapped in defer so the cache read
        // happens per subscription. On a hit the executor is never called, and on a miss
        // CacheMissFallback calls execute.
        if (cacheRequest.getCacheType() == CacheType.NORMAL
                || cacheRequest.getCacheType() == CacheType.HOURLY
                || cacheRequest.getCacheType() == CacheType.DAILY
                || cacheRequest.getCacheType() == CacheType.SERVICE) {
            return Observable.defer(new CachedRequestCall(this, cacheRequest, request));

        }
        // DISABLED and CRITICAL requests reach this point and go to the network first.
        return execute(request)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends MsgResponse>>() {
                    @Override
                    public Observable<? extends MsgResponse> call(final Throwable throwable) {
                        // Only a service failure on a CRITICAL request consults the cache. A hit
                        // replaces the error with the cached response, while a miss, or any other
                        // throwable such as a conversion error, re-emits the original throwable.
                        if (throwable instanceof MapiException
                                && request.getCacheType() == com.dianping.dataservice.mapi.CacheType.CRITICAL) {
                            return getCache(MApiClient.this).fetch(cacheRequest).flatMap(new Func1<ApiResponse3, Observable<MsgResponse>>() {
                                @Override
                                public Observable<MsgResponse> call(ApiResponse3 cacheResponse) {
                                    if (cacheResponse.isHit()) {
                                        return Observable.just(toResponse(cacheResponse));
                                    } else {
                                        return Observable.error(throwable);
                                    }
                                }
                            });
                        } else
                            return Observable.error(throwable);
                    }
                });
    }

    /**
     * Returns a cold Observable: each subscription calls the executor once. Success queues a cache
     * update and then emits the result and completes; failure wraps the service's error response
     * in MapiException.
     */
    public Observable<MsgResponse> execute(final CacheableResource request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 9408302)) {
            return (Observable<MsgResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 9408302);
        }
        return Observable.create(new Observable.OnSubscribe<MsgResponse>() {
            @Override
            public void call(final Subscriber<? super MsgResponse> subscriber) {
                getExecutor(MApiClient.this).exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
                    @Override
                    public void onRequestFinish(CacheableResource request, MsgResponse result) {
                        // 网络请求已访问结束，更新缓存，添加线程池更新缓存
                        getHandler(MApiClient.this)
                                .sendMessage(getHandler(MApiClient.this).obtainMessage(0, new ResponsePair(
                                        convertRequest(MApiClient.this, request), convertCacheResponse(MApiClient.this, result))));
                        // Emitted only after the cache message is queued; since the handler
                        // applies it later on its own thread, a cache read made right after this
                        // may not see it yet.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestFailed(CacheableResource request, MsgResponse error) {
                        // Failures queue no cache update, and CRITICAL requests depend on this
                        // exception type to trigger their cache fallback.
                        subscriber.onError(new MapiException(error));
                    }
                });
            }
        });
    }

    /**
     * These static accessors let CacheMissFallback, CachedRequestCall and the anonymous classes
     * reach the client's cache, handler and executor, along with the private conversion methods.
     */
    public static TaskRouter getCache(MApiClient mApiClient) {
        return mApiClient.cache;
    }

    public static MsgResponse convertResponse(MApiClient mApiClient, ApiResponse3 cacheResponse) {
        return mApiClient.toResponse(cacheResponse);
    }

    public static CachedResponse convertRequest(MApiClient mApiClient, CacheableResource n) {
        return mApiClient.toCacheRequest(n);
    }

    public static ApiResponse3 convertCacheResponse(MApiClient mApiClient, MsgResponse r) {
        return mApiClient.toCacheResponse(r);
    }

    public static Handler getHandler(MApiClient mApiClient) {
        return mApiClient.handler;
    }

    public static MApiService2 getExecutor(MApiClient mApiClient) {
        return mApiClient.executor;
    }
}
