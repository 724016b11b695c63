package com.sankuai.merchant.platform.net.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.AbstractFetchTask;
import unnamed.CompletionListener;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;

public class MerchantRequest<D> extends BaseRequest<MerchantRequest<D>, D, ApiResponse.Error> {
    static {
        a.c(-4701728572347092943L);
    }


    public Call<ApiResponse<D>> call;

    public MerchantRequest() {
        this(null);
    }

    public MerchantRequest(Object host) {
        super(host);
    }

    /**
     * A type set beforehand is kept; only an empty one defaults to "merchant".
     */
    public void execute() {
        if (TextUtils.isEmpty(requestType)) {
            requestType = "merchant";
        }
        AbstractFetchTask<D, ApiResponse.Error> task = createExecutor();
        notifyStart();
        task.load();
    }

    /** The names the screens use for {@link #execute()}. */
    public void start() {
        execute();
    }

    public void submit() {
        start();
    }

    public void send() {
        execute();
    }

    /**
     * Returns whatever the executor's fetch yields, on the calling thread.
     */
    public D executeSync() {
        if (TextUtils.isEmpty(requestType)) {
            requestType = "merchant";
        }
        return createExecutor().fetch();
    }


    public Call<ApiResponse<D>> getCall() {
        return call;
    }

    /**
     * Takes its data type from the call, so that {@code new MerchantRequest<>(host).setCall(call)}
     * is typed by the call's answer rather than by Object.
     */
    @SuppressWarnings("unchecked")
    public <T> MerchantRequest<T> setCall(@NonNull Call<ApiResponse<T>> call) {
        MerchantRequest<T> request = (MerchantRequest<T>) (MerchantRequest<?>) this;
        request.call = call;
        return request;
    }

    /** The names the screens use for {@link #setCall(Call)}. */
    public <T> MerchantRequest<T> request(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> setRequest(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> setApiCall(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> withRequest(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> call(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> setApi(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public <T> MerchantRequest<T> setObservable(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    /**
     * The short names some callers use: q for setCall, n for success, l for error, k for complete,
     * r for execute.
     */
    public <T> MerchantRequest<T> q(@NonNull Call<ApiResponse<T>> call) {
        return setCall(call);
    }

    public MerchantRequest<D> n(SuccessCallback2<D> successListener) {
        return success(successListener);
    }

    public MerchantRequest<D> l(ErrorCallback3<ApiResponse.Error> errorListener) {
        return error(errorListener);
    }

    public MerchantRequest<D> k(CompletionListener completeListener) {
        return complete(completeListener);
    }

    public void r() {
        execute();
    }

    /** Heard with the data of a successful answer. */
    public interface SuccessCallback<T> extends SuccessCallback2<T> {
    }

    /** Heard once the request has failed, after the failure listeners; the runner does not call it after a success. */
    public interface CompleteCallback extends CompletionListener {
    }

    /**
     * Heard when the request fails: onError(error) with the service's error, or with null when no
     * answer came (the cause then goes to onError(Throwable) and onFailure, which by default hand
     * on null).
     */
    public interface ErrorCallback<E> extends ErrorCallback3<E> {
        default void onError(E error) {
        }

        @Override
        default void onFail(E error) {
            onError(error);
        }

        @Override
        default void onError(Throwable throwable) {
            onFailure(throwable);
        }

        /** Heard with the cause when no answer came; by default onError(null). */
        default void onFailure(Throwable throwable) {
            onError((E) null);
        }
    }
}
