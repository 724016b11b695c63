/*
 * Fetches the menu for one id with an HTTP POST and hands it to PubInfoHelper.onQueryPubMenuRes as
 * the JSON text of the data.menu array. A success with no menu array gives code 0 and null. Every
 * other outcome ends with code 1 and null: a non-zero server rescode, a null body, or an
 * exception. Each run makes one attempt with no retry.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullPubMenuTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;

    public PullPubMenuTask(PubInfoHelper helper, long pubId, long uid, short appId, byte devType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appId;
        mDeviceType = devType;
        mCookie = cookie;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7359, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7359, new Class[0], void.class);
            return;
        }
        getPubMenu();
    }

    private void getPubMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7360, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7360, new Class[0], void.class);
            return;
        }
        try {
            String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 102);
            JSONObject json = new JSONObject();
            // The body carries the requested id under "u"; the caller's identity goes in the
            // headers.
            json.put("u", mPubId);

            HttpRequest.keepAlive(true);   //开启长连接
            String result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            // Logged before parsing, so a null body also shows up in the log.
            PubLog.log("PullPubMenuTask.getPubMenu, url=" + url + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);

            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                // Only rescode 0 is handled; any other value drops out of this if and reaches the
                // code-1 callback below, so the server's own code is not passed on.
                if(rescode == 0){
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");

                    JSONArray menu = data.getJsonArray("menu");
                    if(menu != null){
                        // The array is re-serialised with toString, so the helper receives JSON
                        // text rather than parsed objects.
                        mHelper.onQueryPubMenuRes(0, mPubId, menu.toString());
                        return;
                    }else{
                        // A success without a menu array still reports code 0, which lets the
                        // helper tell an empty menu apart from a failure.
                        mHelper.onQueryPubMenuRes(0, mPubId, null);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            PubLog.error("PullPubMenuTask.getPubMenu, ex=" + ex.getMessage());
        }
        mHelper.onQueryPubMenuRes(1, mPubId, null);
    }

}
