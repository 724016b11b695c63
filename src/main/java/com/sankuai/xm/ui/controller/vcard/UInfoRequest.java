/*
 * Builds an authenticated request whose JSON body lists user ids under "ul", with a merge policy
 * that folds other requests' uids into one request. Each instance is created for one uid. Merging
 * adds a pending request's uid to the target's list, and parseParams appends the target's own uid
 * before serializing. Merge and parseParams both lock the list's monitor. Most methods first ask
 * PatchProxy for a registered replacement and run it instead when one exists.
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

public class UInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always sent in the body, because parseParams appends it whenever the list lacks it.
     */
    protected long mSingleUid;
    /**
     * Filled only by merge and parseParams; getUidParams returns this live list.
     */
    protected List<Long> mUidParams;

    public List<Long> getUidParams() {
        return this.mUidParams;
    }

    public UInfoRequest(String url, long singleUid) {
        super(url, null);
        if (PatchProxy.isSupport(new Object[]{url, singleUid}, this, changeQuickRedirect, false, "957d6f3bad43ab8a75c6bdd5b00403d0", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, singleUid}, this, changeQuickRedirect, false, "957d6f3bad43ab8a75c6bdd5b00403d0", new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            // The list starts empty and the own uid is not put in it here, so merged uids come
            // before it in the body.
            this.mUidParams = new ArrayList();
            this.mSingleUid = singleUid;
            this.setMergeRequest(new UInfoMergePolicy());
        }

    }

    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33f138795b4fc12a0bbbafc20fc0ca06", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33f138795b4fc12a0bbbafc20fc0ca06", new Class[0], JSONObject.class);
        } else {
            JSONObject params = new JSONObject();
            synchronized(this.mUidParams) {
                // Example: own uid 1 and merges of uids 2 and 3 give the list [2, 3], so the body
                // becomes ul [2, 3, 1]; a second call finds 1 and adds nothing. contains compares
                // the boxed Long by value.
                if (!this.mUidParams.contains(this.mSingleUid)) {
                    this.mUidParams.add(this.mSingleUid);
                }

                params.put("ul", new JSONArray(this.mUidParams));
                return params;
            }
        }
    }

    public void finalize() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "727493ab1b9c6861118d64ec8eec579d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "727493ab1b9c6861118d64ec8eec579d", new Class[0], Void.TYPE);
        } else {
            super.finalize();
            // The list is assigned only in the constructor's unpatched branch, so it may be null
            // here.
            if (this.mUidParams != null) {
                this.mUidParams.clear();
            }

        }
    }

    protected class UInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{UInfoRequest.this}, this, changeQuickRedirect, false, "010144dace23fac3b737f71c50b8a410", 4611686018427387904L, new Class[]{UInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UInfoRequest.this}, this, changeQuickRedirect, false, "010144dace23fac3b737f71c50b8a410", new Class[]{UInfoRequest.class}, Void.TYPE);
            }

        }

        // Adds the pending request's single uid to the uid list of the request it is merged into.
        public void merge(Request pending, Request target) {
            if (PatchProxy.isSupport(new Object[]{pending, target}, this, changeQuickRedirect, false, "57985d18f29d99e88b6168ab5cc2055f", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pending, target}, this, changeQuickRedirect, false, "57985d18f29d99e88b6168ab5cc2055f", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
            } else if (pending != null && target != null && pending instanceof UInfoRequest && target instanceof UInfoRequest) {
                UInfoRequest pendingRequest = (UInfoRequest)pending;
                UInfoRequest targetRequest = (UInfoRequest)target;
                // Only the pending request's own uid is copied; ids already in its list are not.
                // add keeps duplicates, so two pending requests for uid 2 leave [2, 2].
                synchronized(targetRequest.mUidParams) {
                    targetRequest.mUidParams.add(pendingRequest.mSingleUid);
                }
            }
        }

        /**
         * A constant, so every request of this class uses the same interval.
         */
        public long mergeInterval() {
            return 500L;
        }

        public String mergeKey() {
            // Keys on the enclosing request's URL, so only requests built with an equal url string
            // share a key.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f61821bccd3af3b50bafea4291131aa0", 4611686018427387904L, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f61821bccd3af3b50bafea4291131aa0", new Class[0], String.class) : UInfoRequest.this.getUrl();
        }
    }
}
