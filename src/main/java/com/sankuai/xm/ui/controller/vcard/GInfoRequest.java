/*
 * Builds a request body listing group ids, and lets several such requests to the same URL be
 * folded into one. Each request starts with one id. When the merge layer folds a later request
 * into an earlier one, it uses the inner policy's key (the URL) and its 500 interval, and the
 * inner policy appends the later request's id to the earlier one's list. When the surviving
 * request is sent, parseParams adds its own id and serializes the list under "gul". Both steps
 * lock the same list.
 */
package com.sankuai.xm.ui.controller.vcard;

import com.sankuai.xm.network.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids copied in from requests merged into this one. It is also the lock object for merge and
     * parseParams, so it must not be swapped for another list while requests are pending.
     */
    protected List<Long> mGidParams;
    /**
     * The single id this request was created for. A merge copies it into the surviving request's
     * list.
     */
    protected long mSingleGid;

    public List<Long> getGidParams() {
        return this.mGidParams;
    }

    public GInfoRequest(String url, long singleGid) {
        super(url, null);
        Object[] params = new Object[]{url, new Long(singleGid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch proxy reports support for this constructor, the dispatched code replaces
        // the body and the fields below are left unset.
        if (PatchProxy.isSupport(params, this, redirect, false, "ee38567843c3d22a41889d7001e2bdd1", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(singleGid)}, this, redirect, false, "ee38567843c3d22a41889d7001e2bdd1", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mGidParams = new ArrayList();
        this.mSingleGid = singleGid;
        // The policy is an inner instance, so its key and merge steps read this particular
        // request.
        setMergeRequest(new GInfoMergePolicy());
    }

    /**
     * Groups requests by URL and moves each merged request's id into the target's list.
     */
    protected class GInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // The merge window passed to the merge layer. Its unit is defined by that layer.
            return 500;
        }

        public GInfoMergePolicy() {
            Object[] params = {GInfoRequest.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "d6304d0e269f402b36cb35cf4e9f5662", 4611686018427387904L, new Class[]{GInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GInfoRequest.this}, this, redirect, false, "d6304d0e269f402b36cb35cf4e9f5662", new Class[]{GInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            Object[] params = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Requests whose URLs are equal share a key and can therefore be merged. A patch can
            // supply a different key.
            return PatchProxy.isSupport(params, this, redirect, false, "72309434544abe1ae8f78b11d4268e1c", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "72309434544abe1ae8f78b11d4268e1c", new Class[0], String.class) : GInfoRequest.this.getUrl();
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request target) {
            Object[] params = {request, target};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "8a67e08fc05e7335e8a5292f4eaceec5", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, target}, this, redirect, false, "8a67e08fc05e7335e8a5292f4eaceec5", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
            } else if (request != null && target != null && (request instanceof GInfoRequest) && (target instanceof GInfoRequest)) {
                GInfoRequest sourceRequest = (GInfoRequest) request;
                GInfoRequest targetRequest = (GInfoRequest) target;
                // Holds the same monitor as parseParams, so an id cannot be added while the body
                // is being built.
                synchronized (targetRequest.mGidParams) {
                    targetRequest.mGidParams.add(Long.valueOf(sourceRequest.mSingleGid));
                }
            }
        }
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "91a1e8c09312e22a528645ee6a83a67c", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "91a1e8c09312e22a528645ee6a83a67c", new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        synchronized (this.mGidParams) {
            // The contains check stops a second call from appending the own id again. Example: own
            // id 7 with merged ids 8 and 9 gives {"gul":[8,9,7]}.
            if (!this.mGidParams.contains(Long.valueOf(this.mSingleGid))) {
                this.mGidParams.add(Long.valueOf(this.mSingleGid));
            }
            // The array is built while the lock is still held, so it matches the list as it was at
            // that moment.
            object.put("gul", new JSONArray(this.mGidParams));
        }
        return object;
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5f3c9742b5c586e2fb6e2abe0e254b63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5f3c9742b5c586e2fb6e2abe0e254b63", new Class[0], Void.TYPE);
            return;
        }
        // The list is cleared after the superclass finalize. The null check covers a patched
        // constructor that returned before creating the list.
        super.finalize();
        List<Long> list = this.mGidParams;
        if (list != null) {
            list.clear();
        }
    }
}
