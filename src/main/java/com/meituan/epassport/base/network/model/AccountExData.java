package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One extra line about an account in the account lists, as the server sends it: a label and its
 * value (e.g. "上次登录" and a date).
 */
@Keep
public class AccountExData implements Serializable {
    private String key;
    private String value;

    public AccountExData() {
    }

    public AccountExData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
