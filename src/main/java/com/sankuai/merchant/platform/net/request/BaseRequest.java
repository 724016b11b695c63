/*
 * Base of chained request builders. Setters store success, error, loading and start listeners and
 * return the concrete request type. createExecutor asks RequestRouter for a fetch task, throws
 * when none comes back, and copies three listeners onto the task, so listeners must be set before
 * it runs; later changes to the fields are not copied. A Fragment or FragmentActivity host gets
 * this request registered as a lifecycle observer on the main thread, and the host's destroy event
 * clears the listeners through reset. Many setters are aliases writing one listener field, so the
 * last call wins.
 */
package com.sankuai.merchant.platform.net.request;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.a;

import com.sankuai.merchant.platform.net.listener.StartListener;

import unnamed.AbstractFetchTask;
import unnamed.CompletionListener;
import unnamed.ErrorCallback3;
import unnamed.RequestRouter;
import unnamed.SkinObserver;
import unnamed.SuccessCallback2;

/**
 * R is the subclass returned by the chained setters, D the success data type and E the service
 * error type; subclasses pass themselves as R, as DownloadRequest does.
 */
public class BaseRequest<R, D, E> implements SkinObserver {

    static {
        a.c(-8179153044105449430L);
    }

    /**
     * Lets the constructor move lifecycle registration onto the main thread when the request is
     * built off it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the subclass before createExecutor; DownloadRequest sets it to download.
     */
    public String requestType;
    /**
     * Created in the constructor and never reassigned here, which the non-null promise of
     * getParams relies on.
     */
    public RequestParams params;
    /**
     * The host's class name, or an empty string for a null host.
     */
    public String requesterName;

    /**
     * Null until createExecutor runs; each call replaces it with whatever the router returns.
     */
    public AbstractFetchTask<D, E> executor;

    public SuccessCallback2<D> successListener;
    public ErrorCallback3<E> errorListener;
    public CompletionListener loadingListener;
    public StartListener startListener;

    public BaseRequest(Object host) {
        params = new RequestParams();
        if (host instanceof Fragment) {
            // Observers are added on the main thread: off it, the Fragment registration is posted
            // and happens later; on it, registration happens at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Fragment) host).getLifecycle().addObserver(BaseRequest.this);
                    }
                });
            } else {
                ((Fragment) host).getLifecycle().addObserver(BaseRequest.this);
            }
        } else if (host instanceof FragmentActivity) {
            ((FragmentActivity) host).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((FragmentActivity) host).getLifecycle().addObserver(BaseRequest.this);
                }
            });
        }
        requesterName = host != null ? host.getClass().getName() : "";
    }

    /**
     * Drops the listeners when the host is destroyed, so they are not held past its lifetime.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        reset();
    }

    /**
     * Clears this request's listener fields; a later createExecutor would bind nulls.
     */
    public void reset() {
        if (executor != null) {
            executor.isAvailable();
        }
        successListener = null;
        errorListener = null;
        startListener = null;
        loadingListener = null;
    }

    /**
     * Throws IllegalArgumentException, whose message says the request type is unsupported, when
     * the router gives no task. Otherwise it binds the current listeners before returning.
     */
    public @NonNull
    AbstractFetchTask<D, E> createExecutor() {
        executor = RequestRouter.handleRequest(this);
        if (executor == null) {
            throw new IllegalArgumentException("不支持的请求类型");
        }
        bindCallbacks();
        return executor;
    }

    /**
     * The start listener is not passed on; notifyStart fires it from the request instead. Nothing
     * happens before createExecutor has run.
     */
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
     * The cast is correct only when R is the subclass itself.
     */
    public R setLoadingListener(CompletionListener loadingListener) {
        this.loadingListener = loadingListener;
        return (R) this;
    }

    /** Heard once the request has failed, after the failure listeners; the runner does not call it after a success. */
    public R setCompleteListener(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    /**
     * Each of these aliases writes the same loading listener field.
     */
    public R setCompleteCallback(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    public R setOnComplete(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    public R onComplete(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    public R complete(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    public R setOnCompleteListener(CompletionListener completeListener) {
        return setLoadingListener(completeListener);
    }

    /** The names the screens use for {@link #setErrorListener(ErrorCallback3)}. */
    public R setErrorCallback(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    public R onError(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    public R error(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    /**
     * A failure listener that wants neither the error nor the cause: it is run when the service
     * answers with an error and when no answer comes.
     */
    public R error(final CompletionListener failureListener) {
        // A null listener clears the error listener rather than being wrapped.
        return setErrorListener(failureListener == null ? null : new ErrorCallback3<E>() {
            @Override
            public void onFail(E error) {
                failureListener.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                failureListener.onComplete();
            }
        });
    }

    /**
     * These aliases write the same single error listener field.
     */
    public R failure(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    public R setOnErrorListener(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    public R setFailureListener(ErrorCallback3<E> errorListener) {
        return setErrorListener(errorListener);
    }

    /** The names the screens use for {@link #setSuccessListener(SuccessCallback2)}. */
    public R setSuccessCallback(SuccessCallback2<D> successListener) {
        return setSuccessListener(successListener);
    }

    public R success(SuccessCallback2<D> successListener) {
        return setSuccessListener(successListener);
    }

    public R setOnSuccess(SuccessCallback2<D> successListener) {
        return setSuccessListener(successListener);
    }

    public R onSuccess(SuccessCallback2<D> successListener) {
        return setSuccessListener(successListener);
    }

    /** Heard when the request is sent. */
    public R setStartListener(StartListener startListener) {
        this.startListener = startListener;
        return (R) this;
    }

    /** Tells the start listener, if any, that the request is being sent. */
    protected void notifyStart() {
        if (startListener != null) {
            startListener.onStart();
        }
    }

    /** Drops the listeners and cancels the running call. */
    public void cancel() {
        reset();
    }

    /**
     * Only one error listener is held: error(a) followed by onError(b) leaves just b.
     */
    public R setErrorListener(ErrorCallback3<E> errorListener) {
        this.errorListener = errorListener;
        return (R) this;
    }

    /** A failure heard by a listener of no arguments (the screens pass a lambda). */
    public R setErrorListener(CompletionListener errorListener) {
        // Both failure paths, an error answer and a thrown cause, end in the same onComplete call.
        return setErrorListener(new ErrorCallback3<E>() {
            @Override
            public void onFail(E error) {
                errorListener.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                errorListener.onComplete();
            }
        });
    }

    public R onError(CompletionListener errorListener) {
        return setErrorListener(errorListener);
    }

    public R failure(CompletionListener errorListener) {
        return setErrorListener(errorListener);
    }

    /**
     * Every success alias lands here, so only the last success listener set is kept.
     */
    public R setSuccessListener(SuccessCallback2<D> successListener) {
        this.successListener = successListener;
        return (R) this;
    }

    /** The one parameter a request takes: its URL or name, which the executor reads back. */
    public R addParam(@NonNull String key) {
        params.setName(key);
        return (R) this;
    }
}
