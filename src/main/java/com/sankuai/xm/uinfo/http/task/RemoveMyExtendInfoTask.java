/*
 * Removes one key from the current user's extend info on the server and reports back through
 * UInfoMgr.onRemoveMyExtendInfoRes. The manager receives the server's rescode, the key, and the
 * extend string the server returns, if any. A null or empty key fails at once with status 1, and
 * no request is sent.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class RemoveMyExtendInfoTask extends BaseTask {
    private UInfoMgr mUInfoMgr = null;
    private long mMyUid;
    private short mAppid;
    private String mCookie = null;
    private String mKey;

    public RemoveMyExtendInfoTask(UInfoMgr mgr, long myuid , short appid, String cookie, String key) {
        super("RemoveMyExtendInfoTask");
        mUInfoMgr = mgr;
        mMyUid = myuid;
        mAppid = appid;
        mCookie = cookie;
        mKey = key;
    }

    @Override
    public void run() {
        // Catches both a null key and an empty key before any network work, and the callback still
        // receives the original key.
        if (mKey == null || mKey.length() == 0) {
            mUInfoMgr.onRemoveMyExtendInfoRes(1, mKey, null);
        } else {
            String url = UInfoConst.getUrl(14);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("k", mKey);

                UInfoLog.log("RemoveMyExtendInfoTask.run, url=" + url + ", json=" + jsonObject);

                HttpRequest.keepAlive(true);
                String result = HttpRequest.post(url)
                        .connectTimeout(5000)
                        .readTimeout(5000)
                        .header("Content-Type", "application/json")
                        .header("charset", "utf-8")
                        .header("u", Long.toString(mMyUid))
                        .header("ck", mCookie)
                        .header("ai", Short.toString(mAppid))
                        .header("dt", Integer.toString(1))
                        .send(jsonObject.toString())
                        .body();
                if (result != null) {
                    UInfoLog.log("RemoveMyExtendInfoTask.run, result=" + result);
                    JSONObjectWrapper jsonWrapper = new JSONObjectWrapper(result);
                    int rescode = jsonWrapper.getInt("rescode");

                    // The extend value is read regardless of rescode, so an error response that
                    // includes data still passes its extend string.
                    JSONObject dataObject = jsonWrapper.getJsonObject("data");
                    String extend = null;
                    if(dataObject != null) {
                        // When data is absent extend stays null; when data exists but has no
                        // extend field, optString returns its default rather than null.
                        extend = dataObject.optString("extend");
                    }

                    mUInfoMgr.onRemoveMyExtendInfoRes(rescode, mKey, extend);

                    return;
                }
            } catch (Exception e) {
                UInfoLog.error("RemoveMyExtendInfoTask.run, e=" + e.getMessage());
            }

            // Reached on a null body or an exception; no extend value is passed in these cases.
            mUInfoMgr.onRemoveMyExtendInfoRes(1, mKey, null);
        }
    }
}
