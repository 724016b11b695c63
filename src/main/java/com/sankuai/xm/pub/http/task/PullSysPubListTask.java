/*
 * Runnable that posts the user id and a cached list version to the endpoint built from id 107,
 * parses the reply into PubListItem entries and reports through PubInfoHelper.onPullSysPubListRes.
 * run only delegates to pullList. Each path through pullList ends in a callback call with one of
 * three results: code 0 with a list or null, the server's non-zero rescode, or code 1 when the
 * body is null or an exception is thrown.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullSysPubListTask implements Runnable {
    private PubInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    /**
     * Sent as "v" in the request. It is replaced by the server's "ver" once a rescode 0 reply
     * carries data, and whatever it holds at that point is passed back in the callback.
     */
    private String mVersion = null;
    private int mRetries = 0;

    public PullSysPubListTask(PubInfoHelper helper, long uid, short appid, byte deviceType, String cookie, String version) {
        mHelper = helper;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mCookie = cookie;
        mVersion = version;
    }

    @Override
    public void run() {
        pullList();
    }

    private void pullList() {
        try {
            // The URL depends on whether the login SDK is set to use the test environment.
            String urlStr = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 107);
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("v", mVersion);

            HttpRequest.keepAlive(true);
            // The uid, cookie, app id and device type go in headers, and the uid also goes in the
            // body. All of these values are fixed at construction.
            String result = HttpRequest.post(urlStr).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            PubLog.log("PullSysPubListTask.pullList, url=" + urlStr + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");
                    // A successful reply without "data" still counts as success: code 0, the
                    // version as it was sent, and a null list.
                    if (data == null) {
                        mHelper.onPullSysPubListRes(0, mVersion, null);
                        return;
                    }

                    // The version is replaced before "sub" is checked. So a reply with "ver" but
                    // no "sub" reports the new version with a null list, and an exception later in
                    // the loop reports code 1 with the new version.
                    mVersion = data.getString("ver");
                    JSONArray array = data.getJsonArray("sub");
                    if (array == null) {
                        mHelper.onPullSysPubListRes(0, mVersion, null);
                        return;
                    }

                    int size = array.length();
                    ArrayList<PubListItem> subList = new ArrayList<PubListItem>();
                    // Each entry needs "uid", "name" and "star", because the org.json getters
                    // throw on a missing key. One bad entry discards the whole list and ends in
                    // the code 1 callback.
                    for (int i = 0; i < size; i++) {
                        JSONObject sub = array.getJSONObject(i);
                        PubListItem item = new PubListItem();
                        item.pubId = sub.getLong("uid");
                        item.name = sub.getString("name");
                        item.star = sub.getInt("star");
                        // Every item built from this endpoint gets type 1.
                        item.type = 1;
                        subList.add(item);
                    }

                    mHelper.onPullSysPubListRes(0, mVersion, subList);
                    return;
                } else {
                    mHelper.onPullSysPubListRes(rescode, mVersion, null);
                    return;
                }
            }
        } catch (Exception e) {
            PubLog.error("PullSysPubListTask.pullList, ex=" + e.toString());
        }
        // Reached only when the body was null or an exception was caught.
        mHelper.onPullSysPubListRes(1, mVersion, null);
    }
}
