package com.meituan.msi.api.city;

/**
 * Base of the host's implementation of getCityById (answers asynchronously).
 */
public abstract class a extends com.meituan.msi.extend.c<GetCityByIdParam, GetCityByIdResponse> {
}
