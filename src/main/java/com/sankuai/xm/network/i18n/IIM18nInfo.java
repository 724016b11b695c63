package com.sankuai.xm.network.i18n;

/**
 * Region settings an international host app hands to the IM SDK.
 */
public interface IIM18nInfo {

    /** The country or region the app runs for; empty for the default. */
    String getCountryRegion();

    /** The host app's configuration value for key (e.g. "IM.URL"), or null. */
    String getCompassConfig(String key);
}
