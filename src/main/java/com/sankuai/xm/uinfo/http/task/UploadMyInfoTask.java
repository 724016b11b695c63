/*
 * Uploads the user's address, mobile, age and gender as a JSON POST. It hands the server's
 * rescode, together with the values the task was built with, to UInfoMgr.onUploadMyInfoRes. Each
 * field goes into the body only when it holds a usable value, so a task with all defaults sends
 * "{}". Every path ends in exactly one callback: the server's rescode when a body arrives,
 * otherwise code 1.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class UploadMyInfoTask extends BaseTask {
    private UInfoMgr mUInfoMgr;
    private short mAppid;
    private long mMyUid;
    private String mCookie;
    private String mAddress;
    private String mMobile;
    private int mAge;
    private int mGender;

    public UploadMyInfoTask(UInfoMgr uInfoMgr, long myUid, short appid, String cookie,
                            String address, String mobile, int age, int gender) {
        super("UploadMyInfoTask");
        mUInfoMgr = null;
        mCookie = null;

        mUInfoMgr = uInfoMgr;
        mMyUid = myUid;
        mAppid = appid;
        mCookie = cookie;
        mAddress = address;
        mMobile = mobile;
        mAge = age;
        mGender = gender;
    }

    @Override
    public void run() {
        String url = UInfoConst.getUrl(5);
        try {
            JSONObject jsonObject = new JSONObject();
            // Null or empty strings are left out rather than sent as blank values.
            if (mAddress != null && mAddress.length() > 0) {
                jsonObject.put("ad", mAddress);
            }
            if (mMobile != null && mMobile.length() > 0) {
                jsonObject.put("m", mMobile);
            }
            // An age of zero or below is treated as unset and omitted.
            if (mAge > 0) {
                jsonObject.put("ag", mAge);
            }
            // Only genders 1 and 2 are sent. A value such as 0 or 3 is dropped from the body but
            // still passed back in the callback.
            if (mGender == 1 || mGender == 2) {
                jsonObject.put("gd", mGender);
            }

            UInfoLog.log("UploadMyInfoTask.run, url=" + url + ", json=" + jsonObject.toString());

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1)).send(jsonObject.toString()).body();
            if (result != null) {
                UInfoLog.log("UploadMyInfoTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resultCode = jsonObjectWrapper.getInt("rescode");
                // The rescode is forwarded as is, so a non-zero server code also reaches the
                // manager rather than being turned into 1.
                mUInfoMgr.onUploadMyInfoRes(resultCode, mAddress, mMobile, mAge, mGender);
                return;
            }
        } catch (Exception ex) {
            UInfoLog.error("UploadMyInfoTask.run, e=" + ex.getMessage());
        }
        // Reached after a null body or any exception, including a failure while building the JSON.
        mUInfoMgr.onUploadMyInfoRes(1, mAddress, mMobile, mAge, mGender);
    }
}
