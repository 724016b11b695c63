/*
 * Builds an authenticated request whose JSON body lists pub ids under "pubIds", and lets several
 * such requests to the same URL be combined into one. Each instance holds an id list and, when
 * built with one id, a single id. Its merge policy copies a pending request's ids into a target
 * request, and parseParams later appends the target's own single id before serializing. Merging
 * and serializing both lock the id list's monitor. Most methods first ask PatchProxy whether a
 * replacement is registered and run that instead of their own body when one is.
 */
package com.sankuai.xm.ui.controller.vcard;

import com.sankuai.xm.network.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.ui.controller.vcard.PubInfoRequest.GInfoMergePolicy;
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
     * Read only when mHasSinglePid is true; the list constructor leaves it 0 and the flag false.
     */
    protected long mSinglePid;
    /**
     * Both parseParams and merge lock this list's monitor, but getPubParams returns the live list
     * without a copy or a lock.
     */
    protected List<Long> mPubParams;
    private boolean mHasSinglePid;

    public List<Long> getPubParams() {
        return this.mPubParams;
    }

    public PubInfoRequest(String url, long singlePid) {
        super(url, null);
        if (PatchProxy.isSupport(new Object[]{url, singlePid}, this, changeQuickRedirect, false, "13b792c53f75b87869257c7ea67b6627", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, singlePid}, this, changeQuickRedirect, false, "13b792c53f75b87869257c7ea67b6627", new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            // The single id is not put in the list here, so ids merged in later end up ahead of it
            // once parseParams appends it.
            this.mPubParams = new ArrayList();
            this.mSinglePid = singlePid;
            this.mHasSinglePid = true;
            // Each request installs its own policy instance, whose mergeKey is this request's URL.
            this.setMergeRequest(new GInfoMergePolicy());
        }

    }

    public PubInfoRequest(String url, ArrayList<Long> pubIds) {
        super(url, null);
        if (PatchProxy.isSupport(new Object[]{url, pubIds}, this, changeQuickRedirect, false, "ae931d26c0c8f665f77007a45252ba61", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, pubIds}, this, changeQuickRedirect, false, "ae931d26c0c8f665f77007a45252ba61", new Class[]{String.class, ArrayList.class}, Void.TYPE);
        } else {
            this.mPubParams = new ArrayList();
            // addAll copies the elements, so later changes to the caller's ArrayList do not reach
            // this request; a null pubIds throws NullPointerException.
            this.mPubParams.addAll(pubIds);
            this.setMergeRequest(new GInfoMergePolicy());
        }

    }

    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9d31163a7fdcd1d904388d89b14dd37", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9d31163a7fdcd1d904388d89b14dd37", new Class[0], JSONObject.class);
        } else {
            JSONObject params = new JSONObject();
            // Taking the same monitor as merge keeps ids from being added while the body is being
            // built.
            synchronized(this.mPubParams) {
                // The contains check keeps repeated calls from appending the single id twice,
                // while other duplicates, such as those from merges, stay. Example: single id 5
                // and list [3, 7] after a merge give pubIds [3, 7, 5].
                if (this.mHasSinglePid && !this.mPubParams.contains(this.mSinglePid)) {
                    this.mPubParams.add(this.mSinglePid);
                }

                params.put("pubIds", new JSONArray(this.mPubParams));
                return params;
            }
        }
    }

    public void finalize() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e565c3259aed3e83ac40ac45bbb51f12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e565c3259aed3e83ac40ac45bbb51f12", new Class[0], Void.TYPE);
        } else {
            super.finalize();
            // The list is assigned only in the constructors' unpatched branch, so it may be null
            // here.
            if (this.mPubParams != null) {
                this.mPubParams.clear();
            }

        }
    }

    protected class GInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GInfoMergePolicy() {
            if (PatchProxy.isSupport(new Object[]{PubInfoRequest.this}, this, changeQuickRedirect, false, "d5c3e234a1e352de9983902a3a0e1c95", 4611686018427387904L, new Class[]{PubInfoRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PubInfoRequest.this}, this, changeQuickRedirect, false, "d5c3e234a1e352de9983902a3a0e1c95", new Class[]{PubInfoRequest.class}, Void.TYPE);
            }

        }

        // Adds the pending request's ids, and its single id when it has one, to the id list of
        // the request it is merged into.
        public void merge(Request pending, Request target) {
            if (PatchProxy.isSupport(new Object[]{pending, target}, this, changeQuickRedirect, false, "7c718c4bdd1a7658e27af516bf4b8c0c", 4611686018427387904L, new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pending, target}, this, changeQuickRedirect, false, "7c718c4bdd1a7658e27af516bf4b8c0c", new Class[]{HttpJsonRequest.class, HttpJsonRequest.class}, Void.TYPE);
            } else if (pending != null && target != null && pending instanceof PubInfoRequest && target instanceof PubInfoRequest) {
                PubInfoRequest pendingRequest = (PubInfoRequest)pending;
                PubInfoRequest targetRequest = (PubInfoRequest)target;
                List<Long> ids = new ArrayList<Long>();
                // The pending ids are copied under the pending list's lock, and that lock is
                // released before the target's is taken, so one merge never holds both monitors at
                // once.
                synchronized(pendingRequest.mPubParams) {
                    ids.addAll(pendingRequest.mPubParams);
                }
                // The single id is appended explicitly because it is only in the pending list if
                // parseParams already ran on that request, in which case the target receives it
                // twice.
                if (pendingRequest.mHasSinglePid) {
                    ids.add(pendingRequest.mSinglePid);
                }
                synchronized(targetRequest.mPubParams) {
                    targetRequest.mPubParams.addAll(ids);
                }
            }
        }

        /**
         * A constant, so every request of this class uses the same interval whatever its URL.
         */
        public long mergeInterval() {
            return 500L;
        }

        public String mergeKey() {
            // Keys on the enclosing request's URL, so only requests built with an equal url string
            // share a key.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6959defbe02b42d60b12a480fc3f43b7", 4611686018427387904L, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6959defbe02b42d60b12a480fc3f43b7", new Class[0], String.class) : PubInfoRequest.this.getUrl();
        }
    }
}
