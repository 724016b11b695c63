/*
 * Supplies request-module interceptors as a plain collection and as a map keyed by channel string.
 */
package com.meituan.android.mrn.network;

import java.util.Collection;
import java.util.Map;

public interface IMRNRequestModuleInterceptors {

    Collection<MRNRequestModuleInterceptor> getRequestModuleInterceptors();

    Map<String, MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel();
}
