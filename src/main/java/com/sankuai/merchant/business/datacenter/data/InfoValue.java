package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

/**
 * One figure of a store summary row: its label and its value, both as text to show.
 */
@Keep
public class InfoValue {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
