package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;

/**
 * An interceptor of MSI API calls. Interceptors run in order of {@link #priority()}; each one looks at the
 * request its chain hands it and either answers the call itself or passes the request on with
 * {@link a_2#a(ApiRequest)}.
 */
public interface a {

    /** Handles the call: answers it, or passes it on through the chain. */
    ApiResponse<?> intercept(a_2 chain) throws ApiException;

    /** The order among the interceptors of a portal. */
    int priority();

    /** The rest of the interceptor chain, as one interceptor sees it. */
    interface a_2 {
        /** The request of the call. */
        ApiRequest<?> request();

        /** Passes the request on to the next interceptor (or the API itself) and gives its answer. */
        ApiResponse<?> a(ApiRequest<?> request) throws ApiException;
    }
}
