/*
 * Looks up user profiles for a given array of uids in one HTTP request and returns them to
 * UInfoMgr.onQueryUInfoBatchRes as an array. run builds {"ul":[uids]} and posts it with the
 * caller's uid and cookie as headers and a fixed "dt" of 1. It then parses each element of the
 * response's "data" array into a UInfoSDK.UInfoItem at the same index. Unlike UInfoQueryTask, it
 * reads the nickname from "nick" and keeps the server's "stamp", and it does not fill status,
 * user_type or cid.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONArray;
import org.json.JSONObject;

// UINFO查询
public class UInfoBatchQueryTask extends BaseTask {

    /**
     * onQueryUInfoBatchRes is called once per run: with 0 and the parsed items on success, or with a
     * nonzero code and null on a null body, an error code or an exception.
     */
    private UInfoMgr mUInfoMgr = null;
    private long mMyUid = 0;
    private long[] mUids;
    private short mAppid = (short) 0;
    private String mCookie = null;

    public UInfoBatchQueryTask(UInfoMgr m, long myUid, long[] uids, short appid, String cookie) {
        super("QueryUInfoTask");
        mUInfoMgr = m;
        mMyUid = myUid;
        mUids = uids;
        mAppid = appid;
        mCookie = cookie;
    }

    @Override
    public void run() {
        super.run();

        String url = UInfoConst.getUrl(4);
        String result = null;
        UInfoSDK.UInfoItem[] infos = null;
        // Starts at -1, so a null body or an exception reports -1. Only a parsed response changes
        // it.
        int code = -1;

        try {
            JSONArray jsonArray = new JSONArray();
            // A null mUids throws here and is reported below as a failure. An empty one still
            // sends an empty "ul" list.
            for (int i = 0; i < mUids.length; i++) {
                // Indices follow mUids, so {7, 9} is sent as {"ul":[7,9]}.
                jsonArray.put(i, mUids[i]);
            }

            JSONObject json = new JSONObject();
            json.put("ul", jsonArray);

            UInfoLog.log("QueryUInfoTask.run, url=" + url + ", json=" + json.toString());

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
                    // A success with a missing or empty data array leaves infos null, so the
                    // callback gets 0 with null rather than an empty array.
                    if (array != null && array.length() > 0) {
                        //解析UInfo
                        infos = new UInfoSDK.UInfoItem[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObjectWrapper uinfo = new JSONObjectWrapper(array.getJSONObject(i));
                            if (uinfo != null) {
                                infos[i] = new UInfoSDK.UInfoItem();
                                infos[i].uid = uinfo.getLong("uid");
                                infos[i].mobile = uinfo.getString("mobile");
                                infos[i].nick = uinfo.getString("nick");
                                infos[i].passport = uinfo.getString("passport");
                                infos[i].address = uinfo.getString("addr");
                                infos[i].age = uinfo.getInt("age");
                                infos[i].avatar = uinfo.getString("avatarUrl");
                                infos[i].avatar_big = uinfo.getString("bigAvatarUrl");
                                // The server-supplied stamp is kept here, whereas UInfoQueryTask
                                // stamps items with the local clock.
                                infos[i].stamp = uinfo.getLong("stamp");
                                infos[i].sex = uinfo.getInt("gender");
                            }
                        }
                    }

                    // success result
                    code = 0;
                } else {
                    // A non-zero server rescode is passed to the caller unchanged.
                    code = resCode;
                }
            }
        } catch (Exception e) {
            // Logged here; the caller gets a failure result below.
            UInfoLog.error("QueryUInfoTask.run, e=" + e.getMessage());
        }
        // callback
        mUInfoMgr.onQueryUInfoBatchRes(code, code == 0 ? infos : null);
    }
}
