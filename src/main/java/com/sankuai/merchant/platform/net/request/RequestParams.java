/*
 * Holds the settings for one request: an optional name, a result class, and maps for object
 * parameters and headers, which the constructor creates empty. setName returns the same instance
 * so that calls can be chained.
 */
package com.sankuai.merchant.platform.net.request;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("dc73d23626a3839fad0fa3eedafa61bf");
    }

    private String name;
    private Map<String, Object> objectParams;
    private Map<String, String> headers;
    /**
     * Public and mutable; the no-argument constructor sets it to Object.class.
     */
    public Class type;

    public RequestParams() {
        // This delegation runs first, so the maps are built by the other constructor before the
        // patch check below; a patch here cannot keep them from being created.
        this(Object.class);
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RequestParams.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c233aa027bd1c5247e3cb11d777836a1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c233aa027bd1c5247e3cb11d777836a1");
            return;
        }
    }

    public RequestParams(Class type) {
        Object[] os = {type};
        ChangeQuickRedirect changeQuickRedirect = RequestParams.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1ee96e14fdf06640fa3d9247d7830bf1",
                4611686018427387904L)) {
            // A patched call returns early, so this constructor assigns neither the maps nor type.
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "1ee96e14fdf06640fa3d9247d7830bf1");
            return;
        }
        objectParams = new HashMap<>();
        headers = new HashMap<>();
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public RequestParams setName(@NonNull String name) {
        this.name = name;
        return this;
    }
}
