/*
 * Builds the response map a handler returns to the page, with chained setters for "data", "code"
 * and "message". success sets code 0 and message "success", while error sets only code and message
 * and leaves "data" out.
 */
package com.meituan.android.pin.bosswifi.knb.impl;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.util.LinkedHashMap;

@Keep
public class BossWifiResponse extends LinkedHashMap<String, Object> {
    static {
        b.a(-7753731499822255385L);
    }

    public static BossWifiResponse getDefault() {
        return new BossWifiResponse();
    }

    public BossWifiResponse data(Object data) {
        put("data", data);
        return this;
    }

    public BossWifiResponse message(Object message) {
        put("message", message);
        return this;
    }

    /**
     * Stored as an Integer. Setting it again overwrites the earlier value.
     */
    public BossWifiResponse code(int code) {
        put("code", code);
        return this;
    }

    public static BossWifiResponse success(Object data) {
        return getDefault().data(data).code(0).message("success");
    }

    public static BossWifiResponse error(int code, String message) {
        return getDefault().code(code).message(message);
    }
}
