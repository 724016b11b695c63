/*
 * Runs one unsubscribe request on a worker thread. run hands off to unsubscribe, which posts the
 * public id and user id as JSON to the url that HttpConst.getUrl picks from the test-environment
 * flag and 105. It then passes a result code and the public id to PubInfoHelper.onUnsubscribeRes.
 * The session values given to the constructor travel as request headers. The helper is called once
 * per run: with the server's rescode, or with 1 when no body came back or any step threw.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

//取消订阅Public
public class UnsubscribePubTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubInfoHelper mHelper = null;

    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie  = null;
    private int mRetries = 0;

    public UnsubscribePubTask(PubInfoHelper helper, long pubId, long uid, short appId, byte deviceType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appId;
        mDeviceType = deviceType;
        mCookie = cookie;
    }

    public void run() {
        // When a patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7377, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7377, new Class[0], Void.TYPE);
        } else {
            unsubscribe(mPubId);
        }
    }

    //取消订阅
    private void unsubscribe(long pubId) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7378, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7378, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            try {
                HttpRequest request;
                String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 105);
                JSONObject param = new JSONObject();
                param.put("su", pubId);
                param.put("u", mUid);

                HttpRequest.keepAlive(true);
                // Both timeouts are 5000 ms. User id, cookie, app id and device type go only in
                // headers, while the body carries just the su and u fields built above.
                request = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).header("Content-Type", "application/json").header("charset", "utf-8").header("u", Long.toString(mUid)).header("ck", mCookie).header("ai", Short.toString(mAppid)).header("dt", Byte.toString(mDeviceType)).send(param.toString());

                String resp = request.body();
                PubLog.log("UnsubscribePubTask.unsubscribe, url=" + url + ", json=" + param.toString() + ", uid=" + mUid + ", result=" + resp);
                if (null != resp) {
                    JSONObjectWrapper wrapper = new JSONObjectWrapper(resp);
                    int code = wrapper.getInt("rescode");
                    // Whatever rescode the server returns is passed on unchanged, and the return
                    // skips the fallback report of 1 below.
                    mHelper.onUnsubscribeRes(code, mPubId);
                    return;
                }
            } catch (Exception e) {
                PubLog.error("UnsubscribePubTask.unsubscribe, ex=" + e.toString());
            }

            mHelper.onUnsubscribeRes(1, mPubId);
        }
    }
}
