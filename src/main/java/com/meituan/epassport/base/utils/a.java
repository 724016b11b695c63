package com.meituan.epassport.base.utils;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.Observable;

/**
 * The short name under which the passport requests apply their reply check (see RxUtils).
 */
public final class a {
    private a() {
    }

    public static <T> Observable<EPassportApiResponse<T>> e(Observable<EPassportApiResponse<T>> observable) {
        return RxUtils.transform(observable);
    }
}
