package com.meituan.met.mercury.load.bean;

/**
 * One extra parameter sent with a resource package request: a key and its value.
 */
public class ExtraParamsBean {
    private final String key;
    private final String value;

    public ExtraParamsBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
