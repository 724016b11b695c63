package com.meituan.msi.api.city;

/**
 * Base of the host's implementation of getCityByIdSync (answers at once).
 */
public abstract class b extends com.meituan.msi.extend.d<GetCityByIdParam, GetCityByIdResponse> {
}
