/*
 * Builds the JSON body for an authenticated request that sends a list of public ids, and lets
 * pending requests to the same URL be combined. The ids come from either a list or a single id
 * given to a constructor. parseParams folds the single id into the list and writes the list under
 * "pubIds". The inner merge policy copies an older request's ids into a newer one, so one request
 * carries both sets. Each read or write of a request's id list locks on that list.
 */
package com.sankuai.xm.im.vcard;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubInfoRequest extends ElephantAuthRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Other requests' merge calls append to this list, so access goes through synchronized blocks
     * on it.
     */
    protected List<Long> mPubParams;

    /**
     * Zero means no single id; it is added to the list only when parseParams runs.
     */
    protected long mSinglePid;

    public PubInfoRequest(String pathApi, ArrayList<Long> pubIds) {
        super(pathApi, null);
        mPubParams = new ArrayList<>();
        mPubParams.addAll(pubIds);
        setMergeRequest(new GInfoMergePolicy());
    }

    public PubInfoRequest(String pathApi, long pid) {
        super(pathApi, null);
        mPubParams = new ArrayList<>();
        mSinglePid = pid;
        setMergeRequest(new GInfoMergePolicy());
    }

    public List<Long> getPubParams() {
        return mPubParams;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        JSONObject json = new JSONObject();
        synchronized (mPubParams) {
            // Example: single id 7 and list [3] give [3, 7]; a second call adds nothing because of
            // the contains check.
            if (mSinglePid != 0 && !mPubParams.contains(mSinglePid)) {
                mPubParams.add(mSinglePid);
            }
            json.put("pubIds", new JSONArray(mPubParams));
        }
        return json;
    }

    public class GInfoMergePolicy implements MergePolicy {

        @Override
        public String mergeKey() {
            // Only requests with the same URL share a key and can be merged.
            return getUrl();
        }

        @Override
        public long mergeInterval() {
            return 500L;
        }

        @Override
        public void merge(Request oldPacket, Request newPacket) {
            if (oldPacket == null || newPacket == null) {
                return;
            }
            if (oldPacket instanceof PubInfoRequest && newPacket instanceof PubInfoRequest) {
                PubInfoRequest request1 = (PubInfoRequest) oldPacket;
                PubInfoRequest request2 = (PubInfoRequest) newPacket;
                // The ids in the old request's list are copied, plus its single id when it has one.
                List<Long> ids = new ArrayList<>();
                synchronized (request1.mPubParams) {
                    ids.addAll(request1.mPubParams);
                }
                // The old request's single id may not have been folded into its list yet, so it is
                // copied here too.
                if (request1.mSinglePid != 0) {
                    ids.add(request1.mSinglePid);
                }
                // Example: old list [1] with single id 2, new list [5] gives a new list of [5, 1,
                // 2].
                synchronized (request2.mPubParams) {
                    request2.mPubParams.addAll(ids);
                }
            }
        }
    }
}
