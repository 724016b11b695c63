/*
 * Saves portrait URLs to the user's profile as a JSON POST, with the large image URL under "ba"
 * and the thumbnail under "a". Each is included only when non-empty. Any response body ends the
 * task by passing its rescode and both URLs to UInfoMgr.onUploadPortraitRes, whatever the code. A
 * null body or an exception makes the task repost itself on the shared UInfoWorker after one
 * second while retries remain. After the last attempt it reports code 1 with the same URLs.
 */
package com.sankuai.xm.uinfo.http.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoWorker;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class UploadPortraitInfoTask extends BaseTask {
    private final static int RETRY_DELAY_MILLIS = 1000;

    private UInfoMgr mUInfoMgr;
    private UInfoWorker mUInfoWorker;
    private long mMyUid;
    private short mAppid;
    private String mCookie;
    private String mPicUrl;
    private String mThumbUrl;
    /**
     * Counts attempts left, including the current one. UploadPortraitFileTask passes 3, which
     * gives at most three requests.
     */
    private int mRetryCount;

    public UploadPortraitInfoTask(UInfoMgr uInfoMgr, UInfoWorker uInfoWorker, long myUid, short appid, String cookie,
                                  String picUrl, String thumbUrl, int retryCount) {
        super("UploadPortraitInfoTask");
        mUInfoMgr = null;
        mUInfoWorker = null;
        mCookie = null;
        mRetryCount = 0;

        mUInfoMgr = uInfoMgr;
        mUInfoWorker = uInfoWorker;
        mMyUid = myUid;
        mAppid = appid;
        mCookie = cookie;
        mPicUrl = picUrl;
        mThumbUrl = thumbUrl;
        mRetryCount = retryCount;
    }

    @Override
    public void run() {
        String url = UInfoConst.getUrl(5);
        try {
            JSONObject jsonObject = new JSONObject();
            // If both URLs were empty the body would be "{}". When the task comes from
            // UploadPortraitFileTask, at least one URL is non-empty, because that task stops
            // earlier when both are empty.
            if (!TextUtils.isEmpty(mPicUrl)) {
                jsonObject.put("ba", mPicUrl);
            }
            if (!TextUtils.isEmpty(mThumbUrl)) {
                jsonObject.put("a", mThumbUrl);
            }

            UInfoLog.log("BuddyStarTask.run, url=" + url + ", json=" + jsonObject.toString());

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1)).send(jsonObject.toString()).body();
            if (result != null) {
                UInfoLog.log("UploadPortraitInfoTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resultCode = jsonObjectWrapper.getInt("rescode");
                // The callback takes the thumbnail first and the large URL second, the reverse of
                // the constructor's argument order.
                mUInfoMgr.onUploadPortraitRes(resultCode, mThumbUrl, mPicUrl);
                return;
            }
        } catch (Exception ex) {
            UInfoLog.error("UploadPortraitInfoTask.run, exception: " + ex.getMessage());
        }

        // The count is decremented before the check. Starting from 3, the counts after each
        // failure are 2, 1 and 0, so the third failure reports code 1 instead of reposting.
        mRetryCount--;
        if (mRetryCount > 0) {
            mUInfoWorker.post(this, RETRY_DELAY_MILLIS);
        } else {
            UInfoLog.error("UploadPortraitInfoTask upload portrait info fail");
            mUInfoMgr.onUploadPortraitRes(1, mThumbUrl, mPicUrl);
        }
    }
}
