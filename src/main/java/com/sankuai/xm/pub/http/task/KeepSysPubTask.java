/*
 * Posts a keep request for one system public account on behalf of the user and reports the result
 * to PubInfoHelper through onKeepSysPubRes. keep sends su and u in a JSON body with identity
 * headers. A parsed rescode is forwarded unchanged, and 1 is reported when the body is null or an
 * exception is thrown.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class KeepSysPubTask implements Runnable {

    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    private int mRetries = 0;

    public KeepSysPubTask(PubInfoHelper helper, long pubId, long uid, short appId, byte deviceType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appId;
        mDeviceType = deviceType;
        mCookie = cookie;
    }

    @Override
    public void run() {
        // keep puts its parameter into the body, but its result callbacks report the field mPubId.
        // run passes that same field, so the two agree.
        keep(mPubId);
    }

    private void keep(long pubId) {
        try {
            final String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 108);
            JSONObject json = new JSONObject();
            json.put("su", pubId);
            json.put("u", mUid);

            HttpRequest.keepAlive(true);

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

            PubLog.log("KeepSysPubTask.keep, url=" + url + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            if (result != null) {
                JSONObjectWrapper res = new JSONObjectWrapper(result);
                int code = res.getInt("rescode");
                mHelper.onKeepSysPubRes(code, mPubId);
                return;
            }
        } catch (Exception ex) {
            // ex.toString() is logged here, so the exception class appears in the log and not only
            // its message as in the other tasks.
            PubLog.error("KeepSysPubTask.keep, ex=" + ex.toString());
        }
        mHelper.onKeepSysPubRes(1, mPubId);
    }
}
