/*
 * Holds one process-wide table that maps a string key to a HostInterceptor, reachable only through
 * getInstance and created on first use through a holder class.
 */
package com.sankuai.merchant.platform.base.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.net.interceptor.HostInterceptor;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class InterceptorRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A LinkedHashMap keeps insertion order, and in this class it is only read through
     * getInterceptor.
     */
    private HashMap<String, HostInterceptor> interceptors;

    static {
        com.meituan.android.paladin.b.a("5237933b4cf0801c982e7611887759de");
    }

    /**
     * The private constructor leaves the holder's field as the only instance.
     */
    private InterceptorRegistry() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f7faafbd7044cba245e5d9c2ae73f888", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f7faafbd7044cba245e5d9c2ae73f888");
        } else {
            this.interceptors = new LinkedHashMap<>();
        }
    }

    public static InterceptorRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null when no interceptor is stored for the key.
     */
    public HostInterceptor getInterceptor(String str) {
        Object[] params = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, this, redirect, false, "c57f3a9ec7477df20ef728fe68d2848c", 4611686018427387904L) ? (HostInterceptor) PatchProxy.accessDispatch(params, this, redirect, false, "c57f3a9ec7477df20ef728fe68d2848c") : this.interceptors.get(str);
    }

    /**
     * The holder is initialized on the first getInstance call, and the JVM's class initialization
     * builds INSTANCE once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final InterceptorRegistry INSTANCE = new InterceptorRegistry();
    }
}
