/*
 * Wraps token time conversion as an RxJava Func1 so it can go into a map step. One shared
 * stateless instance hands each response to TokenResponseProcessor.convertResponse.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public final class ApiResponseMapper implements Func1<EPassportApiResponse<?>, EPassportApiResponse<?>> {
    public static final Func1 INSTANCE = new ApiResponseMapper();

    @Override
    public EPassportApiResponse call(EPassportApiResponse response) {
        return TokenResponseProcessor.convertResponse(response);
    }
}
