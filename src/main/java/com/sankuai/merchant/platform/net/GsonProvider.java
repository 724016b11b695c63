/*
 * Hands out one shared Gson instance that is built lazily on first request and set to write null
 * fields instead of dropping them; get() simply forwards to getGson().
 */
package com.sankuai.merchant.platform.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider {
    /**
     * volatile so that the double-checked locking in getGson publishes a fully built instance to
     * other threads.
     */
    private static volatile Gson gson;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("58a68259edfd3ad244e46259f0d65edf");
    }

    public static Gson getGson() {
        // Robust hot-patch dispatch
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c28d99c7e3b60d82f97bd69e0b29f668",
                4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(args, null, redirect, true,
                    "c28d99c7e3b60d82f97bd69e0b29f668");
        }
        if (gson == null) {
            synchronized (GsonProvider.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (gson == null) {
                    gson = new GsonBuilder()
                            .serializeNulls()
                            .create();
                }
            }
        }
        return gson;
    }

    /** {@link #getGson()} under the name some screens call. */
    public static Gson get() {
        return getGson();
    }
}
