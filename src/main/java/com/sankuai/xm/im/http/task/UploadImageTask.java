/*
 * Uploads a local image for a message with an HTTP PUT and hands the result to an ImageMsgHandler.
 * The Content-Type is derived from the file type, and headers ask the server for a thumbnail and a
 * big image, with origin-as-big set from the message's reserve32_4 flag. Each run is one attempt,
 * and failed attempts repost the same instance to AsyncExecutor with growing delays, so retry
 * count and progress state persist across attempts. On success, the returned URLs and token are
 * written into the task's message copy and the handler gets 4; final failures log an event and
 * pass 3.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.handler.ImageMsgHandler;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;

import java.io.File;

/**
 * 上传图片任务
 *
 */
public class UploadImageTask implements Runnable {

    // HTTP上传服务器重试方案，每次重试方案不一样:
    // 第1次10秒后重试，第2次20秒后重试，以后每次30秒后重试
    private int[] retry_times = {10 * 1000, 20 * 1000, 30 * 1000};
    private ImageMsgHandler mHandler = null;     // 消息处理器
    private short mAppid = 0;                    // 用于上传的用户APPID
    private long mUid = 0;                       // 用于上传的用户UID
    private String mCookie = null;               // 用于上传的用户COOKIE
    private String mFileType = null;             // 上传图片类型
    /**
     * Largest transferred count seen so far. It is kept across retries, and callbacks that do not
     * exceed it are ignored.
     */
    private long mLastUploadLen;
    /**
     * Progress step: a notice is sent when the percentage reaches mod * 5, and then mod grows by
     * one.
     */
    private int mod = 1;
    private MsgInfo mMsgInfo = null;             // 消息内容信息
    /**
     * Delayed reposts made so far. Counts 0 to 2 allow one more repost, and 3 means the failure is
     * final.
     */
    private int mRetries = 0;
    private IMMgr mIMMgr;

    public UploadImageTask(ImageMsgHandler handler, MsgInfo msginfo,
                           short appid, long uid, String cookie, String filetype) {
        mHandler = handler;
        mAppid = appid;
        mUid = uid;
        mCookie = cookie;
        mFileType = filetype;
        // The task writes its results into the object returned by clone(), and that object is what
        // the handler receives.
        mMsgInfo = msginfo.clone();
        if (mHandler != null) {
            mIMMgr = mHandler.getIMMgr();
        }
    }

    @Override
    public void run() {
        postFile();
    }

