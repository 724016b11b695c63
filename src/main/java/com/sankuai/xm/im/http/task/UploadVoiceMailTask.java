package com.sankuai.xm.im.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.handler.AudioMsgHandler;

import java.io.File;

/**
 * Uploads one voice file as audio/amr with a PUT request and reports to the handler: 4 with the
 * URL and token, 3 on a final failure. Retries repost this same instance, so mRetries carries over
 * between attempts.
 */
public class UploadVoiceMailTask implements Runnable {
    private AudioMsgHandler mHandler = null;
    private short mAppid = 0;
    private long mUid = 0;
    private String mCookie = null;
    private MsgInfo mMsgInfo = null;
    private int mRetries = 0;
    private int retry_times[] = {10000, 20000, 30000};

    public UploadVoiceMailTask(AudioMsgHandler handler, MsgInfo msgInfo, short appid, long uid, String cookie) {
        this.mHandler = handler;
        this.mMsgInfo = msgInfo.clone();
        this.mAppid = appid;
        this.mUid = uid;
        this.mCookie = cookie;
    }

    @Override
    public void run() {
        uploadVoiceMail();
    }

    private void uploadVoiceMail() {
        // This runs on every attempt, so a retry queued before logout fails without uploading.
        if (mHandler.getIMMgr().isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
            return;
        }

        try {
            // The local path is read from content and left there. The returned URL goes to
            // content_reserve1 instead.
            File upFile = new File(mMsgInfo.content);
            int waitTime = SDKBaseUtils.getUploadTimeOut(upFile.length());
            // This is built inside the try block, so a failure here also leads to a retry.
            String url = HttpConst.getUrl(mHandler.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 12);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.put(url)
                    .readTimeout(waitTime)
                    .connectTimeout(5000)
                    .header("Content-Type", "audio/amr")
                    .header("u", mUid)
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .header("version", LoginMyInfo.getInstance().getAppVersion())
                    .header("secure", "false")
                    .send(upFile).body();

            if (result != null) {
                JSONObjectWrapper response = new JSONObjectWrapper(result);
                int rescode = response.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper dataObj = response.getJsonObjectWrapper("data");
                    if (dataObj != null) {
                        String voiceUrl = dataObj.getString("url");
                        String token = dataObj.getString("token");
                        mMsgInfo.content_reserve1 = voiceUrl;
                        mMsgInfo.reserve_string3 = token;
                        mHandler.onUploadRes(4, mMsgInfo);
                        ProtoLog.log("UploadVoiceMailTask.postFile, result=" + result + ", url=" + voiceUrl);
                        return;
                    }
                } else if (rescode == 1000 || rescode == 20) {
                    uploadFailEvent();
                    mHandler.onUploadRes(3, mMsgInfo);
                    return;
                }
            }
        } catch (Exception e) {
            ProtoLog.error("UploadVoiceMailTask.uploadVoiceMial, ex=" + e.getMessage());
        }
        // The retry waits are 10000, 20000 and 30000 ms. The fourth failed request reports 3.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
        } else {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        }

    }

    private int getRetryDelay(int times) {
        // Any index above 1 gets the last delay, so the array is never read past its end.
        return times < 2 ? retry_times[times] : retry_times[2];
    }

    private void uploadFailEvent() {
        if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
