/*
 * Builds a request body asking for vcards by id, and lets several such requests to the same URL be
 * folded into one. Each request holds one id. The merge layer groups requests by the inner
 * policy's key (the URL) within its 500 interval, and the policy appends each merged request's id
 * to the survivor's list. When the survivor is sent, parseParams adds its own id and emits one
 * object per id under "vcards". Both steps lock the same list.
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

public class KFInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids copied in from requests merged into this one. This list is also the monitor shared by
     * merge and parseParams, so replacing it would break that pairing.
     */
    protected List<Long> mBidParams;
    /**
     * The id this request was created with. A merge pushes it into another request's list.
     */
    protected long mSingleBid;

    public List<Long> getBidParams() {
        return this.mBidParams;
    }

    public KFInfoRequest(String url, long singleBid) {
        super(url, null);
        Object[] params = {url, new Long(singleBid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the patch proxy supports this constructor, it runs instead and leaves the list and id
        // unset.
        if (PatchProxy.isSupport(params, this, redirect, false, "671b7e6326f136302e9ff4753eb5e7d5", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(singleBid)}, this, redirect, false, "671b7e6326f136302e9ff4753eb5e7d5", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mBidParams = new ArrayList();
        this.mSingleBid = singleBid;
        // Each request gets its own inner policy, bound to this instance.
        setMergeRequest(new KfInfoMergePolicy());
    }

    /**
     * Merges requests that share a URL by moving the source id into the target's list.
     */
    protected class KfInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // The merge window given to the merge layer. The layer decides its unit.
            return 500;
        }

        public KfInfoMergePolicy() {
            Object[] params = {KFInfoRequest.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "d2742d7f0d60ea4e4c47aa8ff7923034", 4611686018427387904L, new Class[]{KFInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{KFInfoRequest.this}, this, redirect, false, "d2742d7f0d60ea4e4c47aa8ff7923034", new Class[]{KFInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            Object[] params = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The key is the enclosing request's URL unless a patch supplies another.
            return PatchProxy.isSupport(params, this, redirect, false, "ce92068282407a17cb1cefc4373e04d5", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ce92068282407a17cb1cefc4373e04d5", new Class[0], String.class) : KFInfoRequest.this.getUrl();
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request target) {
            Object[] params = {request, target};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "7e14923ad7e4b465a800058fbf2fbc8f", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, target}, this, redirect, false, "7e14923ad7e4b465a800058fbf2fbc8f", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
            } else if (request != null && target != null && (request instanceof KFInfoRequest) && (target instanceof KFInfoRequest)) {
                KFInfoRequest sourceRequest = (KFInfoRequest) request;
                KFInfoRequest targetRequest = (KFInfoRequest) target;
                // Locks the target's list, which is the same monitor parseParams uses, so adds
                // cannot interleave with serialization.
                synchronized (targetRequest.mBidParams) {
                    targetRequest.mBidParams.add(Long.valueOf(sourceRequest.mSingleBid));
                }
            }
        }
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8a29cfd3a86b1aa31e34251f73f71ea1", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8a29cfd3a86b1aa31e34251f73f71ea1", new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        synchronized (this.mBidParams) {
            // The contains check keeps repeated calls from appending the own id more than once.
            if (!this.mBidParams.contains(Long.valueOf(this.mSingleBid))) {
                this.mBidParams.add(Long.valueOf(this.mSingleBid));
            }
            JSONArray array = new JSONArray();
            // Each id is wrapped in its own object. Example: own id 7 with merged ids 8 and 9
            // gives {"vcards":[{"bid":8},{"bid":9},{"bid":7}]}.
            for (Long l : this.mBidParams) {
                array.put(new JSONObject().put("bid", l));
            }
            // Put while still under the lock, so the array reflects one snapshot of the list.
            object.put("vcards", array);
        }
        return object;
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "6dcf3c4bc656bdc82100a0d89ab14f48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6dcf3c4bc656bdc82100a0d89ab14f48", new Class[0], Void.TYPE);
            return;
        }
        // Empties the list after the superclass finalize. The null check covers a patched
        // constructor that skipped creating it.
        super.finalize();
        List<Long> list = this.mBidParams;
        if (list != null) {
            list.clear();
        }
    }
}
