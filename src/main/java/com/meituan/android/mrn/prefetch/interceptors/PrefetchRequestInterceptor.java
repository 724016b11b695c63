/*
 * Serves a request-module call from prefetched data when it can, and otherwise sends it on down
 * the interceptor chain. intercept adds elink params to the original request and strips the
 * elinkToLog interceptor entry and elinkExtraInfo when both are present. It then asks
 * PrefetchManager.receive to match the request. A match answers through the callback with a
 * fromPrefetchInterceptor flag added. A miss falls back to defaultRequest, which proceeds with
 * chain.getRequest() and relays its outcome unchanged.
 */
package com.meituan.android.mrn.prefetch.interceptors;

import android.support.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.android.mrn.prefetch.PrefetchCallback;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchRequestInterceptor implements MRNRequestModuleInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(6195327678860375813L);
    }

    @Override
    public void intercept(final Chain chain, final MRNModuleCallback responseHandler) {
        if (PatchProxy.isSupport(new Object[]{chain, responseHandler}, this, changeQuickRedirect, 4605752)){
            PatchProxy.accessDispatch(new Object[]{chain, responseHandler},this, changeQuickRedirect, 4605752);
            return;
        }
        JSONObject originalRequest = chain.getOriginalRequest();
        // The return value is ignored; this call runs before the elink entries are stripped below.
        PrefetchManager.getInstance().insertELinkParams(originalRequest, null);
        // removeELinkInfo edits the object in place and always returns the same reference, null
        // included.
        originalRequest = removeELinkInfo(originalRequest);

        // receive reports whether it took this request on; when it returns true the callback below
        // answers the handler and the chain is not proceeded.
        boolean isTryHit = PrefetchManager.getInstance().receive(chain.getMethod(), originalRequest, new PrefetchCallback() {

            @Override
            public void onSuccess(@Nullable final JSONObject result) {
                // A null result is passed through to the handler without the flag.
                if (result != null) {
                    try {
                        // The flag is set on the prefetched result object itself, so the handler
                        // receives that object with fromPrefetchInterceptor true.
                        result.put("fromPrefetchInterceptor", true);
                    } catch (JSONException e) {
                        // A put failure is only logged; the result is still delivered, just
                        // without the flag.
                        FLog.e("MRNPrefetch", "Failed to add fromPrefetchInterceptor flag", e);
                    }
                }
                responseHandler.onSuccessResult(result);
                FLog.i("MRNPrefetch", String.format("PrefetchRequestInterceptor.interceptor SUCCESS:%s", String.valueOf(result)));
            }

            @Override
            public void onError(final String code, final String message) {
                // The error message is wrapped in a Throwable and no result body is passed.
                responseHandler.onFailResult(code, new Throwable(message), null);
                FLog.i("MRNPrefetch", String.format("PrefetchRequestInterceptor.interceptor FAIL:%s", message));
            }
        }, null);

        if(!isTryHit) {
            FLog.i("MRNPrefetch", String.format("PrefetchRequestInterceptor.interceptor NO MATCH!"));
            // On a miss the request takes the normal network path.
            defaultRequest(chain, responseHandler);
        }

    }

    private void defaultRequest(Chain chain, final MRNModuleCallback responseHandler) {
        if (PatchProxy.isSupport(new Object[]{chain, responseHandler}, this, changeQuickRedirect, 8024605)) {
            PatchProxy.accessDispatch(new Object[]{chain, responseHandler}, this, changeQuickRedirect, 8024605);
            return;
        }

        // Proceeds with chain.getRequest(), not the edited original request, and forwards success
        // and failure to the handler as received.
        chain.proceed(chain.getRequest(), new MRNModuleCallback() {
            @Override public void onSuccessResult(final JSONObject result) {
                responseHandler.onSuccessResult(result);
            }

            @Override
            public void onFailResult(final String status, final Throwable tr, final JSONObject result) {
                responseHandler.onFailResult(status, tr, result);
            }
        });
    }

    /**
     * Acts only when elinkExtraInfo and options are both objects and the interceptors array
     * contains "elinkToLog"; otherwise the request comes back untouched. Example:
     * {elinkExtraInfo:{}, options:{interceptors:["a","elinkToLog"]}} becomes
     * {options:{interceptors:["a"]}}.
     */
    private JSONObject removeELinkInfo(JSONObject originalRequest) {

        if (PatchProxy.isSupport(new Object[]{originalRequest}, this, changeQuickRedirect, 8196188)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{originalRequest}, this, changeQuickRedirect, 8196188);
        }

        if (originalRequest == null) return originalRequest;

        if (originalRequest.optJSONObject("elinkExtraInfo") == null) return originalRequest;

        JSONObject options = originalRequest.optJSONObject("options");
        if (options == null) return originalRequest;

        JSONArray interceptors = options.optJSONArray("interceptors");

        // getIndex already returns -1 for a null array, so either condition below means there is
        // nothing to strip.
        int index = getIndex(interceptors);
        //没有找到 不用删除
        if (interceptors == null || index == -1) { 
            return originalRequest;
        }

        // Only the first "elinkToLog" entry is removed, so a later duplicate stays. options and
        // interceptors are the objects already held by the request, and the puts store them again.
        try {
            interceptors.remove(index);
            options.putOpt("interceptors", interceptors);
            originalRequest.put("options", options);
            originalRequest.remove("elinkExtraInfo");
        } catch (JSONException e) {
            // On a JSONException the request may be left partly edited, for example with the entry
            // removed but elinkExtraInfo still present.
            FLog.e("MRNPrefetchRequestInterceptor", e.toString());
        }
        return originalRequest;
    }

    /**
     * Returns the first index whose element, read with optString, equals "elinkToLog", or -1 for a
     * null array or no match; for example ["x","elinkToLog","elinkToLog"] gives 1.
     */
    private int getIndex(JSONArray interceptors) {

        if (PatchProxy.isSupport(new Object[]{interceptors}, this, changeQuickRedirect, 3391506)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{interceptors}, this, changeQuickRedirect, 3391506)).intValue();
        }

        if (interceptors == null) {
            return -1;
        }

        for (int i = 0; i < interceptors.length(); i++) {
            
            if ("elinkToLog".equals(interceptors.optString(i))) {
                return i;
            }
        }
        
        return -1;
    }
}