    private void postFile() {
        // Runs again on every delayed retry, so a retry after a kick or logoff ends with failure
        // instead of an upload.
        if (mIMMgr.isKickedOrLogOff()) {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
            return;
        }
        // The upload address comes from the test-environment flag and the selector 11.
        String url = HttpConst.getUrl(mHandler.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(),
                11);

        // Only png, bmp and gif map to their own subtype. Any other file type, such as jpg, is
        // sent as image/jpeg.
        String type = "image/";
        if (mFileType.equals("png")) {
            type += "png";
        } else if (mFileType.equals("bmp")) {
            type += "bmp";
        } else if (mFileType.equals("gif")) {
            type += "gif";
        } else {
            type += "jpeg";
        }
        try {
            File file = new File(mMsgInfo.content);
            long len = file.length();
            int timeout = SDKBaseUtils.getUploadTimeOut(len);//计算超时时间
            String name = mMsgInfo.content;
            // Keeps the text after the last platform separator. With no separator, lastIndexOf
            // gives -1 and the whole path is kept; on a '/' platform, a/b/c.jpg gives c.jpg.
            int pos = name.lastIndexOf(File.separator);
            name = name.substring(pos + 1);
            // The header inverts the flag: reserve32_4 equal to 1 sends origin-as-big false, and
            // any other value sends true.
            String isOriginImage = mMsgInfo.reserve32_4 == 1 ? "false" : "true";
            IMLog.log("UploadImageTask.postFile, timeOut=" + timeout + ", len=" + len + ", name=" + name + ",msgUuid = " + mMsgInfo.msgUuid);
            HttpRequest.keepAlive(true);
            // No explicit content length is set on this request. The Content-Type built above, the
            // file name and the user headers go with the body.
            HttpRequest req = HttpRequest.put(url).readTimeout(timeout).connectTimeout(5000)
                    .header("Content-Type", type).header("u", Long.valueOf(mUid))
                    .header("ck", mCookie).header("ai", Short.toString(mAppid))
                    .header("dt", Byte.valueOf((byte) 1)).header("version", LoginMyInfo.getInstance().getAppVersion())
                    .header("name", name).header("thumbnail", "true")
                    .header("big", "true").header("origin-as-big", isOriginImage)
                    .header("secure", "false")
                    .progress(new HttpRequest.UploadProgress() {
                        @Override
                        public void onUpload(final long transfer, final long total) {
                            onUploadProgress(total, transfer);
                        }
                    }).send(file);
            String result = req.body();
            // A null body, a rescode 0 reply without data, and any rescode other than 0, 1000 or
            // 20 all fall through to the retry logic.
            if (result != null) {
                IMLog.log("UploadImageTask.postFile, result=" + result);
                JSONObjectWrapper root = new JSONObjectWrapper(result);
                int rescode = root.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper obj = root.getJsonObjectWrapper("data");
                    if (obj != null) {
                        String url0 = obj.getString("url");
                        String url1 = obj.getString("thumb_url");
                        String url2 = obj.getString("big_url");
                        String token = obj.getString("token");
                        // The thumbnail URL goes to content_reserve1 and the big-image URL to
                        // content_reserve2.
                        mMsgInfo.content_reserve1 = url1;
                        mMsgInfo.content_reserve2 = url2;
                        //若原图标志为1,则服务器返回的为原图url
                        if (mMsgInfo.reserve32_4 == 1) {
                            mMsgInfo.content_reserve3 = url0;
                        }
                        mMsgInfo.reserve_string3 = token;
                        mHandler.onUploadRes(4, mMsgInfo);
                        IMLog.log("UploadImageTask.postFile, url=" + url0);
                        return;
                    }
                } else if (rescode == 1000 || rescode == 20) {
                    uploadFailEvent();
                    mHandler.onUploadRes(3, mMsgInfo);
                    return;
                }
            }
        } catch (HttpRequest.HttpRequestException e) {
            IMLog.error("UploadImageTask.postFile, http request exception=" + e.getMessage() + ", msgUuid = " + mMsgInfo.msgUuid);
        } catch (Exception e) {
            IMLog.error("UploadImageTask.postFile, exception=" + e.getMessage() + ", msgUuid = " + mMsgInfo.msgUuid);
        }
        // The delay is read before the increment, so reposts wait 10 s, 20 s and then 30 s. The
        // fourth failed attempt reports failure.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            ++mRetries;
        } else {
            uploadFailEvent();
            mHandler.onUploadRes(3, mMsgInfo);
        }
    }

    private void onUploadProgress(final long total, final long transfer) {
        if (mIMMgr != null && transfer > mLastUploadLen) {
            mLastUploadLen = transfer;
            // For example, 120 of 1000 bytes gives 12, which passes 5 while mod is 1; after the
            // notice mod is 2 and the next threshold is 10.
            int progress = (int) (transfer * 100 / total);
            if(progress >= mod * 5){
                mIMMgr.notifyUploadProgress(mMsgInfo.msgUuid, progress);
                mod++;
            }
        }
    }

    private int getRetryDelay(int retryCount) {
        // Counts 0 and 1 have their own delay, and every later count uses 30 s.
        return retryCount < 2 ? retry_times[retryCount] : retry_times[2];
    }

    private void uploadFailEvent(){
        // Logs a failure event keyed by the message uuid, ahead of each final failure report.
        if (mMsgInfo != null) {
            LogRecordUtils.logEvent("uplder", "cmid", mMsgInfo.msgUuid);
        }
    }
}
