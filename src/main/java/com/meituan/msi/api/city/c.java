package com.meituan.msi.api.city;

/**
 * Base of the host's implementation of pickCity (answers when the user has picked).
 */
public abstract class c extends com.meituan.msi.extend.c<PickCityParam, PickCityResponse> {
}
