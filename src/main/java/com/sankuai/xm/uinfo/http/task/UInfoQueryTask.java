/*
 * Queries user profiles over HTTP and reports them to UInfoMgr.onQueryUInfoRes as a map from uid
 * to UInfoSDK.UInfoItem. The uids come from one of two places. If setQueryBatchUinfos is called
 * before run, its list is used and the result is flagged as a batch callback; otherwise initData
 * drains the pending set from UInfoMgr.getQueryUInfoRequests. createJsonArray turns mUids into the
 * request list, seeds the result map with a null entry per uid and empties mUids. Every callback
 * carries the batch flag, so UInfoMgr can tell the two sources apart.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.ConcurrentHashSet;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// UINFO查询
public class UInfoQueryTask extends BaseTask {

    private UInfoMgr mUInfoMgr = null;
    private long mMyUid = 0;
    private short mAppid = (short) 0;
    private String mCookie = null;
    private boolean mIsBatchQueryCallBack = false;
    /**
     * Filled before the request is built and emptied by createJsonArray once the request list
     * exists.
     */
    private List<Long> mUids = new ArrayList<>();
    //用来返回的查询结果Map<uid,UInfoItem>
    private HashMap<Long, UInfoSDK.UInfoItem> mResUinfos = new HashMap<Long, UInfoSDK.UInfoItem>();

    public UInfoQueryTask(UInfoMgr m, long myUid, short appid, String cookie) {
        super("QueryUInfoTask");
        mUInfoMgr = m;
        mMyUid = myUid;
        mAppid = appid;
        mCookie = cookie;
    }

    /**
     * Switches the task to batch mode, in which initData skips the shared pending set. Calling it
     * again appends, and a duplicate uid is sent twice but shares one map entry.
     */
    public void setQueryBatchUinfos(List<Long> lstUids) {
        mUids.addAll(lstUids);
        mIsBatchQueryCallBack = true;
    }

    private void initData() {
        if (!mIsBatchQueryCallBack) {
            // The set is taken from UInfoMgr and cleared after copying, so this task consumes
            // those pending uids. A null or empty set leaves mUids empty, and run then reports 1.
            ConcurrentHashSet<Long> tmpUids = mUInfoMgr.getQueryUInfoRequests(true);
            if (tmpUids == null || tmpUids.isEmpty()) {
                return;
            }
            for (Long uid : tmpUids) {
                mUids.add(uid);
            }
            tmpUids.clear();
        }
    }

    @Override
    public void run() {
        super.run();

        String url = UInfoConst.getUrl(4);
        String result = null;

        try {
            // initData runs inside the try, so an exception while draining the pending set still
            // ends in the code-1 callback.
            initData();
            JSONArray jsonArray = createJsonArray();
            if (jsonArray == null) {
                // Nothing to query: reports 1 with an empty map, since no uids were seeded.
                mUInfoMgr.onQueryUInfoRes(1, mResUinfos, mIsBatchQueryCallBack);
                return;
            }

            JSONObject json = new JSONObject();
            json.put("ul", jsonArray);

            UInfoLog.log("QueryUInfoTask.run, url=" + url + ", json=" + json.toString()
                    + ", myUid=" + mMyUid + ", ai=" + mAppid);

            HttpRequest.keepAlive(true);
            result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1))
                    .send(json.toString()).body();
            if (result != null) {
                UInfoLog.log("QueryUInfoTask.run, result=" + result);

                JSONObjectWrapper wrapper = new JSONObjectWrapper(result);

                // error code
                int resCode = wrapper.getInt("rescode");
                if (resCode == 0) { // success
                    JSONArray array = wrapper.getJsonArray("data");
                    if (array != null && array.length() > 0) {
                        //解析UInfo
                        for (int i = 0; i < array.length(); i++) {
                            JSONObjectWrapper uinfo = new JSONObjectWrapper(array.getJSONObject(i));
                            if (uinfo != null) {
                                UInfoSDK.UInfoItem item = new UInfoSDK.UInfoItem();
                                item.uid = uinfo.getLong("uid");
                                item.mobile = uinfo.getString("mobile");
                                item.nick = uinfo.getString("name");//http接口返回为name字段
                                item.passport = uinfo.getString("passport");
                                item.address = uinfo.getString("addr");
                                item.age = uinfo.getInt("age");
                                item.avatar = uinfo.getString("avatarUrl");
                                item.avatar_big = uinfo.getString("bigAvatarUrl");
                                // The local clock is stored instead of a server stamp, so the
                                // value records when this client fetched the profile.
                                item.stamp = System.currentTimeMillis();
                                item.sex = uinfo.getInt("gender");
                                item.status = (short)uinfo.getInt("status");
                                item.user_type = (short)uinfo.getInt("type");
                                item.cid = uinfo.getInt("cid");

                                // Overwrites the null placeholder for a requested uid. For
                                // example, asking for 10 and 20 when only 10 comes back yields
                                // {10: item, 20: null}. A uid the server returns without being
                                // asked for is added as well.
                                mResUinfos.put(item.uid, item);
                            }
                        }
                    }

                    // callback
                    mUInfoMgr.onQueryUInfoRes(0, mResUinfos, mIsBatchQueryCallBack);
                    // Only a zero rescode returns here. A non-zero rescode falls through to the
                    // code-1 callback rather than reporting the server's code.
                    return;
                }
            }
        } catch (Exception e) {
            UInfoLog.error("QueryUInfoTask.run, e=" + e.getMessage());
        }

        // Reached on a null body, a non-zero rescode or an exception. The map still holds the null
        // placeholders, plus any items put before an exception.
        mUInfoMgr.onQueryUInfoRes(1, mResUinfos, mIsBatchQueryCallBack);
    }

    private JSONArray createJsonArray() {
        // An empty list returns null, which run reports as code 1.
        if (mUids == null || mUids.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            int i = 0;
            for (long uid : mUids) {
                // Each requested uid is seeded with null, so the callback's map lists every uid
                // asked for, found or not.
                mResUinfos.put(uid, null);
                jsonArray.put(i, uid);
                i++;
            }
            UInfoLog.log("QueryUInfoTask.createJsonArray:mUids.size = " + mUids.size() + ",stamp:" + System.currentTimeMillis());
            //清空返回查询的UInfo列表
            mUids.clear();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException discards the partial array and run reports 1. mResUinfos keeps the
            // placeholders already put, and mUids is not cleared.
            jsonArray = null;
        }
        return jsonArray;
    }
}
