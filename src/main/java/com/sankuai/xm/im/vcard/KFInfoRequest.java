/*
 * Builds an authenticated request that asks for info on one or more bids and lets several such
 * requests to the same URL be merged. Each request carries its own mSingleBid plus a list,
 * mBidParams, into which the merge policy adds bids from older requests. When the request is sent,
 * parseParams adds the request's own bid if it is absent and writes every bid from the list into
 * the JSON body. Both the merge step and parseParams lock on the target request's list, so
 * additions and serialization do not interleave.
 */
package com.sankuai.xm.im.vcard;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KFInfoRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty. merge adds to it without a duplicate check, so the same bid can appear twice.
     * parseParams only avoids adding mSingleBid a second time.
     */
    protected List<Long> mBidParams;
    protected long mSingleBid;

    static {
        b.a("ad33feb350c820cdbe2ed9ff53d964e9");
    }

    public KFInfoRequest(String requestUrl, long singleBid) {
        // Java requires the super call first, so it runs even when a patch later takes over the
        // constructor body.
        super(requestUrl, null);
        if (PatchProxy.isSupport(new Object[]{requestUrl, new Long(singleBid)}, this, changeQuickRedirect, false, "bdfe050e0c33b7623a00d52c3221fc88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, new Long(singleBid)}, this, changeQuickRedirect, false, "bdfe050e0c33b7623a00d52c3221fc88");
            return;
        }
        mBidParams = new ArrayList<>();
        mSingleBid = singleBid;
        // The policy is an inner instance, so it is tied to this request and its URL.
        setMergeRequest(new KfInfoMergePolicy());
    }

    /**
     * Returns the live list, not a copy. Callers that change or iterate it should lock on it as
     * merge and parseParams do.
     */
    public List<Long> getBidParams() {
        return mBidParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "375823f23ff0ad37b844304f944db19c", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "375823f23ff0ad37b844304f944db19c");
        }
        JSONObject rootObj = new JSONObject();
        synchronized (mBidParams) {
            // contains works here because mSingleBid is autoboxed to Long, which compares by
            // value.
            if (!mBidParams.contains(mSingleBid)) {
                mBidParams.add(mSingleBid);
            }
            JSONArray vcards = new JSONArray();
            // Example: old request with bid 7 merged into new request with bid 9. The list is [7],
            // 9 is appended, and the body becomes {"vcards":[{"bid":7},{"bid":9}]}.
            for (Long bid : mBidParams) {
                vcards.put(new JSONObject().put("bid", bid));
            }
            rootObj.put("vcards", vcards);
        }
        return rootObj;
    }

    public class KfInfoMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KfInfoMergePolicy() {
        }

        @Override
        public String mergeKey() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69022a2c373f2c8df0880f84777e8f38", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69022a2c373f2c8df0880f84777e8f38");
            }
            // Only requests whose URLs are equal share a merge key, so requests to different
            // endpoints are never combined.
            return KFInfoRequest.this.getUrl();
        }

        @Override
        public long mergeInterval() {
            // Fixed merge window of 500, with no unit or scaling applied in this class.
            return 500;
        }

        @Override
        public void merge(Request oldRequest, Request newRequest) {
            if (PatchProxy.isSupport(new Object[]{oldRequest, newRequest}, this, changeQuickRedirect, false, "576230c26ec0644322ac98123592c8f1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{oldRequest, newRequest}, this, changeQuickRedirect, false, "576230c26ec0644322ac98123592c8f1");
                return;
            }
            // A missing request on either side makes merge a no-op.
            if (oldRequest == null || newRequest == null) {
                return;
            }
            // If either request is of another Request type, nothing is merged and the requests are
            // left unchanged.
            if ((oldRequest instanceof KFInfoRequest) && (newRequest instanceof KFInfoRequest)) {
                KFInfoRequest oldInfoReq = (KFInfoRequest) oldRequest;
                KFInfoRequest newInfoReq = (KFInfoRequest) newRequest;
                synchronized (newInfoReq.mBidParams) {
                    // Only the old request's own mSingleBid is copied, not the bids already in its
                    // list.
                    newInfoReq.mBidParams.add(oldInfoReq.mSingleBid);
                }
            }
        }
    }

}
