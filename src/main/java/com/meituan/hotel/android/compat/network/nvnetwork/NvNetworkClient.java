/*
 * Builds one shared RawCall.Factory per class load, backed by a plain OkHttpClient that is passed
 * to the traffic hook before the factory wraps it. After the first build, the cached factory is
 * returned unless a patch redirect intercepts the call. The context argument is not used to build
 * the client or the factory.
 */
package com.meituan.hotel.android.compat.network.nvnetwork;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public class NvNetworkClient {

    /**
     * Volatile so that the unlocked null check in getCallFactory never observes a partly built
     * factory.
     */
    private static volatile RawCall.Factory callFactory;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("8b854170d07e92082656e76282d207aa");
    }

    public static RawCall.Factory getCallFactory (Context context){
        Object[] args = {context};
        ChangeQuickRedirect redirect = NvNetworkClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c95096323d7f2b88e45f0d9039057b0b",
                4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(args, null, redirect, true,
                    "c95096323d7f2b88e45f0d9039057b0b");
        }
        if(callFactory == null) {
            synchronized (NvNetworkClient.class) {
                // The second check under the lock stops racing threads from building and hooking
                // more than one client.
                if(callFactory == null){
                    OkHttpClient mroOkHttpClient = new OkHttpClient();
                    // The client is hooked before OkHttpCallFactory.create wraps it, so the
                    // factory is built around the already hooked client.
                    OkHttpTrafficHook.hook(mroOkHttpClient);
                    callFactory = OkHttpCallFactory.create(mroOkHttpClient);
                }
            }
        }

        return callFactory;
    }

}
