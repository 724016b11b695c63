package com.sankuai.merchant.platform.net.request;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.a;

import unnamed.AbstractFetchTask;
import unnamed.CompletionListener;
import unnamed.ErrorCallback3;
import unnamed.RequestParams;
import unnamed.RequestRouter;
import unnamed.SkinObserver;
import unnamed.SuccessCallback2;

/**
 * Fluent base for requests: R is the concrete request type returned by setters, D the success data
 * and E the error type.
 */
public class BaseRequest<R, D, E> implements SkinObserver {

    static {
        a.c(-8179153044105449430L);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String requestType;
    public RequestParams params;
    public String requesterName;

    public AbstractFetchTask<D, E> executor;

    public SuccessCallback2<D> successListener;
    public ErrorCallback3<E> errorListener;
    public CompletionListener loadingListener;

    public BaseRequest(Object host) {
        params = new RequestParams();
        // The lifecycle call is only ever made on the main thread; off it, both branches defer it,
        // so it runs after the constructor returns.
        if (host instanceof Fragment) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Fragment) host).getLifecycle().a(BaseRequest.this);
                    }
                });
            } else {
                ((Fragment) host).getLifecycle().a(BaseRequest.this);
            }
        } else if (host instanceof FragmentActivity) {
            ((FragmentActivity) host).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((FragmentActivity) host).getLifecycle().a(BaseRequest.this);
                }
            });
        }
        // A null host, or one that is neither Fragment nor FragmentActivity, gets no lifecycle
        // call and an empty name for null.
        requesterName = host != null ? host.getClass().getName() : "";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        reset();
    }

    public void reset() {
        if (executor != null) {
            executor.isAvailable();
        }
        successListener = null;
        errorListener = null;
    }

    /**
     * Replaces any earlier executor and throws when RequestRouter returns none for this request.
     */
    public @NonNull
    AbstractFetchTask<D, E> createExecutor() {
        executor = RequestRouter.handleRequest(this);
        if (executor == null) {
            throw new IllegalArgumentException("不支持的请求类型");
        }
        // Listeners are copied to the executor here, so ones set after this call need
        // bindCallbacks again.
        bindCallbacks();
        return executor;
    }

    public void bindCallbacks() {
        if (executor != null) {
            executor.setDataSource(successListener);
            executor.setListener(errorListener);
            executor.setCallback(loadingListener);
        }
    }

    public String getRequestType() {
        return requestType;
    }

    public @NonNull
    RequestParams getParams() {
        return params;
    }

    /**
     * The casts to R hold only while R is the subclass itself, as DownloadRequest and
     * MerchantRequest declare.
     */
    public R setLoadingListener(CompletionListener loadingListener) {
        this.loadingListener = loadingListener;
        return (R) this;
    }

    public R setErrorListener(ErrorCallback3<E> errorListener) {
        this.errorListener = errorListener;
        return (R) this;
    }

    public R setSuccessListener(SuccessCallback2<D> successListener) {
        this.successListener = successListener;
        return (R) this;
    }

    public R addParam(@NonNull String key) {
        params.add(key);
        return (R) this;
    }
}
