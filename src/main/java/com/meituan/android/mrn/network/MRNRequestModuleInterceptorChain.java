/*
 * Runs a list of interceptors for one request as a chain. Each proceed call hands the interceptor
 * at the current index a new chain positioned one step further, so an interceptor moves on by
 * calling proceed on the chain it receives, passing the original request or a changed one. The
 * method name, the list and the original request are shared by every link; only the index and the
 * current request differ.
 */
package com.meituan.android.mrn.network;

import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONObject;

public class MRNRequestModuleInterceptorChain implements MRNRequestModuleInterceptor.Chain {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<MRNRequestModuleInterceptor> mInterceptors;
    /**
     * Position of the interceptor the next proceed call will invoke.
     */
    public int mIndex;
    public JSONObject mRequest;
    /**
     * Request as first received; it can be null, in which case getOriginalRequest falls back to
     * mRequest.
     */
    public JSONObject mOriginalRequest;
    public String mMethod;

    static {
        com.meituan.android.paladin.a.c(8011894100503070764L);
    }

    public MRNRequestModuleInterceptorChain(String method, List<MRNRequestModuleInterceptor> interceptors, int index, JSONObject request, JSONObject originalRequest) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{method, interceptors, new Integer(index), request, originalRequest}, this, changeQuickRedirect, 13074552)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{method, interceptors, new Integer(index), request, originalRequest}, this, changeQuickRedirect, 13074552);
            return;
        }

        mInterceptors = interceptors;
        mIndex = index;
        mRequest = request;
        mOriginalRequest = originalRequest;
        mMethod = method;
    }

    @Override
    public void proceed(JSONObject request, MRNModuleCallback callback) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 11514728)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 11514728);
            return;
        }

        // Past the last interceptor, proceed returns without touching the callback, so any reply
        // has to come from an interceptor.
        if (mIndex >= mInterceptors.size()) {
            return;
        }
        MRNRequestModuleInterceptor interceptor = mInterceptors.get(mIndex);
        // With [A, B] and index 0, A receives a chain at index 1; A calling proceed runs B with
        // index 2, and B calling proceed returns at once.
        MRNRequestModuleInterceptorChain next = new MRNRequestModuleInterceptorChain(mMethod, mInterceptors, mIndex + 1, request, mOriginalRequest);
        interceptor.intercept(next, callback);
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    @Override
    public JSONObject getOriginalRequest() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15957846)) {
            return (JSONObject) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15957846);
        }
        // Returns a clone, so callers can edit the result without changing the request shared by
        // every link.
        return ConversionUtil.cloneJSONObject(mOriginalRequest == null ? mRequest : mOriginalRequest);
    }

    @Override
    public JSONObject getRequest() {
        // Returns the live object, not a copy, so changes made through it affect this link's
        // request.
        return mRequest;
    }
}
