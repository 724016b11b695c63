/*
 * Uploads a local portrait image as the raw POST body, then chains into UploadPortraitInfoTask to
 * save the returned avatar URLs to the profile. postFile turns the extension reported by FileType
 * into a type code and a MIME type, and it sizes the read timeout from the file length. It reads
 * rescode and the data object's avatar_url and big_avatar_url from the response. On success it
 * posts the follow-up task on the same UInfoWorker. After an exception, an empty body, a non-zero
 * rescode or a missing data object, it reposts itself after a delay until its retries run out,
 * then reports code 1. fileMd5 and bytesToHexString compute a file's MD5 as lowercase hex.
 */
package com.sankuai.xm.uinfo.http.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.utils.FileType;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.protobase.utils.SDKBaseUtils;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoWorker;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class UploadPortraitFileTask extends BaseTask {
    /**
     * Delay in milliseconds before the same instance is run again after a failed attempt.
     */
    private final static int RETRY_DELAY_MILLIS = 1000;

    private UInfoMgr mUInfoMgr;
    private UInfoWorker mUInfoWorker;
    private short mAppid;
    private long mUid;
    private String mCookie;
    private String mPath;
    /**
     * Counts attempts left, including the current one, and is decremented after each failure. For
     * example, 3 allows three attempts, while 1 or 0 allows only one.
     */
    private int mRetryCount;

    public UploadPortraitFileTask(UInfoMgr uInfoMgr, UInfoWorker uInfoWorker, short appid, long uid, String cookie, String path, int retryCount) {
        super("UploadPortraitFileTask");
        mUInfoMgr = null;
        mUInfoWorker = null;
        mAppid = 0;
        mUid = 0;
        mCookie = null;
        mRetryCount = 0;

        mUInfoMgr = uInfoMgr;
        mUInfoWorker = uInfoWorker;
        mAppid = appid;
        mUid = uid;
        mCookie = cookie;
        mPath = path;
        mRetryCount = retryCount;
    }

    @Override
    public void run() {
        postFile();
    }

    private void postFile() {
        String url = UInfoConst.getUrl(12);
        try {
            int uploadTimeOut;

            String format = FileType.getFileType(mPath);
            // Type codes: 0 jpg, 1 png, 2 bmp, 3 gif, 4 tif, -1 unknown
            int type;
            // A null format makes this String switch throw NullPointerException, which the generic
            // catch turns into a retry.
            switch (format) {
                case "png":
                    type = 1;
                    break;
                case "bmp":
                    type = 2;
                    break;
                case "gif":
                    type = 3;
                    break;
                case "tif":
                    type = 4;
                    break;
                case "jpg":
                    type = 0;
                    break;
                default:
                    type = -1;
                    break;
            }
            String imageMIME = "image/";
            // Known types reuse the extension, so "png" gives image/png and "jpg" gives image/jpg.
            // tif gives image/tiff, and any unrecognised extension falls back to image/jpeg.
            switch (type) {
                case 4:
                    imageMIME += "tiff";
                    break;
                case 0:
                case 3:
                case 1:
                case 2:
                    imageMIME += format;
                    break;
                default:
                    imageMIME += "jpeg";
                    break;
            }

            File sendFile = new File(mPath);

            // The read timeout grows with file size through SDKBaseUtils, while the connect
            // timeout stays at a fixed 5 seconds.
            uploadTimeOut = SDKBaseUtils.getUploadTimeOut(sendFile.length());
            HttpRequest.keepAlive(true);
            int timeout = 5*1000;
            // Here the uid header is passed as a long and dt as a byte, unlike the string values
            // in the JSON tasks, and an app version header is added.
            String result = HttpRequest.post(url)
                    .readTimeout(uploadTimeOut).connectTimeout(timeout)
                    .header("Content-Type", imageMIME)
                    .header("u", mUid)
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .header("version", LoginMyInfo.getInstance().getAppVersion())
                    .send(sendFile).body();
            // Both null and "" count as no response and fall through to the retry logic.
            if (!TextUtils.isEmpty(result)) {
                UInfoLog.log("UploadPortraitFileTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resultCode = jsonObjectWrapper.getInt("rescode");
                if (resultCode == 0) {
                    JSONObjectWrapper jsonDataWrapper = jsonObjectWrapper.getJsonObjectWrapper("data");
                    if (jsonDataWrapper != null) {
                        String thumbUrl = jsonDataWrapper.getString("avatar_url");
                        String picUrl = jsonDataWrapper.getString("big_avatar_url");
                        // With both URLs empty, the task stops with no retry and reports failure.
                        if (TextUtils.isEmpty(thumbUrl) && TextUtils.isEmpty(picUrl)) {
                            mUInfoMgr.onUploadPortraitRes(1, null, null);
                            return;
                        }

                        // The large URL goes in as picUrl and the thumbnail as thumbUrl, and
                        // either may be empty. The follow-up gets its own budget of 3 attempts,
                        // separate from this task's remaining count.
                        UploadPortraitInfoTask uploadPortraitInfoTask = new UploadPortraitInfoTask(mUInfoMgr, mUInfoWorker, mUid, mAppid, mCookie, picUrl, thumbUrl, 3);
                        // Returning here leaves the final onUploadPortraitRes call to the info
                        // task.
                        mUInfoWorker.post(uploadPortraitInfoTask);
                        return;
                    }
                }
            }
        } catch (HttpRequest.HttpRequestException e) {
            UInfoLog.log("UploadPortraitFileTask.postFile, http request exception=" + e.getMessage());
        } catch (Exception e) {
            UInfoLog.log("UploadPortraitFileTask.postFile, exception=" + e.getMessage());
        }

        // The same instance is reposted, so the decremented count carries over to the next
        // attempt.
        mRetryCount--;
        if (mRetryCount > 0) {
            mUInfoWorker.post(this, RETRY_DELAY_MILLIS);
        } else {
            UInfoLog.error("UploadPortraitFileTask upload portrait file fail");
            mUInfoMgr.onUploadPortraitRes(1, null, null);
        }

    }

    private static String fileMd5(String path) {
        // Wraps the path in a File and hashes that file.
        return fileMd5(new File(path));
    }

    /**
     * Reads the file in 4096-byte chunks and feeds each one to MD5 until read returns -1 at end of
     * file. A null file skips all of this and returns null, and the stream is closed in finally
     * whether or not hashing succeeded.
     */
    private static String fileMd5(File file) {
        String ret = null;
        if (null != file) {
            byte[] digest = null;
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                byte[] buf = new byte[4096];
                MessageDigest md = MessageDigest.getInstance("MD5");
                int len;
                do {
                    len = fin.read(buf);
                    if (len > 0) {
                        md.update(buf, 0, len);
                    }
                } while (len > 0);
                digest = md.digest();
            } catch (Exception ex) {
                UInfoLog.error("UploadPortraitFileTask fileMd5 error: " + ex.toString());
            } finally {
                if (null != fin) {
                    try {
                        fin.close();
                    } catch (IOException ex) {
                        UInfoLog.error("UploadPortraitFileTask fileMd5 error: " + ex.toString());
                    }
                }
            }
            // On failure the digest stays null and an empty string is returned
            ret = bytesToHexString(digest);
        }
        return ret;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (null != bytes) {
            for (byte aByte : bytes) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // each byte gives exactly two lowercase digits. For example, 0x0a becomes "10a"
                // and then "0a", and byte -1 becomes 0x1ff, "1ff" and then "ff".
                sb.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
            }
        }
        return sb.toString();
    }
}
