/*
 * Deletes one configuration entry, chosen by key1 and an optional key2, for the logged-in user,
 * and reports the result to UInfoMgr.onDeleteConfigRes. Unlike the other tasks, uid, app id and
 * cookie are read from LoginMyInfo in the constructor, not passed in. The outcome is reduced to 0
 * or 1: only rescode 0 counts as success.
 */
package com.sankuai.xm.uinfo.http.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class UConfigDeleteTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private String mKey1 = null;
    private String mKey2 = null;

    public UConfigDeleteTask(UInfoMgr mgr, String key1, String key2) {
        mUInfoMgr = mgr;

        // The login values are captured when the task is built, so a run after logout or an
        // account switch still uses the earlier identity.
        LoginMyInfo loginMyInfo = LoginMyInfo.getInstance();
        mUid = loginMyInfo.getUid();
        mAppid = loginMyInfo.getAppId();
        mCookie = loginMyInfo.getCookie();

        mKey1 = key1;
        mKey2 = key2;
    }

    @Override
    public void run() {
        // Only null is rejected here; an empty key1 is still sent to the server.
        if (mKey1 == null) {
            mUInfoMgr.onDeleteConfigRes(1, mKey1, mKey2);
        } else {
            String url = UInfoConst.getUrl(8);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("u", mUid);
                jsonObject.put("k1", mKey1);
                // key2 is left out when it is null or empty, so the request names only key1.
                if (!TextUtils.isEmpty(mKey2)) {
                    jsonObject.put("k2", mKey2);
                }

                HttpRequest.keepAlive(true);
                String result = HttpRequest.post(url)
                        .connectTimeout(5000)
                        .readTimeout(5000)
                        .header("Content-Type", "application/json")
                        .header("charset", "utf-8")
                        .header("u", Long.toString(mUid))
                        .header("ck", mCookie)
                        .header("ai", Short.toString(mAppid))
                        .header("dt", Integer.toString(1))
                        .send(jsonObject.toString())
                        .body();
                UInfoLog.log("UConfigDeleteTask.run, result=" + result + ", url=" + url + ", json=" + jsonObject.toString());
                if (result != null) {
                    JSONObjectWrapper jsonWrapper = new JSONObjectWrapper(result);
                    int rescode = jsonWrapper.getInt("rescode");
                    // Any nonzero rescode falls through to the status-1 callback, so the server's
                    // specific code is not passed on.
                    if(rescode == 0){
                        mUInfoMgr.onDeleteConfigRes(0, mKey1, mKey2);
                        return;
                    }
                }
            } catch (Exception e) {
                UInfoLog.error("UConfigDeleteTask.run, ex=" + e.getMessage());
            }

            // Covers a null body, a nonzero rescode and any exception alike.
            mUInfoMgr.onDeleteConfigRes(1, mKey1, mKey2);
        }
    }
}
