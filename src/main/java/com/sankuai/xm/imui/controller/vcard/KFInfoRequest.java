/*
 * Builds a request body that lists vcards by bid, where each instance starts with a single bid.
 * The constructor stores that bid and attaches a merge policy. When one request is merged into
 * another, the policy appends the source's bid to the target's list. parseParams adds the target's
 * own bid if it is absent and wraps each bid in its own object under "vcards". Both steps lock the
 * list itself, so a merge cannot change it while it is being serialized.
 */
package com.sankuai.xm.imui.controller.vcard;

import com.sankuai.xm.network.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KFInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bid this instance was constructed for; merge copies it from the source request into the
     * target's list.
     */
    protected long mSingleBid;
    /**
     * Bids gathered from merged requests, empty at construction; it is the lock object shared by
     * merge and parseParams.
     */
    protected List<Long> mBidParams;

    public KFInfoRequest(String url, long bid) {
        super(url, null);
        // If a replacement is registered in changeQuickRedirect, PatchProxy dispatches to it and
        // the constructor stops here; every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{url, new Long(bid)}, this, changeQuickRedirect, false, "b3f7ea05a2fcdd126051a9516147a47e", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(bid)}, this, changeQuickRedirect, false, "b3f7ea05a2fcdd126051a9516147a47e", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mBidParams = new ArrayList();
        this.mSingleBid = bid;
        setMergeRequest(new KfInfoMergePolicy());
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach the next
     * serialized body.
     */
    public List<Long> getBidParams() {
        return this.mBidParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e5c88c0c02d460339aaf1cc10b41e84", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e5c88c0c02d460339aaf1cc10b41e84", new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        synchronized (this.mBidParams) {
            // Only the own bid is checked for presence; bids that merge added are kept as they
            // are, in insertion order.
            if (!this.mBidParams.contains(Long.valueOf(this.mSingleBid))) {
                this.mBidParams.add(Long.valueOf(this.mSingleBid));
            }
            JSONArray arr = new JSONArray();
            Iterator<Long> it = this.mBidParams.iterator();
            // Each bid gets its own object. Example: built with bid 7 and merged with 3 and 5, the
            // body is {"vcards":[{"bid":3},{"bid":5},{"bid":7}]}.
            while (it.hasNext()) {
                Long bid = it.next();
                arr.put(new JSONObject().put("bid", bid));
            }
            jSONObject.put("vcards", arr);
        }
        return jSONObject;
    }

    protected class KfInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KfInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{KFInfoRequest.this}, this, changeQuickRedirect, false, "a44ab75b158ed5705d5d3a48d7c4f22a", 4611686018427387904L, new Class[]{KFInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{KFInfoRequest.this}, this, changeQuickRedirect, false, "a44ab75b158ed5705d5d3a48d7c4f22a", new Class[]{KFInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request merged) {
            if (PatchProxy.isSupport(new Object[]{request, merged}, this, changeQuickRedirect, false, "ab72fa76aa900fd0e4b9adc92b172aeb", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, merged}, this, changeQuickRedirect, false, "ab72fa76aa900fd0e4b9adc92b172aeb", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
                return;
            }
            // Nulls and requests of any other type fall through silently.
            if (request != null && merged != null && (request instanceof KFInfoRequest) && (merged instanceof KFInfoRequest)) {
                KFInfoRequest source = (KFInfoRequest) request;
                KFInfoRequest target = (KFInfoRequest) merged;
                // This holds the same lock that parseParams takes while it builds the array.
                synchronized (target.mBidParams) {
                    target.mBidParams.add(Long.valueOf(source.mSingleBid));
                }
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // A constant 500, read by the network layer's merge handling.
            return 500L;
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            // Unpatched, the key is the URL the enclosing request was built with.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a8c453348b01ce19c7bbd923e97cf5c", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a8c453348b01ce19c7bbd923e97cf5c", new Class[0], String.class) : KFInfoRequest.this.getUrl();
        }
    }
}
