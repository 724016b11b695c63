package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One figure of the operating card (amount or members): its name and value.
 */
@Keep
public class OperatingDataDetailModel implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
