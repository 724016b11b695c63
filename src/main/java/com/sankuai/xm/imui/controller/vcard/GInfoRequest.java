/*
 * Builds the request body for a batch of group ids, though each instance is created for only one
 * gid. The constructor stores that gid and attaches a merge policy. When the network layer merges
 * one request into another, the policy appends the source's gid to the target's list. parseParams
 * then adds the target's own gid if it is missing and sends the list under "gul". Both steps lock
 * the list itself, so merging and serializing never interleave.
 */
package com.sankuai.xm.imui.controller.vcard;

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
     * The one gid this request was built for; merge reads it from a source request and copies it
     * into the target's list.
     */
    protected long mSingleGid;
    /**
     * Ids collected from merged requests. It starts empty and only grows, through merge and then
     * through parseParams adding the own gid.
     */
    protected List<Long> mGidParams;

    public GInfoRequest(String url, long gid) {
        super(url, null);
        // When a replacement is registered in changeQuickRedirect, PatchProxy runs it in place of
        // this body and the constructor returns early; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[]{url, new Long(gid)}, this, changeQuickRedirect, false, "c6acecfca41339ee906075b5e91c9d68", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(gid)}, this, changeQuickRedirect, false, "c6acecfca41339ee906075b5e91c9d68", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mGidParams = new ArrayList();
        this.mSingleGid = gid;
        setMergeRequest(new GInfoMergePolicy());
    }

    /**
     * Hands out the live list, not a copy, so anything added through it is sent by the next
     * parseParams.
     */
    public List<Long> getGidParams() {
        return this.mGidParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8185295533cc9685c2cecc85a09d98b", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8185295533cc9685c2cecc85a09d98b", new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        synchronized (this.mGidParams) {
            // Only the own gid is checked for presence; ids that merge added are sent as they
            // stand. Example: built with gid 7 and merged with requests for 3 and 5, the list
            // becomes [3, 5, 7] and the body is {"gul":[3,5,7]}.
            if (!this.mGidParams.contains(Long.valueOf(this.mSingleGid))) {
                this.mGidParams.add(Long.valueOf(this.mSingleGid));
            }
            jSONObject.put("gul", new JSONArray(this.mGidParams));
        }
        return jSONObject;
    }

    protected class GInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{GInfoRequest.this}, this, changeQuickRedirect, false, "deb39e2311b7c74428d06362c6cd6202", 4611686018427387904L, new Class[]{GInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GInfoRequest.this}, this, changeQuickRedirect, false, "deb39e2311b7c74428d06362c6cd6202", new Class[]{GInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request merged) {
            if (PatchProxy.isSupport(new Object[]{request, merged}, this, changeQuickRedirect, false, "9683b1b061f6f095006d693e431abbf8", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, merged}, this, changeQuickRedirect, false, "9683b1b061f6f095006d693e431abbf8", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
                return;
            }
            // A null request, or one of another request type, is ignored without error.
            if (request != null && merged != null && (request instanceof GInfoRequest) && (merged instanceof GInfoRequest)) {
                GInfoRequest source = (GInfoRequest) request;
                GInfoRequest target = (GInfoRequest) merged;
                // This takes the same lock as parseParams, so an id cannot be added while the list
                // is being turned into JSON.
                synchronized (target.mGidParams) {
                    target.mGidParams.add(Long.valueOf(source.mSingleGid));
                }
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // Fixed at 500; how the interval is applied is up to the network layer that reads it.
            return 500L;
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            // Without a patch, the key is the URL that the enclosing request was constructed with.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48fbba77514b7b609d8837b19db11fc3", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48fbba77514b7b609d8837b19db11fc3", new Class[0], String.class) : GInfoRequest.this.getUrl();
        }
    }
}
