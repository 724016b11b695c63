/*
 * Intercepts MRN request-module calls and tries to serve them through PrefetchManager before
 * falling back to the normal request chain. intercept passes the method and original request to
 * fetchModel along with a listener that forwards prefetched data or events to the caller's
 * callback. If fetchModel reports that nothing was sent, proceedChain runs the rest of the chain
 * and relays its result unchanged. Which path answers the callback depends on fetchModel's return
 * value.
 */
package com.dianping.prenetwork.interceptors;

import android.support.annotation.Nullable;

import com.dianping.prenetwork.PrefetchListener;
import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PrefetchRequestInterceptor implements MRNRequestModuleInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static{
        com.meituan.android.paladin.b.a("9b2fad9c82c115930f7ca9a2064932fd");
    }

    @Override
    public void intercept(final Chain chain, final MRNModuleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{chain, callback}, this, changeQuickRedirect, false, "9917d92878d4b7a27ccc65d9fb3fa124", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chain, callback}, this, changeQuickRedirect, false, "9917d92878d4b7a27ccc65d9fb3fa124");
            return;
        }
        // The original request config, not chain.getRequest(), is what fetchModel receives;
        // proceedChain later uses getRequest.
        JSONObject requestConfig = chain.getOriginalRequest();
        String requestPath = chain.getMethod();
        boolean preRequestSent = PrefetchManager.getInstance().fetchModel(requestPath, requestConfig, new PrefetchListener() {
            @Override
            public void onData(@Nullable JSONObject o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "fb5c6aca11dd6068f224146d3ce445f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "fb5c6aca11dd6068f224146d3ce445f6");
                    return;
                }
                // Prefetched data, possibly null, goes straight to the success callback.
                callback.onSuccessResult(o);
            }
            @Override
            public void onEvent(String type, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, "cdae2981eb645eaeb9f033b817b770e9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, "cdae2981eb645eaeb9f033b817b770e9");
                    return;
                }
                // The event type becomes the failure type, and the message is wrapped in a new
                // Throwable with no JSON payload.
                callback.onFailResult(type, new Throwable(errorMsg), null);
            }

        });
        // A false result means no prefetch is handling this request, so the regular chain runs to
        // produce the answer.
        if(!preRequestSent) {
            proceedChain(chain, callback);
        }
    }

    /**
     * Runs only when fetchModel returned false, and takes the current request from the chain
     * rather than the original one read in intercept.
     */
    private void proceedChain(Chain chain, final MRNModuleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{chain, callback}, this, changeQuickRedirect, false, "5ee1dbbffb3e3bb02406012fb18a254b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chain, callback}, this, changeQuickRedirect, false, "5ee1dbbffb3e3bb02406012fb18a254b");
            return;
        }
        JSONObject request = chain.getRequest();
        // Both outcomes of the chain are passed to the original callback with their arguments
        // untouched.
        chain.proceed(request, new MRNModuleCallback() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "2b86cfa3c27d0855ff6fa9df8cbbea51", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "2b86cfa3c27d0855ff6fa9df8cbbea51");
                    return;
                }
                callback.onSuccessResult(jsonObject);
            }

            @Override
            public void onFailResult(String type, Throwable throwable, JSONObject jsonObject) {
                if (PatchProxy.isSupport(new Object[]{type, throwable, jsonObject}, this, changeQuickRedirect, false, "ac37aa37f72888fd96f1d8e2ac086a09", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{type, throwable, jsonObject}, this, changeQuickRedirect, false, "ac37aa37f72888fd96f1d8e2ac086a09");
                    return;
                }
                callback.onFailResult(type, throwable, jsonObject);
            }
        });
    }
}
