package com.meituan.msi.bean;

import com.google.gson.JsonObject;

import unnamed.MsiCallback;
import unnamed.MsiContext2;

/**
 * The name under which part of the MSI APIs take their call context; see {@link MsiContext2}.
 */
public class ApiContext extends MsiCallback {
    /** The request of the call, when the engine hands it on with the context. */
    public com.meituan.msi.api.ApiRequest<?> request;

    public ApiContext(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public ApiContext(MsiContext2 other) {
        super(other);
    }
}
