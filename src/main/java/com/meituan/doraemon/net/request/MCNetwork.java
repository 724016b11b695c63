/*
 * Exposes one shared network object that forwards plain requests to a request implementation built
 * from the app context, and forwards mapi requests to a mapi implementation made on first use.
 * Callers reach it through getInstance, and each call passes its JSON parameters and callback
 * through unchanged.
 */
package com.meituan.doraemon.net.request;

import com.meituan.doraemon.api.net.request.INetwork;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.api.net.request.MCMAPIRequestImpl;
import com.meituan.doraemon.api.net.request.MCRequestImpl;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MCNetwork implements INetwork {
    /**
     * Every method first asks PatchProxy whether a patch is registered through this field; if one
     * is, the call is dispatched there and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MCNetwork sInstance;

    private MCRequestImpl mRequestImpl;
    /**
     * Left null until the first mapi call, then reused for later ones.
     */
    private MCMAPIRequestImpl mapiRequestImpl;

    public MCNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c5f86db8a29629fd5f9d6ab8608af7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c5f86db8a29629fd5f9d6ab8608af7e");
            return;
        }
        // Built eagerly here, so every plain request goes through this one implementation bound to
        // the application context.
        mRequestImpl = new MCRequestImpl(MCEnviroment.getAppContext());
    }

    public static MCNetwork getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fa79a2b5368d236ee12c8b2d02746744", 4611686018427387904L)) {
            return (MCNetwork) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fa79a2b5368d236ee12c8b2d02746744");
        }
        // Checked once without the lock and again inside it, so two threads racing here still
        // create a single instance.
        if (sInstance == null) {
            synchronized (MCNetwork.class) {
                if (sInstance == null) {
                    sInstance = new MCNetwork();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void request(JSONObject requestParams, IRequestCallback requestHandler) {
        if (PatchProxy.isSupport(new Object[]{requestParams, requestHandler}, this, changeQuickRedirect, false, "400ac67a9c5958801e87c0ab5d6fc598", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestParams, requestHandler}, this, changeQuickRedirect, false, "400ac67a9c5958801e87c0ab5d6fc598");
            return;
        }
        mRequestImpl.request(requestParams, requestHandler);
    }

    @Override
    public void mapi(JSONObject requestParams, IRequestCallback requestHandler) {
        if (PatchProxy.isSupport(new Object[]{requestParams, requestHandler}, this, changeQuickRedirect, false, "fb5454a89a67fdbe935d62f29bf899f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestParams, requestHandler}, this, changeQuickRedirect, false, "fb5454a89a67fdbe935d62f29bf899f2");
            return;
        }
        if (mapiRequestImpl == null) {
            mapiRequestImpl = new MCMAPIRequestImpl();
        }

        mapiRequestImpl.request(requestParams, requestHandler);
    }
}
