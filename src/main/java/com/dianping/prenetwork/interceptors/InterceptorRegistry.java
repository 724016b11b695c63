/*
 * Exposes the registered JSON interceptors both keyed by name and as a plain collection.
 */
package com.dianping.prenetwork.interceptors;

import java.util.Collection;
import java.util.Map;

public interface InterceptorRegistry {
  Map<String,JsonInterceptor> getInterceptorsByName();
  Collection<JsonInterceptor> getInterceptors();
}
