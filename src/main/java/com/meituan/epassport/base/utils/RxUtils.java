package com.meituan.epassport.base.utils;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.Observable;

import unnamed.LoginResultHelper;

/**
 * The reply check every account-management request goes through: a successful reply goes on, any
 * other becomes a ServerException carrying the server's code and message.
 */
public class RxUtils {

    public static <T> Observable<EPassportApiResponse<T>> transform(Observable<EPassportApiResponse<T>> observable) {
        return observable.compose(LoginResultHelper.<T>responseTransformer());
    }
}
