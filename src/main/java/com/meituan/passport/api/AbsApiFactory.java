package com.meituan.passport.api;

/**
 * Base of the passport API factories: a subclass names its Retrofit interface and the base URL of
 * each server environment (2 staging, 3 test, anything else production).
 */
public abstract class AbsApiFactory<T> {

    public abstract Class<T> getApiClass();

    public abstract String getBaseUrl(int env);
}
