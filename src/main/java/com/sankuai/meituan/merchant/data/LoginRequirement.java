/*
 * Pairs each login requirement with an int code and a string key, and getCode is the only
 * accessor.
 */
package com.sankuai.meituan.merchant.data;

public enum LoginRequirement {
    NEED_VERIFYMOBILE(15, "need_verifymobile"), NEED_LOGIN(7, "need_login");

    int code;
    String key;

    private LoginRequirement(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public int getCode() {
        return code;
    }
}
