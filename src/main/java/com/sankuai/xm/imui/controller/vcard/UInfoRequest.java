/*
 * Builds the request body for a batch of user ids, though each instance is created for one uid.
 * The constructor records that uid and attaches a merge policy. When one request is merged into
 * another, the policy appends the source's uid to the target's list. parseParams then adds the
 * target's own uid if it is missing and sends the list under "ul". Both steps lock the list
 * object, so a merge never runs in the middle of serialization.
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

public class UInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The uid this request was built for; merge copies it from a source request into the target's
     * list.
     */
    protected long mSingleUid;
    /**
     * Uids collected from merged requests. It starts empty and is the lock object shared by merge
     * and parseParams.
     */
    protected List<Long> mUidParams;

    public UInfoRequest(String url, long uid) {
        super(url, null);
        // If changeQuickRedirect holds a replacement, PatchProxy runs it and the constructor
        // returns here; the methods below use the same guard.
        if (PatchProxy.isSupport(new Object[]{url, new Long(uid)}, this, changeQuickRedirect, false, "65f0492f3b73691d0c5d1ebadef9c627", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(uid)}, this, changeQuickRedirect, false, "65f0492f3b73691d0c5d1ebadef9c627", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mUidParams = new ArrayList();
        this.mSingleUid = uid;
        setMergeRequest(new UInfoMergePolicy());
    }

    /**
     * Exposes the live list rather than a copy, so changes made through it are sent with the next
     * request body.
     */
    public List<Long> getUidParams() {
        return this.mUidParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78ac8f953b14e6c706ce0d1a1791f316", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78ac8f953b14e6c706ce0d1a1791f316", new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        synchronized (this.mUidParams) {
            // Only the own uid is checked for presence; uids that merge added stay as they are.
            // Example: built with uid 7 and merged with 3 and 5, the body is {"ul":[3,5,7]}.
            if (!this.mUidParams.contains(Long.valueOf(this.mSingleUid))) {
                this.mUidParams.add(Long.valueOf(this.mSingleUid));
            }
            jSONObject.put("ul", new JSONArray(this.mUidParams));
        }
        return jSONObject;
    }

    protected class UInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{UInfoRequest.this}, this, changeQuickRedirect, false, "57335984e40a5fecccb4d34679d78760", 4611686018427387904L, new Class[]{UInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UInfoRequest.this}, this, changeQuickRedirect, false, "57335984e40a5fecccb4d34679d78760", new Class[]{UInfoRequest.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public void merge(Request request, Request merged) {
            if (PatchProxy.isSupport(new Object[]{request, merged}, this, changeQuickRedirect, false, "20d385f49302e66b30c185700acd72e1", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, merged}, this, changeQuickRedirect, false, "20d385f49302e66b30c185700acd72e1", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
                return;
            }
            // A null request, or one of another type, is ignored without error.
            if (request != null && merged != null && (request instanceof UInfoRequest) && (merged instanceof UInfoRequest)) {
                UInfoRequest source = (UInfoRequest) request;
                UInfoRequest target = (UInfoRequest) merged;
                // This uses the same lock as parseParams, so the list cannot grow while it is
                // being copied into JSON.
                synchronized (target.mUidParams) {
                    target.mUidParams.add(Long.valueOf(source.mSingleUid));
                }
            }
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public long mergeInterval() {
            // Fixed at 500; the network layer that reads it decides what it means.
            return 500L;
        }

        @Override // com.sankuai.xm.network.httpurlconnection.merge.MergePolicy
        public String mergeKey() {
            // Without a patch, the key is the URL the enclosing request was constructed with.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c79665752dd3b071bc2dac9ee0358650", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c79665752dd3b071bc2dac9ee0358650", new Class[0], String.class) : UInfoRequest.this.getUrl();
        }
    }
}
