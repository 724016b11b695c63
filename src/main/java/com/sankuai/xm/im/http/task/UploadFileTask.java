/*
 * Uploads the local file named by a message to an HTTP server with a PUT request and reports the
 * outcome to a FileMsgHandler. Each run makes one attempt. After a failed attempt, the same
 * instance reposts itself to AsyncExecutor with a growing delay, so mRetries, mLastUploadLen and
 * mod carry over between attempts. On success, the server's url and token are written into the
 * task's message copy and the handler is called with 4. Each final failure logs an event and calls
 * the handler with 3.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.handler.FileMsgHandler;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;

import java.io.File;

/**
 * 上传文件任务
 *
 */
public class UploadFileTask implements Runnable {

    // HTTP上传服务器重试方案，每次重试方案不一样:
    // 第1次10秒后重试，第2次20秒后重试，以后每次30秒后重试
    private int[] retry_times = {10 * 1000, 20 * 1000, 30 * 1000};
    private FileMsgHandler mHandler = null;      // 消息处理器
    private MsgInfo mMsgInfo = null;             // 消息内容信息
    private long mUid = 0;                       // 用于上传的用户ID
    private short mAppid = 0;                    // 用于上传的用户APPID
    private String mCookie = null;               // 用于上传的用户COOKIE

    /**
     * Number of delayed reposts already made. Values 0 to 2 still allow another repost, so at most
     * three retries follow the first attempt.
     */
    private int mRetries = 0;
    /**
     * Highest byte count the progress callback has seen. It is not reset between attempts, so a
     * retried upload sends no progress until it passes the earlier attempt's count.
     */
    private long mLastUploadLen;
    /**
     * Step counter for progress notices. A notice goes out only when the percentage reaches mod *
     * 3, and mod grows by one per notice sent.
     */
    private int mod = 1;
    private IMMgr mIMMgr;

    public UploadFileTask(FileMsgHandler handler, MsgInfo msginfo,
                          long uid, short appid, String cookie) {
        mHandler = handler;
        // Keeps the object returned by clone(). The success path writes the server's url and token
        // into this object, and the handler receives this object.
        mMsgInfo = msginfo.clone();
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        if (mHandler != null) {
            // mIMMgr stays null when no handler is given, and onUploadProgress checks for that.
            mIMMgr = mHandler.getIMMgr();
        }
    }

    @Override
    public void run() {
        uploadFile();
    }

    private void uploadFile() {
        // Checked at the start of every run, including delayed retries, so a retry that fires
        // after a kick or logoff reports failure instead of uploading.
        if (mIMMgr.isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadFileRes(3, mMsgInfo);
            return;
        }
        // The address is chosen from the login SDK's test-environment flag together with the
        // selector 1.
        String url = HttpConst.getUrl(mHandler.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(),
                1);
        try {
            File file = new File(mMsgInfo.content);
            long len = file.length();
            // The read timeout is derived from the file size through SDKBaseUtils, while the
            // connect timeout below is fixed at 5000 ms.
            int timeout = SDKBaseUtils.getUploadTimeOut(len);//计算超时时间
            IMLog.log("UploadFileTask.postFile, timeOut=" + timeout + ", len=" + len + ",msgUuid = " + mMsgInfo.msgUuid);
            HttpRequest.keepAlive(true);
            // Sends the file body with the user id, cookie, app id, app version and the display
            // name from content_reserve1 as headers. The server's reply is then read by
            // req.body().
            HttpRequest req = HttpRequest.put(url).readTimeout(timeout).connectTimeout(5000)
                    .header("Content-Type", "application/octet-stream").header("u", Long.valueOf(mUid))
                    .header("ck", mCookie).header("ai", Short.toString(mAppid))
                    .header("dt", Byte.valueOf((byte) 1)).header("version", LoginMyInfo.getInstance().getAppVersion())
                    .header("name", mMsgInfo.content_reserve1).header("secure", "false")
                    .progress(new HttpRequest.UploadProgress() {
                        @Override
                        public void onUpload(final long transfer, final long total) {
                            onUploadProgress(total, transfer);
                        }
                    }).contentLength((int) file.length())
                    .useCaches(false).send(file);
            String result = req.body();
            // Several replies fall through to the retry logic below: a null body, a rescode 0
            // reply without a data object, and any rescode other than 0, 1000 or 20.
            if (result != null) {
                ProtoLog.log("UploadFileTask.uploadFile, result=" + result);
                JSONObjectWrapper root = new JSONObjectWrapper(result);
                int rescode = root.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper obj = root.getJsonObjectWrapper("data");
                    if (obj != null) {
                        String url0 = obj.getString("url");
                        String token = obj.getString("token");
                        mMsgInfo.content_reserve3 = url0;
                        mMsgInfo.reserve_string3 = token;
                        mHandler.onUploadFileRes(4, mMsgInfo);
                        return;
                    }
                } else if (rescode == 1000 || rescode == 20) {
                    uploadFailEvent();
                    mHandler.onUploadFileRes(3, mMsgInfo);
                    return;
                }
            }
        } catch (HttpRequest.HttpRequestException e) {
            ProtoLog.error("UploadFileTask.uploadFile, http request exception=" + e.getMessage() + ", msgUuid = " + mMsgInfo.msgUuid);
        } catch (Exception e) {
            ProtoLog.error("UploadFileTask.uploadFile, exception=" + e.toString() + ", msgUuid = " + mMsgInfo.msgUuid);
        }
        // The delay is looked up before mRetries grows, so reposts 0, 1 and 2 wait 10 s, 20 s and
        // 30 s. After the fourth failed attempt mRetries is 3 and the failure is reported.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            ++mRetries;
        } else {
            uploadFailEvent();
            mHandler.onUploadFileRes(3, mMsgInfo);
        }
    }

    private void onUploadProgress(final long total, final long transfer) {

        if (mIMMgr != null && transfer > mLastUploadLen) {
            mLastUploadLen = transfer;
            // Integer percentage. For example, 300 of 1000 bytes gives 30, which passes the
            // threshold of 3 while mod is 1, so it is sent and mod becomes 2; the next notice then
            // needs at least 6.
            int progress = (int) (transfer * 100 / total);
            if(progress >= mod * 3){
                mIMMgr.notifyUploadProgress(mMsgInfo.msgUuid, progress);
                mod++;
            }
        }
    }

    private int getRetryDelay(int retryCount) {
        // Counts 0 and 1 pick their own delay, and any higher count reuses the last entry, 30 s.
        return retryCount < 2 ? retry_times[retryCount] : retry_times[2];
    }

    private void uploadFailEvent(){
        // Records a failure event keyed by the message uuid. It runs on each final failure path
        // before the handler is told.
        if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
