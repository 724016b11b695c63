/*
 * Single entry point that forwards plain requests to an MCRequestImpl built at construction. MAPI
 * requests and callback registration go to one MCMAPIRequestImpl, created lazily on first use.
 */
package com.meituan.doraemon.api.net.request;

import com.meituan.doraemon.api.basic.APIEnviroment;

import org.json.JSONObject;

public class MCNetwork implements INetwork {

    public MCRequestImpl mRequestImpl;

    public MCMAPIRequestImpl mapiRequestImpl;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile MCNetwork sInstance = null;

    public static MCNetwork getInstance() {
        if (sInstance == null) {
            synchronized (MCNetwork.class) {
                if (sInstance == null) {
                    sInstance = new MCNetwork();
                }
            }
        }
        return sInstance;
    }

    public MCNetwork() {
        mRequestImpl = new MCRequestImpl(APIEnviroment.getInstance().getAppContext());
    }


    @Override
    public void mapi(final JSONObject params, final IRequestCallback requestHandler) {
        // Locking on this makes concurrent first calls share one MCMAPIRequestImpl; the request
        // itself runs outside the lock.
        synchronized (this) {
            if (mapiRequestImpl == null) {
                mapiRequestImpl = new MCMAPIRequestImpl();
            }
        }
        mapiRequestImpl.request(params, requestHandler);
    }

    @Override
    public void request(JSONObject params, IRequestCallback requestHandler) {
        mRequestImpl.request(params, requestHandler);
    }

    /**
     * Creating the implementation here lets listeners be registered before the first mapi call.
     */
    public void addMapiCallback(IMapiCallback l) {
        synchronized (this) {
            if (mapiRequestImpl == null) {
                mapiRequestImpl = new MCMAPIRequestImpl();
            }
        }
        mapiRequestImpl.addMapiCallback(l);
    }

    public void removeMapiCallback(IMapiCallback l) {
        synchronized (this) {
            if (mapiRequestImpl == null) {
                mapiRequestImpl = new MCMAPIRequestImpl();
            }
        }
        mapiRequestImpl.removeMapiCallback(l);
    }

}
