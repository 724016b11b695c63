package com.meituan.msi.bean;

import com.google.gson.JsonObject;

import unnamed.MsiContext2;

/**
 * The name under which part of the MSI APIs take their call context; see {@link MsiContext2}.
 */
public class ApiCallback extends ApiContext {
    public ApiCallback(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public ApiCallback(MsiContext2 other) {
        super(other);
    }
}
