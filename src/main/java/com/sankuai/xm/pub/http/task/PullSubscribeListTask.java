/*
 * Pulls the user's subscription list with an HTTP POST carrying the caller's version string. The
 * result goes to PubInfoHelper.onPullSubscribeListRes as a code, a version and either a list of
 * PubListItem or null. On success, the version under data.ver replaces mVersion before the
 * callback, and a non-zero rescode is forwarded. A null body or any exception reports code 1 with
 * whatever mVersion holds at that point. Each run makes one attempt.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullSubscribeListTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    /**
     * Starts as the caller's version and is overwritten by the server's ver once a success
     * response is parsed, so later callbacks from this instance report the new value.
     */
    private String mVersion = null;

    private int mRetries = 0;

    public PullSubscribeListTask(PubInfoHelper helper, long uid, short appId, byte devType, String cookie, String version) {
        mHelper = helper;
        mUid = uid;
        mAppid = appId;
        mDeviceType = devType;
        mCookie = cookie;
        mVersion = version;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7364, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7364, new Class[0], void.class);
            return;
        }
        pullList();
    }

    private void pullList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7365, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7365, new Class[0], void.class);
            return;
        }
        try {
            String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 106);
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            // The body sends the user id under "u" and the current version under "v".
            json.put("v", mVersion);

            HttpRequest.keepAlive(true);   //开启长连接
            String result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            PubLog.log("PullSubscribeListTask.pullList, url=" + url + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);

            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                if(rescode == 0){
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");
                    // A success with no data object reports code 0 and keeps the request version.
                    if(data == null){
                        mHelper.onPullSubscribeListRes(0, mVersion, null);
                        return;
                    }

                    // The server version replaces mVersion before the array is read, so even the
                    // no-array callback below reports it.
                    mVersion = data.getString("ver");
                    JSONArray array = data.getJsonArray("sub");
                    if(array != null){
                        int len = array.length();
                        ArrayList<PubListItem> listItems = new ArrayList<PubListItem>();
                        for(int i = 0; i < len; i++){
                            // These org.json getters throw on a missing or mistyped field, which
                            // sends the whole pull to the code-1 callback below and drops the
                            // items already built.
                            JSONObject item = array.getJSONObject(i);
                            PubListItem listItem = new PubListItem();
                            listItem.pubId = item.getLong("uid");
                            listItem.name = item.getString("name");
                            // Every item gets type 2; only uid and name come from the response.
                            listItem.type = 2;
                            listItems.add(listItem);
                        }
                        mHelper.onPullSubscribeListRes(0, mVersion, listItems);
                        return;
                    }else{
                        mHelper.onPullSubscribeListRes(0, mVersion, null);
                        return;
                    }
                }else{
                    mHelper.onPullSubscribeListRes(rescode, mVersion, null);
                    return;
                }
            }
        } catch (Exception ex) {
            PubLog.error("PullSubscribeListTask.pullList, ex=" + ex.toString());
        }
        // Reached after a null body or an exception; if parsing failed after ver was read,
        // mVersion already holds the server's value here.
        mHelper.onPullSubscribeListRes(1, mVersion, null);
    }

}
