/*
 * Uploads a local video file with an HTTP PUT and reports the outcome to a VideoMsgSwitch. Each
 * attempt sends the file with the session headers. On a zero rescode it writes the returned video
 * URL, screenshot URL and token into the message, then calls onUploadRes with 4; terminal failures
 * call it with 3. Other failures repost this same instance on AsyncExecutor, so the retry count
 * and progress state carry over between attempts. Byte progress from the request is turned into
 * percentage notifications on PubMgr.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;
import com.sankuai.xm.pub.switchs.VideoMsgSwitch;

import java.io.File;

public class UploadVideoTask implements Runnable {
    /**
     * Every method first asks PatchProxy.isSupport with this field. When it reports support,
     * accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Highest byte count seen by the progress callback, and updates that do not exceed it are
     * ignored. It is never reset, so after a retry no progress is sent until the new attempt
     * passes the earlier high mark.
     */
    private long mLastUploadLen;
    private VideoMsgSwitch mHandler = null;
    private short mAppid = 0;
    private long mUid = 0;
    private String mCookie = null;
    private PubMsgInfo mMsgInfo = null;
    private int mRetries = 0;
    /**
     * Threshold index for progress notifications: one is sent once progress reaches 5 * mod, and
     * then mod rises by one.
     */
    private int mod = 1;
    /**
     * Delays in milliseconds before the first, second and third retry.
     */
    private int retry_times[] = {10000, 20000, 30000};

    public UploadVideoTask(VideoMsgSwitch pubMgr, PubMsgInfo msgInfo, short appid, long uid, String cookie) {
        this.mHandler = pubMgr;
        // The task keeps this clone and edits it on success, and every onUploadRes call receives
        // this same object.
        this.mMsgInfo = msgInfo.clone();
        this.mAppid = appid;
        this.mUid = uid;
        this.mCookie = cookie;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7390, new Class[0], Void.TYPE);
        } else {
            uploadVideo();
        }
    }

    private void uploadVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7391, new Class[0], Void.TYPE);
            return;
        }
        // Checked at the start of every attempt, retries included, so a kicked or logged-off
        // session ends with result 3 and no further retry.
        if (mHandler.getPubMgr().isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
            return;
        }

        String url = HttpConst.getUrl(mHandler.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 13);

        try {
            // content_reserve2 holds the local video path. On success, content is overwritten with
            // the remote URL.
            File upFile = new File(mMsgInfo.content_reserve2);
            long totalSize = upFile.length();
            // The read timeout grows with the file size through SDKBaseUtils, while connecting is
            // capped at 5000 ms.
            int waitTime = SDKBaseUtils.getUploadTimeOut(totalSize);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.put(url)
                    .readTimeout(waitTime)
                    .connectTimeout(5000)
                    .header("Content-Type", "video/mpeg")
                    .header("u", mUid)
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .header("version", LoginMyInfo.getInstance().getAppVersion())
                    .header("contentType", "video/mpeg")
                    .header("secure", "false")
                    .progress(new HttpRequest.UploadProgress() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onUpload(long uploaded, long total) {
                            if (PatchProxy.isSupport(new Object[]{new Long(uploaded), new Long(total)}, this, changeQuickRedirect, false, 7389, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Long(uploaded), new Long(total)}, this, changeQuickRedirect, false, 7389, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
                                return;
                            }
                            // Arguments are passed in the order onUploadProgress expects, total
                            // first.
                            onUploadProgress(total, uploaded);
                        }
                    })
                    .contentLength((int) totalSize)
                    .useCaches(false).send(upFile).body();

            if (result != null) {
                ProtoLog.log("UploadVideoTask.uploadVideo, result=" + result);

                JSONObjectWrapper response = new JSONObjectWrapper(result);
                int rescode = response.getInt("rescode");
                // Only rescode 0 with a data object counts as success. Rescode 0 without data,
                // codes other than 1000 or 20, a null body or an exception all fall through to the
                // retry logic below.
                if (rescode == 0) {
                    JSONObjectWrapper dataObj = response.getJsonObjectWrapper("data");
                    if (dataObj != null) {
                        String videoUrl = dataObj.getString("url");
                        String thumbUrl = dataObj.getString("screenshot_url");
                        String token = dataObj.getString("token");
                        mMsgInfo.content = videoUrl;
                        mMsgInfo.content_reserve1 = thumbUrl;
                        mMsgInfo.reserve_string3 = token;
                        mHandler.onUploadRes(4, mMsgInfo);
                        return;
                    }
                } else if (rescode == 1000 || rescode == 20) {
                    uploadFailEvent();
                    mHandler.onUploadRes(3, mMsgInfo);
                    return;
                }
            }
        } catch (Exception e) {
            ProtoLog.error("UploadVideoTask.uploadVideo, ex=" + e.getMessage());
        }
        // Retries are allowed while mRetries is 0, 1 or 2, rescheduling after 10000, 20000 and
        // 30000 ms. The fourth failed attempt finds mRetries at 3 and reports 3, so there are four
        // attempts in all.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            // Incremented after posting, so this retry's delay was taken from the old count.
            mRetries++;
        } else {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        }
    }

    // Reports progress in steps of 5 percent.
    private void onUploadProgress(long total, long uploaded) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7392, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7392, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        PubMgr pubMgr = mHandler.getPubMgr();
        if (pubMgr != null && uploaded > mLastUploadLen) {
            mLastUploadLen = uploaded;
            // Example: 3 of 40 bytes gives 7, which passes 5 * 1, so 7 is sent and mod becomes 2,
            // and the next send needs at least 10. A jump past several thresholds still advances
            // mod by only one.
            int progress = (int) (uploaded * 100 / total);
            if (progress >= 5 * mod) {
                pubMgr.notifyUploadProgress(mMsgInfo.msgUuid, progress);
                mod += 1;
            }
        }
    }

    /**
     * Maps the retry count to a delay and caps it at the last entry: 0 gives 10000, 1 gives 20000,
     * and 2 or more gives 30000.
     */
    private int getRetryDelay(int times) {
        return times < 2 ? retry_times[times] : retry_times[2];
    }

    /**
     * Logs an upload-failure event keyed by msgUuid, and is called just before each result of 3.
     */
    private void uploadFailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7393, new Class[0], Void.TYPE);
        } else if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
