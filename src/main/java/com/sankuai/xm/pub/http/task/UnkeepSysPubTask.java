/*
 * Runnable that posts a request about one public account id to the endpoint built from id 109 and
 * reports through PubInfoHelper.onUnkeepSysPubRes. When a body arrives, its rescode is passed on
 * unchanged. A null body or any caught exception yields code 1, including unparsable JSON or a
 * missing "rescode". Both outcomes carry the id given at construction.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class UnkeepSysPubTask implements Runnable {
    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    private int mRetries = 0;

    public UnkeepSysPubTask(PubInfoHelper helper, long pubId, long uid, short appid, byte deviceType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mCookie = cookie;
    }

    @Override
    public void run() {
        unkeep(mPubId);
    }

    private void unkeep(long pubId) {
        try {
            // The URL follows the login SDK's test environment flag. It is built inside the try,
            // so a failure here still ends in the code 1 callback.
            String urlStr = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 109);
            JSONObject json = new JSONObject();
            json.put("su", pubId);
            // The uid goes in both the body and the "u" header, alongside the cookie, app id and
            // device type headers.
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
            // This is logged before the null check, so a missing body appears as result=null.
            PubLog.log("UnkeepSysPubTask.unkeep, url=" + urlStr + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                mHelper.onUnkeepSysPubRes(rescode, mPubId);
                return;
            }
        } catch (Exception e) {
            PubLog.error("UnkeepSysPubTask.unkeep, ex=" + e.toString());
        }

        // Reached only after a null body or a caught exception.
        mHelper.onUnkeepSysPubRes(1, mPubId);
    }
}
