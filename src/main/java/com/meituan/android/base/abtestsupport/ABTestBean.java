package com.meituan.android.base.abtestsupport;

import java.io.Serializable;

/**
 * One AB test as the developer screen lists it: the test's key and the values it can take.
 */
public class ABTestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String key;
    private final String[] values;

    public ABTestBean(String key, String[] values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String[] getValues() {
        return values;
    }
}
