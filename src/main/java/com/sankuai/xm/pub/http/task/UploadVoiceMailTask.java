/*
 * Uploads a local voice file as audio/amr with an HTTP PUT and reports the result to an
 * AudioMsgSwitch. On a zero rescode, each attempt stores the returned URL in content_reserve1 and
 * the token in reserve_string3 before calling onUploadRes with 4. Codes 1000 and 20, a logged-off
 * session or exhausted retries give onUploadRes with 3. Other failures repost this instance on
 * AsyncExecutor with growing delays, keeping mRetries across attempts. No upload progress is
 * reported.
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
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;
import com.sankuai.xm.pub.switchs.AudioMsgSwitch;

import java.io.File;

public class UploadVoiceMailTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AudioMsgSwitch mHandler = null;
    private short mAppid = 0;
    private long mUid = 0;
    private String mCookie = null;
    private PubMsgInfo mMsgInfo = null;
    private int mRetries = 0;
    /**
     * Delays in milliseconds before the first, second and third retry.
     */
    private int retry_times[] = {10000, 20000, 30000};

    public UploadVoiceMailTask(AudioMsgSwitch pubMgr, PubMsgInfo msgInfo, short appid, long uid, String cookie) {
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE);
        } else {
            uploadVoiceMail();
        }
    }

    private void uploadVoiceMail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7395, new Class[0], Void.TYPE);
            return;
        }
        // Checked at the start of every attempt, retries included, so a logged-off session stops
        // the task with result 3.
        if (mHandler.getPubMgr().isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
            return;
        }

        try {
            // content holds the local file path and is left unchanged, while the remote URL goes
            // into content_reserve1 instead.
            File upFile = new File(mMsgInfo.content);
            // The read timeout scales with the file size, while connecting is capped at 5000 ms.
            int waitTime = SDKBaseUtils.getUploadTimeOut(upFile.length());
            // The endpoint is chosen using the login SDK's test-environment flag.
            String url = HttpConst.getUrl(mHandler.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 12);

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
                // Success needs both rescode 0 and a data object. Without data, as with a null
                // body, another code or an exception, control falls through to the retry logic.
                if (rescode == 0) {
                    JSONObjectWrapper dataObj = response.getJsonObjectWrapper("data");
                    if (dataObj != null) {
                        String voiceUrl = dataObj.getString("url");
                        String token = dataObj.getString("token");
                        mMsgInfo.content_reserve1 = voiceUrl;
                        mMsgInfo.reserve_string3 = token;
                        mHandler.onUploadRes(4, mMsgInfo);
                        // The log line runs after onUploadRes, so it is written only once the
                        // result has been delivered.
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
        // Retries happen while mRetries is 0, 1 or 2, after 10000, 20000 and 30000 ms. The fourth
        // failure reports 3.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
        } else {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        }

    }

    /**
     * Returns 10000 for 0, 20000 for 1 and 30000 for 2 or more.
     */
    private int getRetryDelay(int times) {
        return times < 2 ? retry_times[times] : retry_times[2];
    }

    /**
     * Logs an upload-failure event keyed by msgUuid before each result of 3.
     */
    private void uploadFailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7396, new Class[0], Void.TYPE);
        } else if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
