/*
 * Base for requests that send a set of long ids as one JSON array under a key each subclass
 * chooses. The constructor copies the ids into a HashSet, so duplicates collapse, and when built
 * as a single-id request it installs a merge policy keyed by URL. A merge adds one request's
 * mSingleId into the other request's set. parseParams locks the set, re-adds mSingleId and
 * serializes it.
 */
package com.sankuai.xm.im.vcard;

import android.support.annotation.NonNull;

import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按ID批量查询信息的请求基类，继承于ElephantAuthRequest.
 * 单个ID的请求会在合并间隔内合并为一次请求.
 */
public abstract class MultiInfoRequest extends ElephantAuthRequest {
    /**
     * Locked on itself in parseParams and in merges so that adds and serialization do not
     * interleave.
     */
    public Set<Long> mInfoList;
    public int mIdType;
    /**
     * Set by the subclass single-id constructors; 0 means none, which parseParams skips.
     */
    public long mSingleId;

    public MultiInfoRequest(String url, boolean bSingle, int idType, Collection<Long> info) {
        super(HttpConst.getUrl(url), null);

        mInfoList = new HashSet<>();
        mIdType = idType;
        if (info != null) {
            mInfoList.addAll(info);
        }

        if (bSingle) {
            setMergeRequest(new InfoMergePolicy());
        }
    }

    @NonNull
    public abstract String getParamKey();

    @Override
    public final JSONObject parseParams() throws JSONException {
        JSONObject params = new JSONObject();
        synchronized (mInfoList) {
            // Only positive ids are re-added; the contains check just avoids a redundant add,
            // since the set already ignores duplicates.
            if (mSingleId > 0 && !mInfoList.contains(mSingleId)) {
                mInfoList.add(mSingleId);
            }
            // The array follows HashSet iteration order, not insertion order.
            params.put(getParamKey(), new JSONArray(mInfoList));
        }
        return params;
    }

    public int getIdType() {
        return mIdType;
    }

    public final Set<Long> getInfoSet() {
        return mInfoList;
    }

    private class InfoMergePolicy implements MergePolicy {

        @Override
        public void merge(Request base, Request other) {
            if (base == null || other == null) {
                return;
            }

            if ((base instanceof MultiInfoRequest) && (other instanceof MultiInfoRequest)) {
                MultiInfoRequest baseMulti = (MultiInfoRequest) base;
                MultiInfoRequest otherMulti = (MultiInfoRequest) other;
                synchronized (otherMulti.getInfoSet()) {
                    // Only base's mSingleId moves across; other ids in base's set are not copied.
                    otherMulti.getInfoSet().add(baseMulti.mSingleId);
                }
            }
        }

        @Override
        public long mergeInterval() {
            return 500;
        }

        @Override
        public String mergeKey() {
            // Uses the enclosing request's URL, so user and group requests get different keys.
            return getUrl();
        }
    }
}
