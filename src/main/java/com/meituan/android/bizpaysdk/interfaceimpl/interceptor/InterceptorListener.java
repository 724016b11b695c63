/*
 * Is called with its registration key and the chain before any handler lookup.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.sankuai.meituan.retrofit2.v;

public interface InterceptorListener {
    void onRequest(String key, v.a chain);
}
