/*
 * Fetches offline read-sync state from the server over HTTP and hands it to the IM manager's
 * offline message helper. Each run posts the stored timestamp as JSON, Base64-decodes the returned
 * sync_data and unmarshals it into a PIMSyncRead before reporting it with code 0. Any network or
 * parse failure reports code 1 and reposts this same instance to the async executor, so the retry
 * count survives from one run to the next. Every callback also passes whether it came from the
 * first attempt.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.im.PIMSyncRead;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;

import org.json.JSONObject;

public class PullOfflineSyncReadTask implements Runnable {

    private IMMgr mImMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private int mDeviceType = 0;
    private String mCookie = null;
    private long mStamp = 0;
    /**
     * Number of retries already scheduled. Zero means the first attempt, which is what the last
     * callback argument reports. It is capped at 3, so one instance runs at most four times.
     */
    private int mRetries = 0;
    /**
     * Delays in milliseconds for the first, second and third retry, read through getRetryDelay.
     */
    private int retry_times[] = {1 * 1000, 3 * 1000, 5 * 1000};

    public PullOfflineSyncReadTask(IMMgr imMgr, long uid, short appId, int deviceType, String cookie, long stamp) {
        this.mImMgr = imMgr;
        this.mUid = uid;
        this.mAppid = appId;
        this.mDeviceType = deviceType;
        this.mCookie = cookie;
        this.mStamp = stamp;
    }

    @Override
    public void run() {
        pullOffLineSyncRead();
    }

    private void pullOffLineSyncRead() {

        String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 202);
        LogRecordUtils.logEvent("imscst");
        LogRecordUtils.asyncLogEventStart("imscss", String.valueOf(mUid));

        try {

            JSONObject json = new JSONObject();
            // The body holds only the timestamp. User id, cookie, app id and device type travel as
            // request headers instead.
            json.put("ts", mStamp);

            IMLog.log("PullOfflineSyncReadTask.run, url="+url+", json="+json.toString()+", uid="+mUid);

            HttpRequest.keepAlive(true); // 长连接
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
                    .readTimeout(5000).header("Content-Type", "application/json")
                    .header("charset", "utf-8").header("u", Long.toString(mUid)).header("ck", mCookie)
                    .header("ai", Short.toString(mAppid)).header("dt", Integer.valueOf(mDeviceType)).send(json.toString());
            String result = request.body();
            if (result != null) {
                IMLog.log("PullOfflineSyncReadTask.run, result="+result);
                JSONObjectWrapper jsRes = new JSONObjectWrapper(result);
                int resCode = jsRes.getInt("rescode");
                if(resCode == 0) {
                    JSONObjectWrapper jsData = jsRes.getJsonObjectWrapper("data");
                    String syncMsgBuffer = jsData.getString("sync_data");
                    // A success without sync_data still reports code 0 with a null payload, so the
                    // helper learns that the pull finished even though there is nothing to apply.
                    if(syncMsgBuffer == null){
                        mImMgr.getOfflineMsgHelper().onOffLineSyncRead(0, null, mRetries == 0);
                    } else {
                        // If decoding yields no bytes, a null payload is reported under code 0,
                        // the same as a missing field.
                        byte []data = Base64.decode(syncMsgBuffer, Base64.DEFAULT);
                        if (data != null) {
                            PIMSyncRead syncRead = new PIMSyncRead();
                            syncRead.unmarshall(data);
                            mImMgr.getOfflineMsgHelper().onOffLineSyncRead(0, syncRead, mRetries == 0);
                        } else {
                            mImMgr.getOfflineMsgHelper().onOffLineSyncRead(0, null, mRetries == 0);
                        }
                    }
                    return;
                } else {
                    // A non-zero server code is passed through to the helper unchanged, and this
                    // run ends without scheduling a retry.
                    mImMgr.getOfflineMsgHelper().onOffLineSyncRead(resCode, null, mRetries == 0);
                    return;
                }
            }
        } catch (Exception e) {
            IMLog.error("PullOfflineSyncReadTask.run, e="+e.getMessage());
        }
        // Reached only when the body is null or a step above threw. Code 1 is reported before the
        // retry decision, so even the final failed attempt produces a callback.
        mImMgr.getOfflineMsgHelper().onOffLineSyncRead(1, null, mRetries == 0);
        if (mRetries < 3) {
            // The same instance is reposted, so the increment below is what the next run sees. For
            // example, the first failure waits 1000 ms, and the rerun reports with the
            // first-attempt flag false.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
            IMLog.error("PullOfflineSyncReadTask.mRetries=" + mRetries);
        }
    }

    private int getRetryDelay(int retries)
    {
        // Counts of 2 or more clamp to the last entry. A count of 0 gives 1000 ms, 1 gives 3000
        // ms, and 2 gives 5000 ms.
        return retries < 2 ? retry_times[retries] : retry_times[2];
    }

}
