/*
 * Uploads the image at the message's content path with an HTTP PUT that asks for thumbnail and big
 * versions, then hands the outcome to ImageMsgSwitch.onUploadRes. On success the result is 4, with
 * the returned thumbnail url, big url, token and, in one mode, original url stored on the message;
 * on giving up it is 3. run calls postFile, which is also the retry path: failed attempts re-post
 * this same Runnable through AsyncExecutor after a delay, so mRetries, mLastUploadLen and mod
 * carry over. Progress reaches PubMgr.notifyUploadProgress in steps of at least five percent.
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
import com.sankuai.xm.pub.switchs.ImageMsgSwitch;

import java.io.File;

//发送img消息时，上传图片给服务器
public class UploadImageTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageMsgSwitch mHandler = null;
    private short mAppid = 0;
    private long mUid = 0;
    private String mCookie = null;
    /**
     * Compared against png, bmp and gif in postFile to choose the Content-Type header.
     */
    private String mFileType = null;
    private PubMsgInfo mMsgInfo = null;
    private int mRetries = 0;
	private int[] retry_times = {10000, 20000, 30000}; //10, 20, 30秒
    private long mLastUploadLen; //上次的上传进度（byte字节）
    /**
     * Progress step counter: a notice is sent once the percent reaches 5 * mod, and mod then grows
     * by one.
     */
    private int mod = 1;
    private PubMgr mPubMgr;

    public UploadImageTask(ImageMsgSwitch handler, PubMsgInfo msgInfo, short appid, long uid, String cookie, String fileType) {
        mHandler = handler;
        mAppid = appid;
        mUid = uid;
        mCookie = cookie;
        mFileType = fileType;
        // Keeps msgInfo.clone() rather than the caller's reference; the urls and token set on
        // success go onto this object, which the handler receives.
        mMsgInfo = msgInfo.clone();
        if(mHandler != null) {
            mPubMgr = mHandler.getPubMgr();
        }
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE);
        } else {
            postFile();
        }
    }

    private void postFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Void.TYPE);
        } else if (mPubMgr.isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        } else {
            try {
                File file = new File(mMsgInfo.content);
                int ms = SDKBaseUtils.getUploadTimeOut(file.length());
                // The name header is the part of the path after the last separator. With no
                // separator, lastIndexOf gives -1 and the whole path is used.
                int pos = mMsgInfo.content.lastIndexOf(File.separator);
                String filename = mMsgInfo.content.substring(pos + 1);
                // reserve32_4 == 1 sends origin-as-big false and, on success, also stores the
                // original image url; any other value sends true and leaves content_reserve3
                // untouched.
                String is_origin_as_big = (mMsgInfo.reserve32_4 == 1 ? "false" : "true");
                String url = HttpConst.getUrl(mHandler.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 11);
                String type;
                // The match is exact and case-sensitive: only png, bmp and gif get their own type,
                // and any other value, such as jpg or PNG, is sent as image/jpeg.
                if (mFileType.equals("png")) {
                    type = "image/" + "png";
                } else if (mFileType.equals("bmp")) {
                    type = "image/" + "bmp";
                } else if (mFileType.equals("gif")) {
                    type = "image/" + "gif";
                } else {
                    type = "image/" + "jpeg";
                }
                HttpRequest.keepAlive(true);
                HttpRequest request = HttpRequest.put(url).readTimeout(ms).connectTimeout(5000)
                        .header("Content-Type", type).header("u", Long.valueOf(mUid)).header("ck", mCookie)
                        .header("ai", Short.toString(mAppid)).header("dt", Byte.valueOf((byte) 1))
                        .header("version", LoginMyInfo.getInstance().getAppVersion()).header("name", filename)
                        .header("thumbnail", "true").header("big", "true")
                        .header("origin-as-big", is_origin_as_big)
                        .header("secure", "false")   // 是否加密
                        .progress(new HttpRequest.UploadProgress() {
                            @Override
                            public void onUpload(long uploadProgress, long contentLength) {
                                // The library reports (sent, length) while onUploadProgress takes
                                // (total, uploaded), so the arguments are swapped here.
                                onUploadProgress(contentLength, uploadProgress);
                            }
                        }).send(file);
                String resp = request.body();
                PubLog.log("UploadImageTask.postFile, result=" + resp + ", url=" + url);
                if (null != resp) {
                    JSONObjectWrapper wrapper = new JSONObjectWrapper(resp);
                    int code = wrapper.getInt("rescode");
                    // Success needs rescode 0 and a data object. A 0 without data, any other code,
                    // a null body or an exception falls through to the retry logic.
                    if (code == 0) {
                        JSONObjectWrapper dataWrapper = wrapper.getJsonObjectWrapper("data");
                        if(dataWrapper != null) {
                            String imgUrl = dataWrapper.getString("url");
                            String thumbUrl =  dataWrapper.getString("thumb_url");
                            String bigUrl = dataWrapper.getString("big_url");
                            String token = dataWrapper.getString("token");
                            // Thumbnail and big urls are stored on every success, whatever
                            // reserve32_4 holds.
                            mMsgInfo.content_reserve1 = thumbUrl;
                            mMsgInfo.content_reserve2 = bigUrl;
                            if(mMsgInfo.reserve32_4 == 1) {
                                mMsgInfo.content_reserve3 = imgUrl;
                            }
                            mMsgInfo.reserve_string3 = token;
                            mHandler.onUploadRes(4, mMsgInfo);
                            PubLog.log("UploadImageTask.postFile, url=" + imgUrl);
                            return;
                        }
                    } else if(code == 1000 || code == 20) {
                        uploadFailEvent();
                        mHandler.onUploadRes(3, mMsgInfo);
                        return;
                    }
                }
            } catch (HttpRequest.HttpRequestException e) {
                PubLog.error("UploadImageTask.postFile, http request exception=" + e.getMessage());
            } catch (Exception e) {
                PubLog.error("UploadImageTask.postFile, exception=" + e.getMessage());
            }
            // mRetries values 0, 1 and 2 each schedule another run, so up to four attempts are
            // made, with waits of 10000, 20000 and 30000 ms before retries one to three. After
            // that the task reports 3.
            if (mRetries <= 2) {
                AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                mRetries++;
            } else {
                uploadFailEvent();
                mHandler.onUploadRes(3, mMsgInfo);
            }
        }
    }

    private int getRetryDelay(int index) {
        return index < 2 ? retry_times[index] : retry_times[2];
    }

    private void onUploadProgress(long total, long uploaded) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7387, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(uploaded)}, this, changeQuickRedirect, false, 7387, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if(mPubMgr != null && uploaded > mLastUploadLen) {
            mLastUploadLen = uploaded;
            // Example: 260 of 1000 bytes gives 100 * 260 / 1000 = 26, which passes 5 with mod 1,
            // so 26 is sent and mod becomes 2. A following 27 still passes 10 and notifies again,
            // until 5 * mod overtakes the percent.
            int percent = (int) (100 * uploaded / total);
            if (percent >= 5 * mod) {
                mPubMgr.notifyUploadProgress(mMsgInfo.msgUuid, percent);
                mod++;
            }
        }
    }

    private void uploadFailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], Void.TYPE);
        } else if (mMsgInfo != null) {
            // Logs an upload-failure event keyed by the message uuid; each result 3 report is
            // preceded by this call.
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
