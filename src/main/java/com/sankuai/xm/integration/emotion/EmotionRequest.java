/*
 * Builds an authenticated request for data on a set of emotion packages, each keyed by package id
 * with an optional version string. Requests to the same URL can be combined: the inner merge
 * policy copies one request's package map into another, and isMergeRequest stops offering a
 * request for merging once its map is large. merge and parseParams touch the shared package map
 * only inside synchronized blocks, and parseParams works on a copy taken under the lock. Every
 * method starts with a PatchProxy check that can take over the call before the body runs.
 */
package com.sankuai.xm.integration.emotion;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.httpurlconnection.merge.MergePolicy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7929786159451273624L);
    }

    /**
     * Maps package id to version. It may be null: parseParams then sends an empty packages object,
     * and merge creates a map on first use.
     */
    public Map<String, String> mPackageInfos;

    /**
     * Not final, so changing it at runtime moves the cut-off in isMergeRequest. With 20, integer
     * division gives a threshold of 10 entries.
     */
    public static int MAX_PACKAGE_ID_COUNT = 20;

    public EmotionRequest(String url, Map<String, String> packagesInfo) {
        super(url, null);
        if(PatchProxy.isSupport(new Object[]{url, packagesInfo}, this, changeQuickRedirect, 14966821)){
            PatchProxy.accessDispatch(new Object[]{url, packagesInfo}, this, changeQuickRedirect, 14966821);
            return;
        }
        // Keeps the caller's map itself, not a copy, so later merges into this request add entries
        // to that same map.
        this.mPackageInfos = packagesInfo;
        setMergeRequest(new EmotionRequestMergePolicy());
    }

    @Override
    public boolean isMergeRequest() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8276453)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8276453);
        }
        // With the default limit, a request already holding 10 or more packages returns false
        // here. Below that, the superclass decides.
        synchronized (this) {
            // Stop merging once half of the package id limit is reached
            if(mPackageInfos != null && mPackageInfos.size() >= MAX_PACKAGE_ID_COUNT / 2) {
                return false;
            }
        }
        return super.isMergeRequest();
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15802782)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15802782);
        }
        JSONObject object = new JSONObject();
        JSONObject subObject = new JSONObject();
        object.put("packages", subObject);
        Map<String, String> packageInfos = null;
        // Copying under the lock stops a concurrent merge from changing the map while it is turned
        // into JSON.
        synchronized (this) {
            if (mPackageInfos != null && mPackageInfos.size() > 0) {
                packageInfos = new HashMap<>(mPackageInfos);
            }
        }
        if (packageInfos != null && packageInfos.size() > 0) {
            for (Map.Entry<String, String> entry : packageInfos.entrySet()) {
                JSONObject sub = new JSONObject();
                // A null or empty version yields an empty object, e.g. {"a":"3","b":""} gives
                // {"packages":{"a":{"ver":"3"},"b":{}}}.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sub.put("ver", entry.getValue());
                }
                // Appending "" turns a null key into the string "null".
                subObject.put(entry.getKey() + "", sub);
            }
        }
        return object;
    }

    private final class EmotionRequestMergePolicy implements MergePolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EmotionRequestMergePolicy() {
            if(PatchProxy.isSupport(new Object[]{EmotionRequest.this}, this, changeQuickRedirect, 3098183)){
                PatchProxy.accessDispatch(new Object[]{EmotionRequest.this}, this, changeQuickRedirect, 3098183);
            }
        }

        // Copies the package infos of the first request into the second one
        @Override
        public void merge(Request request1, Request request2) {
            if(PatchProxy.isSupport(new Object[]{request1, request2}, this, changeQuickRedirect, 14115953)){
                PatchProxy.accessDispatch(new Object[]{request1, request2}, this, changeQuickRedirect, 14115953);
                return;
            }
            // Any pair that is not two EmotionRequests is left unchanged.
            if(!(request1 instanceof EmotionRequest) || !(request2 instanceof EmotionRequest)) return;
            EmotionRequest from = (EmotionRequest) request1, to = (EmotionRequest) request2;
            synchronized (EmotionRequest.this) {
                // A request built with a null map gets a fresh one. For ids present in both maps,
                // putAll keeps the version from the first request.
                if(to.mPackageInfos == null) {
                    to.mPackageInfos = new HashMap<>();
                }
                if(from.mPackageInfos != null) {
                    to.mPackageInfos.putAll(from.mPackageInfos);
                }
            }
        }

        @Override
        public String mergeKey() {
            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7616314)){
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7616314);
            }
            // Requests to the same URL produce the same merge key.
            return EmotionRequest.this.getUrl();
        }

        @Override
        public long mergeInterval() {
            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16586564)){
                return (long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16586564);
            }
            // Fixed for every emotion request, however many packages are queued.
            return 500;
        }
    }
}
