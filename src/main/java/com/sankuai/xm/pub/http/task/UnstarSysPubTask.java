/*
 * Runnable that posts the user id and one public account id to the endpoint built from id 111. It
 * reports through PubInfoHelper.onStarSysPubRes, the same callback the star task uses, but with
 * the flag values swapped: false when a body arrives and true on failure. Any body is passed on
 * with its rescode, whatever that code is. A null body or a caught exception yields code 1 with
 * the requested id.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class UnstarSysPubTask implements Runnable {
    private PubInfoHelper mHelper = null;
    private long mMyUid;
    private short mAppid;
    private String mCookie = null;
    private long mPubUid;
    private byte mDeviceType = 0;

    public UnstarSysPubTask(PubInfoHelper helper, long myId, short appid, String cookie, byte deviceType, long pubId) {
        mHelper = helper;
        mMyUid = myId;
        mAppid = appid;
        mCookie = cookie;
        mPubUid = pubId;
        mDeviceType = deviceType;
    }

    @Override
    public void run() {
        // The URL is built outside the try, so an exception here leaves run without any callback.
        String ustar_url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 111);
        try {
            JSONObject json = new JSONObject();
            json.put("u", mMyUid);
            json.put("su", mPubUid);

            PubLog.log("UnstarSysPubTask.run, url=" + ustar_url + ", json=" + json.toString());

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(ustar_url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            if (result != null) {
                PubLog.log("UnstarSysPubTask.run, result=" + result);
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                // The requested id is the default. A "su" in the reply's data replaces it, so the
                // callback names the id the server returned.
                long pubId = mPubUid;
                JSONObject data = resJson.getJsonObject("data");
                if (data != null && data.has("su")){
                    pubId = data.getLong("su");
                }
                // Non-zero rescodes also come through here, with false, so the caller has to
                // inspect the code.
                mHelper.onStarSysPubRes(rescode, pubId, false);
                return;
            }
        } catch (Exception e) {
            PubLog.error("UnstarSysPubTask.run, e=" + e.getMessage());
        }
        // A failure reports the requested id, because no reply id was read.
        mHelper.onStarSysPubRes(1, mPubUid, true);
    }
}
