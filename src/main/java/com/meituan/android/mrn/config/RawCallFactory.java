/*
 * Lazily builds one RawCall.Factory shared process-wide, backed by an OkHttpClient, and hands the
 * same instance to every caller.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public class RawCallFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets threads that skip the lock see a fully built factory once it has been
     * published.
     */
    private static volatile RawCall.Factory sCallFactory;

    static {
        Paladin.trace("6f6e6d35d11e1e739ee8e3be94ad8ba0");
    }

    public static RawCall.Factory getInstance(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "2858446d74fc0b43499808b7e5dd88e1",
                4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "2858446d74fc0b43499808b7e5dd88e1");
        }
        // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
        // inside the lock stops two threads from both creating a client.
        if (sCallFactory == null) {
            synchronized (RawCallFactory.class) {
                if (sCallFactory == null) {
                    OkHttpClient client = new OkHttpClient();
                    // The client is passed to the traffic hook before it is wrapped, so the
                    // factory is built around the hooked client.
                    com.meituan.metrics.traffic.reflection.OkHttpTrafficReflection.hook(client);
                    sCallFactory = com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory.create(client);
                }
            }
        }
        return sCallFactory;
    }
}
