/*
 * Posts the stamp mStamp to an HTTP endpoint and reports the outcome to the PubMgr's offline
 * message helper through onOffLineSyncRead. The response's rescode and optional Base64 sync_data
 * decide what is passed on: a decoded PPubSyncRead, null, or an error code. On a null body or any
 * exception inside the try, it reports code 1 and re-posts this same instance through
 * AsyncExecutor, up to three times. mRetries therefore carries over between runs, and the last
 * callback argument is true only on the first attempt.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubSyncRead;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class PullOfflineSyncReadTask implements Runnable {
    /**
     * Static hook read by PatchProxy at the top of each method; when PatchProxy reports support
     * for a method, the call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private int mDeviceType = 0;
    private String mCookie = null;
    private long mStamp = 0;

    /**
     * Count of retries already posted; kept on the instance because each retry re-runs this
     * object, and read as mRetries == 0 to tell the helper whether this is the first attempt.
     */
    private int mRetries = 0;
    /**
     * Retry delays in milliseconds, indexed by the retry count through getRetryDelay.
     */
    private int[] retry_times = {1000, 3000, 5000};

    public PullOfflineSyncReadTask(PubMgr pubMgr, long uid, short appId, int devType, String cookie, long stamp) {
        mPubMgr = pubMgr;
        mUid = uid;
        mAppid = appId;
        mDeviceType = devType;
        mCookie = cookie;
        mStamp = stamp;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7355, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7355, new Class[0], void.class);
            return;
        }
        pullOffLineSyncRead();
    }

    private void pullOffLineSyncRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class);
            return;
        }
        // Resolved before the try block, so an exception from this lookup is not caught by the
        // handler below.
        String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 112);
        //通知log系统,开始SDK下行时间链拉取
        LogRecordUtils.logEvent("pbscst");
        //事件计时，eventID为当前用户的uid
        LogRecordUtils.asyncLogEventStart("pbscss", String.valueOf(mUid));
        try{
            JSONObject json = new JSONObject();
            json.put("ts", mStamp);
            PubLog.log("PullOfflineSyncReadTask.run, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);   //开启长连接
            // Identity travels in the u, ck, ai and dt headers, while the body only carries {"ts":
            // mStamp}; both timeouts are 5000 ms.
            String result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.valueOf(mDeviceType))
                    .send(json.toString()).body();
            // A null body skips parsing and falls through to the shared failure path after the
            // try.
            if(result != null){
                PubLog.log("PullOfflineSyncReadTask.run, result=" + result);
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                // Every branch under a parsed rescode calls back and returns, so the failure path
                // below is reached only on a null body or a caught exception.
                if(rescode == 0){
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");
                    String syncData = data.getString("sync_data");
                    if (syncData == null) {//无消息同步
                        mPubMgr.getOffLineMsgHelper().onOffLineSyncRead(0,null,(mRetries == 0));
                        return;
                    }

                    // Malformed Base64 makes decode throw IllegalArgumentException, which lands in
                    // the catch and is handled as a failure with retry.
                    byte[] dataBytes = Base64.decode(syncData, Base64.DEFAULT);
                    if (dataBytes != null) {
                        PPubSyncRead syncRead = new PPubSyncRead();
                        syncRead.unmarshall(dataBytes);
                        mPubMgr.getOffLineMsgHelper().onOffLineSyncRead(0,syncRead,(mRetries == 0));
                        return;
                    }
                    //解码为空时同样按成功回调
                    mPubMgr.getOffLineMsgHelper().onOffLineSyncRead(0,null,(mRetries == 0));
                    return;
                }else{
                    // A server error code is forwarded unchanged and is not retried, unlike a null
                    // body or exception.
                    mPubMgr.getOffLineMsgHelper().onOffLineSyncRead(rescode,null,(mRetries == 0));
                    return;
                }
            }
        }catch (Exception e) {
            PubLog.error("PullOfflineSyncReadTask.run, e=" + e.getMessage());
        }

        //同步失败，通知结果
        mPubMgr.getOffLineMsgHelper().onOffLineSyncRead(1,null,(mRetries == 0));

        //有异常，重试
        if (mRetries < 3) {
            // Example: the first failure posts a rerun after getRetryDelay(0) = 1000 ms and sets
            // mRetries to 1. Later failures wait 3000 and then 5000 ms. Once mRetries is 3, no
            // rerun is posted, so there are at most four attempts.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;//在此设置重试标识
            PubLog.error("PullOfflineSyncReadTask.mRetries=" + mRetries);
        }
    }

    /**
     * Maps a retry count to a delay: 0 gives 1000, 1 gives 3000, and 2 or more clamp to the last
     * entry, 5000.
     */
    private int getRetryDelay(int time) {
        return time < 2 ? retry_times[time] : retry_times[2];
    }
}
