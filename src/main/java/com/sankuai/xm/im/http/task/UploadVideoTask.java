/*
 * Uploads the video file whose path is in content_reserve2 with an HTTP PUT and reports the
 * outcome to a VideoMsgHandler. Each run is one attempt, with up to three delayed reposts through
 * AsyncExecutor, and retry and progress state stay on the instance between attempts. The IMMgr is
 * fetched from the handler on each use, not stored. On success, the video URL replaces content,
 * the screenshot URL goes to content_reserve1 and the token to reserve_string3, and then the
 * handler gets 4. Final failures log an event and pass 3.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.handler.VideoMsgHandler;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;

import java.io.File;

public class UploadVideoTask implements Runnable {
    // HTTP上传服务器重试方案，每次重试方案不一样:
    // 第1次10秒后重试，第2次20秒后重试，以后每次30秒后重试
    private int[] retry_times = {10 * 1000, 20 * 1000, 30 * 1000};
    private VideoMsgHandler mHandler = null;      // 消息处理器
    private short mAppid = 0;                    // 用于上传的用户APPID
    private long mUid = 0;                       // 用于上传的用户UID
    private String mCookie = null;               // 用于上传的用户COOKIE

    /**
     * Largest transferred count seen. It is kept across retries, and callbacks at or below it send
     * nothing.
     */
    private long mLastUploadLen;
    private MsgInfo mMsgInfo = null;             // 消息内容信息
    /**
     * Reposts made so far. Counts 0 to 2 allow another one, and 3 means the failure is final.
     */
    private int mRetries = 0;
    /**
     * A progress notice is sent when the percentage reaches mod * 5, and then mod grows by one.
     */
    private int mod = 1;

    public UploadVideoTask(VideoMsgHandler handler, MsgInfo msginfo, short appid, long uid, String cookie) {
        mHandler = handler;
        // Results are written into the object returned by clone(), which is what the handler
        // receives.
        mMsgInfo = msginfo.clone();
        mAppid = appid;
        mUid = uid;
        mCookie = cookie;
    }

    @Override
    public void run() {
        uploadVideo();
    }

    private void uploadVideo() {
        // Checked on every run, including delayed retries, so a retry after a kick or logoff
        // reports failure without uploading.
        if (mHandler.getIMMgr().isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
            return;
        }
        // The address is picked from the test-environment flag and the selector 13.
        String url = HttpConst.getUrl(mHandler.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(),
                13);
        try {
            // The local path is read from content_reserve2, not content, because content is
            // overwritten with the video URL on success.
            File file = new File(mMsgInfo.content_reserve2);
            long len = file.length();
            int timeout = SDKBaseUtils.getUploadTimeOut(len);//计算超时时间
            HttpRequest.keepAlive(true);
            // Both the Content-Type header and a separate contentType header carry video/mpeg. The
            // content length uses the len measured above.
            HttpRequest req = HttpRequest.put(url).readTimeout(timeout).connectTimeout(5000).
                    header("Content-Type", "video/mpeg").header("u", Long.valueOf(mUid)).
                    header("ck", mCookie).header("ai", Short.toString(mAppid)).
                    header("dt", Byte.valueOf((byte) 1)).header("version", LoginMyInfo.getInstance().getAppVersion()).
                    header("contentType", "video/mpeg").header("secure", "false").
                    progress(new HttpRequest.UploadProgress() {
                        @Override
                        public void onUpload(final long transfer, final long total) {
                            onUploadProgress(total, transfer);
                        }
                    }).contentLength((int) len).useCaches(false).send(file);
            String result = req.body();
            // A null body, a rescode 0 reply without data, and any rescode other than 0, 1000 or
            // 20 fall through to a retry.
            if (result != null) {
                ProtoLog.log("UploadVideoTask.uploadVideo, result=" + result);
                JSONObjectWrapper root = new JSONObjectWrapper(result);
                int rescode = root.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper obj = root.getJsonObjectWrapper("data");
                    if (obj != null) {
                        String videoUrl = obj.getString("url");
                        String screenUrl = obj.getString("screenshot_url");
                        String token = obj.getString("token");
                        mMsgInfo.content = videoUrl;
                        mMsgInfo.content_reserve1 = screenUrl;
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
        // The delay is read before the increment: 10 s, 20 s, then 30 s. The fourth failed attempt
        // reports failure.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            ++mRetries;
        }else{
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        }
    }

    private void onUploadProgress(final long total, final long transfer) {
        // Fetched on every callback because this class keeps no IMMgr field.
        IMMgr imMgr = mHandler.getIMMgr();
        if (imMgr != null && transfer > mLastUploadLen) {
            mLastUploadLen = transfer;
            // For example, 60 of 1000 bytes gives 6, which passes 5 while mod is 1; mod then
            // becomes 2 and the next notice needs 10.
            int progress = (int) (transfer * 100 / total);
            if(progress >= mod * 5){
                imMgr.notifyUploadProgress(mMsgInfo.msgUuid, progress);
                mod++;
            }
        }
    }


    private int getRetryDelay(int retryCount) {
        // Counts 0 and 1 select their own delay, and any later count falls back to 30 s.
        return retryCount < 2 ? retry_times[retryCount] : retry_times[2];
    }

    private void uploadFailEvent(){
        // Logs a failure event keyed by the message uuid before each final failure report.
        if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
