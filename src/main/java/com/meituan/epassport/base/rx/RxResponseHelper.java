package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.Observable;

import unnamed.LoginResultHelper;

/**
 * The passport reply check of every request: a successful reply goes on, any other becomes a
 * ServerException carrying the server's code and message.
 */
public class RxResponseHelper {

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> responseTransformer() {
        return LoginResultHelper.responseTransformer();
    }
}
