package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.Observable;

import unnamed.LoginResultHelper;

/**
 * The passport reply check under the names the request code uses: a successful reply goes on,
 * any other becomes a ServerException carrying the server's code and message. The callers choose
 * their own schedulers.
 */
public class RxTransformers {

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> responseTransformer() {
        return LoginResultHelper.responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> apiTransformer() {
        return responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> transformResponse() {
        return responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> defaultTransformer() {
        return responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> handleResult() {
        return responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> applySchedulers() {
        return responseTransformer();
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> applyApiSchedulers() {
        return responseTransformer();
    }
}
