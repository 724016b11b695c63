/*
 * Runnable that posts a subscribe request for one public account id to the endpoint built from id
 * 104 and reports through PubInfoHelper.onSubscribeRes. When a body arrives, the server's rescode
 * is passed on unchanged. A null body or any caught exception yields code 1, including a body that
 * is not JSON or has no "rescode". The callback always carries the id given at construction.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class SubscribePubTask implements Runnable {
    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    private int mRetries = 0;

    public SubscribePubTask(PubInfoHelper helper, long pubId, long uid, short appid, byte deviceType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mCookie = cookie;
    }

    @Override
    public void run() {
        // subscribe takes the id as a parameter, but the callback uses mPubId. The two are equal
        // because run passes mPubId.
        subscribe(mPubId);
    }

    private void subscribe(long pubId) {
        try {
            // The URL follows the login SDK's test environment flag. It is built inside the try,
            // so a failure here still ends in the code 1 callback.
            String urlStr = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 104);
            JSONObject json = new JSONObject();
            json.put("su", pubId);
            json.put("u", mUid);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(urlStr).
                    connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            // This is logged before the null check, so a missing body shows up as result=null.
            PubLog.log("SubscribePubTask.subscribe, url=" + urlStr + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                mHelper.onSubscribeRes(rescode, mPubId);
                return;
            }
        } catch (Exception e) {
            PubLog.error("SubscribePubTask.subscribe, ex=" + e.toString());
        }

        // Reached only after a null body or a caught exception.
        mHelper.onSubscribeRes(1, mPubId);
    }
}
