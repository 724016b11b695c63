/*
 * Builds a request body listing public-account ids under "pubIds". One constructor takes a single
 * pid and the other copies a whole list; mHasSinglePid records which one was used. The merge
 * policy copies a source request's list, plus its single pid when it has one, into the target's
 * list. parseParams appends the target's own pid only when it was built with one. Each access
 * locks the list it touches, one list at a time.
 */
package com.sankuai.xm.imui.controller.vcard;

import com.sankuai.xm.network.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.imui.controller.vcard.PubInfoRequest.GInfoMergePolicy;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The id from the single-id constructor; it is left at its default when the list constructor
     * is used, and mHasSinglePid tells the two cases apart.
     */
    protected long mSinglePid;
    /**
     * Ids to send. It is seeded by the list constructor and extended by merge, and it is the lock
     * that merge and parseParams share.
     */
    protected List<Long> mPubParams;
    /**
     * True only after the single-id constructor; parseParams and merge consult it so a list-built
     * request never sends a default pid.
     */
    private boolean mHasSinglePid;

    public PubInfoRequest(String url, long pid) {
        super(url, null);
        // When changeQuickRedirect holds a replacement, PatchProxy runs it and this body is
        // skipped; each method and constructor here opens the same way.
        if (PatchProxy.isSupport(new Object[]{url, new Long(pid)}, this, changeQuickRedirect, false, "74acd3beac1950ec5b803a9480ff68d4", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(pid)}, this, changeQuickRedirect, false, "74acd3beac1950ec5b803a9480ff68d4", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mPubParams = new ArrayList();
        this.mSinglePid = pid;
        this.mHasSinglePid = true;
        setMergeRequest(new GInfoMergePolicy());
    }

    public PubInfoRequest(String url, ArrayList<Long> pubIds) {
        super(url, null);
        if (PatchProxy.isSupport(new Object[]{url, pubIds}, this, changeQuickRedirect, false, "fdfd28dec7b32e5e9f9115c0f62cf12e", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, pubIds}, this, changeQuickRedirect, false, "fdfd28dec7b32e5e9f9115c0f62cf12e", new Class[]{String.class, ArrayList.class}, Void.TYPE);
            return;
        }
        this.mPubParams = new ArrayList();
        // The given ids are copied into a new list, so later changes to the caller's ArrayList do
        // not reach this request.
        this.mPubParams.addAll(pubIds);
        setMergeRequest(new GInfoMergePolicy());
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Long> getPubParams() {
        return this.mPubParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e23e8619d7c49706d05b52cde284080", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e23e8619d7c49706d05b52cde284080", new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        synchronized (this.mPubParams) {
            // Example: built with pid 4 and merged with a list-built request for [5, 6], the list
            // is [5, 6] and the body is {"pubIds":[5,6,4]}. Had it been built from a list, nothing
            // would be appended here.
            if (this.mHasSinglePid && !this.mPubParams.contains(Long.valueOf(this.mSinglePid))) {
                this.mPubParams.add(Long.valueOf(this.mSinglePid));
            }
            jSONObject.put("pubIds", new JSONArray(this.mPubParams));
        }
        return jSONObject;
    }

    protected class GInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{PubInfoRequest.this}, this, changeQuickRedirect, false, "627bdbc11bf4097c31e4f24f48c426bb", 4611686018427387904L, new Class[]{PubInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PubInfoRequest.this}, this, changeQuickRedirect, false, "627bdbc11bf4097c31e4f24f48c426bb", new Class[]{PubInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request merged) {
            if (PatchProxy.isSupport(new Object[]{request, merged}, this, changeQuickRedirect, false, "179ad3eff6baa29a46b9d37099e24e76", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, merged}, this, changeQuickRedirect, false, "179ad3eff6baa29a46b9d37099e24e76", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
                return;
            }
            // Nulls and requests of other types are skipped without error.
            if (request != null && merged != null && (request instanceof PubInfoRequest) && (merged instanceof PubInfoRequest)) {
                PubInfoRequest source = (PubInfoRequest) request;
                PubInfoRequest target = (PubInfoRequest) merged;
                // The ids in the source's list are copied, plus its single id when it has one.
                List<Long> ids = new ArrayList<Long>();
                // Gathering into a local list first means the source lock is released before the
                // target lock is taken, so two requests merging into each other at the same time
                // never hold both locks.
                synchronized (source.mPubParams) {
                    ids.addAll(source.mPubParams);
                }
                if (source.mHasSinglePid) {
                    ids.add(Long.valueOf(source.mSinglePid));
                }
                // This takes the same lock parseParams holds while serializing; ids are appended
                // without any presence check.
                synchronized (target.mPubParams) {
                    target.mPubParams.addAll(ids);
                }
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // A fixed 500, read by the network layer's merge handling.
            return 500L;
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            // Unpatched, the key is the URL passed to the enclosing request's constructor.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d25bde392d617f327a2d418026450fae", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d25bde392d617f327a2d418026450fae", new Class[0], String.class) : PubInfoRequest.this.getUrl();
        }
    }
}
