package com.meituan.android.pin.bosswifi.config;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the Horn "brand_connector_config" list: for the phone brands named, the connectors
 * to try, in order (such as "hw", "one_key", "quick_app", "suggest").
 */
@Keep
public class ConnectorConfig implements Serializable {

    @SerializedName("brands")
    public List<String> brands;

    @SerializedName("connectors")
    public List<String> connectors;

    public ConnectorConfig() {}

    @Override
    public String toString() {
        return "ConnectorConfig{brands=" + brands + ", connectors=" + connectors + '}';
    }
}
