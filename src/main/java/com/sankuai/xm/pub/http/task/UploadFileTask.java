/*
 * Uploads the local file whose path is in the message's content field with an HTTP PUT, then hands
 * the outcome to FileMsgSwitch.onUploadFileRes. On success the result is 4, with the returned url
 * and token stored on the message; on giving up it is 3. run calls uploadFile, which is also the
 * retry path: a failed attempt re-posts this same Runnable through AsyncExecutor with a delay, so
 * mRetries, mLastUploadLen and mod carry over between attempts. Progress is throttled and
 * forwarded to PubMgr.notifyUploadProgress, keyed by the message uuid.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;
import com.sankuai.xm.pub.switchs.FileMsgSwitch;

import java.io.File;

//上传文件给服务器
public class UploadFileTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FileMsgSwitch mHandler = null;
    private PubMsgInfo mMsgInfo = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private int mRetries = 0;
    /**
     * Delays before the first, second and third retry; getRetryDelay caps the index at 2.
     */
    private int[] retry_times = {10000, 20000, 30000}; //单位是ms
    private long mLastUploadLen; //上次的上传进度（byte字节）
    /**
     * Progress step counter: a notice is sent once the percent reaches 3 * mod, and mod then grows
     * by one.
     */
    private int mod = 1;
    private PubMgr mPubMgr;

    public UploadFileTask(FileMsgSwitch handler, PubMsgInfo msgInfo, long uid, short appid, String cookie) {
        mHandler = handler;
        // Keeps msgInfo.clone() rather than the caller's reference. The url and token written on
        // success go onto this object, and it is what the handler receives.
        mMsgInfo = msgInfo.clone();
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        if(mHandler != null) {
            mPubMgr = mHandler.getPubMgr();
        }
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], Void.TYPE);
        } else {
            uploadFile();
        }
    }

    private void uploadFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7381, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7381, new Class[0], Void.TYPE);
        } else if (mPubMgr.isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadFileRes(3, mMsgInfo);
        } else {
            try {
                File file = new File(mMsgInfo.content);
                int ms = SDKBaseUtils.getUploadTimeOut(file.length());

                String url = HttpConst.getUrl(mHandler.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 1);

                HttpRequest.keepAlive(true);
                HttpRequest request = HttpRequest.put(url).readTimeout(ms).connectTimeout(5000).header("Content-Type", "application/octet-stream").header("u", Long.valueOf(mUid)).header("ck", mCookie)
                        .header("ai", Short.toString(mAppid)).header("dt", Byte.valueOf((byte) 1))
                        .header("version", LoginMyInfo.getInstance().getAppVersion()).header("name", mMsgInfo.content_reserve1)
                        .header("secure", "false") //是否加密
                        .progress(new HttpRequest.UploadProgress() {

                            @Override
                            public void onUpload(long uploadProgress, long contentLength) {
                                // The library reports (sent, length) but onUploadProgress takes
                                // (total, uploaded), hence the swapped order.
                                onUploadProgress(contentLength, uploadProgress);
                            }
                        }).contentLength((int)file.length()).useCaches(false).send(file);
                String resp = request.body();
                if (null != resp) {
                    JSONObjectWrapper wrapper = new JSONObjectWrapper(resp);
                    int code = wrapper.getInt("rescode");
                    // Only rescode 0 with a data object counts as success. A 0 without data, any
                    // other code, a null body or an exception falls through to the retry logic
                    // below.
                    if (code == 0) {
                        JSONObjectWrapper dataWrapper = wrapper.getJsonObjectWrapper("data");
                        if(dataWrapper != null) {
                            String videoUrl = dataWrapper.getString("url");
                            String token = dataWrapper.getString("token");
                            mMsgInfo.content_reserve3 = videoUrl;
                            mMsgInfo.reserve_string3 = token;
                            mHandler.onUploadFileRes(4, mMsgInfo);
                            PubLog.log("UploadFileTask.uploadFile, result=" + resp + ", url=" + videoUrl);
                            return;
                        }
                    } else if(code == 1000 || code == 20) {
                        uploadFailEvent();
                        mHandler.onUploadFileRes(3, mMsgInfo);
                        return;
                    }
                }
            } catch (HttpRequest.HttpRequestException e) {
                PubLog.error("UploadFileTask.uploadFile, http request exception=" + e.getMessage());
            } catch (Exception e) {
                PubLog.error("UploadFileTask.uploadFile, exception=" + e.toString());
            }
			// mRetries values 0, 1 and 2 each schedule another attempt, so a task makes up to four
			// attempts, waiting 10000, 20000 and 30000 ms before retries one to three. The counter
			// rises after posting, and the delayed run sees the new value.
			if (mRetries <= 2) {
                AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
				mRetries++;
            } else {
                 uploadFailEvent();
                 mHandler.onUploadFileRes(3, mMsgInfo);
            }
        }
    }

    private int getRetryDelay(int index) {
        return index < 2 ? retry_times[index] : retry_times[2];
    }

    private void onUploadProgress(long total, long uploaded) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7382, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7382, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if(mPubMgr != null && uploaded > mLastUploadLen) {
            mLastUploadLen = uploaded;
            // Example: 300 of 1000 bytes gives 100 * 300 / 1000 = 30, which passes 3 with mod 1,
            // so 30 is sent and mod becomes 2. Since mod rises by one per notice, after such a
            // jump each later increase also notifies until 3 * mod catches up.
            int percent = (int) (100 * uploaded / total);
            if (percent >= 3 * mod) {
                mPubMgr.notifyUploadProgress(mMsgInfo.msgUuid, percent);
                mod++;
            }
        }
    }

    private void uploadFailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7383, new Class[0], Void.TYPE);
        } else if (mMsgInfo != null) {
            // Records an upload-failure event keyed by the message uuid; each result 3 report is
            // preceded by this call.
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
