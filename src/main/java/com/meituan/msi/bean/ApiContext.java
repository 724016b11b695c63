package com.meituan.msi.bean;

import com.google.gson.JsonObject;

import unnamed.MsiCallback;
import unnamed.MsiContext2;

/**
 * The name under which part of the MSI APIs take their call context; see {@link MsiContext2}.
 */
public class ApiContext extends MsiCallback {
    public ApiContext(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public ApiContext(MsiContext2 other) {
        super(other);
    }
}
