/*
 * Sends a menu-click action for one public account to the server over HTTP and reports the outcome
 * to the PubInfoHelper that created the task. run builds a small JSON body from the stored ids and
 * the action, posts it with identity headers, and calls onClickPubMenuRes with 0 when the reply's
 * rescode is 0 and with 1 in every other case.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class ClickPubMenuTask implements Runnable {

    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    private String mAction = null;

    /**
     * All values are captured here, so run uses the uid, cookie, app id and device type as they
     * were when the task was created.
     */
    public ClickPubMenuTask(PubInfoHelper helper, long pubId, String action, long uid, short appId, byte deviceType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appId;
        mDeviceType = deviceType;
        mCookie = cookie;
        mAction = action;
    }

    @Override
    public void run() {
        try {
            final String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 103);
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("su", mPubId);
            json.put("ac", mAction);

            HttpRequest.keepAlive(true);

            // The caller is identified twice: in the u, ck, ai and dt headers, and again by u in
            // the JSON body.
            HttpRequest req = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString());
            final String result = req.body();

            PubLog.log("ClickPubMenuTask.run, url=" + url + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            // A non-zero rescode is not passed on. Like a null body or any exception, it falls
            // through to the single fallback call with 1, so a reply with rescode 3 reaches the
            // helper as 1.
            if (result != null) {
                JSONObjectWrapper res = new JSONObjectWrapper(result);
                int code = res.getInt("rescode");
                if (code == 0) {
                    mHelper.onClickPubMenuRes(code, mPubId, mAction);
                    return;
                }
            }
        } catch (Exception ex) {
            PubLog.error("ClickPubMenuTask.run, ex=" + ex.getMessage());
        }
        mHelper.onClickPubMenuRes(1, mPubId, mAction);
    }
}
