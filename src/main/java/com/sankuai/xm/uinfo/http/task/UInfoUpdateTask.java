/*
 * Sends a caller-built JSON object of the user's own profile as an HTTP POST. The request carries
 * the user id, cookie, app id and a fixed device type of 1 as headers. UInfoMgr hears back only on
 * success: a response whose rescode is 0 calls onUpdateMyInfoRes with 0 and null. A null body, a
 * non-zero rescode and every exception are only logged, so no failure callback is ever made.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class UInfoUpdateTask extends BaseTask {
    private UInfoMgr mUInfoMgr;
    private long mMyUid;
    private JSONObject mJson;
    private short mAppid;
    private String mCookie;

    public UInfoUpdateTask(UInfoMgr uInfoMgr, long myUid, JSONObject json, short appid, String cookie) {
        super("UInfoSetTask");
        // Each field is reset and then overwritten in the block below, so the constructor
        // arguments are what the task keeps.
        mUInfoMgr = null;
        mMyUid = 0;
        mJson = null;
        mAppid = 0;
        mCookie = null;

        mUInfoMgr = uInfoMgr;
        mMyUid = myUid;
        mJson = json;
        mAppid = appid;
        mCookie = cookie;
    }

    @Override
    public void run() {
        super.run();
        String url = UInfoConst.getUrl(5);
        try {
            // A null mJson throws here, before any request; the exception is caught below and only
            // logged.
            UInfoLog.log("UInfoSetTask.run, url=" + url + ", json=" + mJson.toString());

            HttpRequest.keepAlive(true);
            // Connect and read timeouts are both 5000 ms, and the JSON is sent as its string form.
            String result = HttpRequest.post(url)
                    .connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1)).send(mJson.toString()).body();
            if (result != null) {
                UInfoLog.log("QueryUInfoTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resultCode = jsonObjectWrapper.getInt("rescode");
                if (resultCode == 0) {
                    // No response data is forwarded; the manager only learns that the update
                    // succeeded.
                    mUInfoMgr.onUpdateMyInfoRes(0, null);
                }
            }
        } catch (Exception ex) {
            UInfoLog.error("UInfoSetTask.run, e=" + ex.getMessage());
        }
    }
}
