package com.dianping.utils;

/**
 * The mapi request factory under its utilities name; see
 * {@link com.dianping.dataservice.mapi.MapiRequestFactory}.
 */
public class MapiRequestFactory extends com.dianping.dataservice.mapi.MapiRequestFactory {

    private MapiRequestFactory() {
    }
}
