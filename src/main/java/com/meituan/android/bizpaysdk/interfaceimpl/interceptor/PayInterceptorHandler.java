/*
 * Produces the whole response for a chain whose key it is registered under.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.sankuai.meituan.retrofit2.v;

public interface PayInterceptorHandler {
    com.sankuai.meituan.retrofit2.raw.b handle(v.a chain);
}
