/*
 * Asks the server to remove one uid from the blacklist and reports the outcome to
 * UInfoMgr.onRemoveFromBlackListRes together with that uid. Whatever rescode the server returns is
 * forwarded unchanged. Only a null body or an exception produces the local status 1.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class RemoveFromBlackList extends BaseTask {
    private UInfoMgr mUInfoMgr = null;
    private long mMyUid;
    private short mAppid;
    private String mCookie = null;
    private long mUid;

    public RemoveFromBlackList(UInfoMgr mgr, long myuid, short appid, String cookie, long toUid) {
        super("RemoveFromBlackList");
        mUInfoMgr = mgr;
        mMyUid = myuid;
        mAppid = appid;
        mCookie = cookie;
        mUid = toUid;
    }

    @Override
    public void run() {
        String url = UInfoConst.getUrl(16);
        try {
            JSONObject jsonObject = new JSONObject();
            // A uid of 0 or less is left out, so the request is sent with an empty JSON object
            // instead of being rejected locally.
            if(mUid > 0) {
                jsonObject.put("ruid", mUid);
            }
            UInfoLog.log("RemoveFromBlackList.run, url=" + url + ", json=" + jsonObject.toString());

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
                UInfoLog.log("RemoveFromBlackList.run, result=" + result);
                JSONObjectWrapper jsonWrapper = new JSONObjectWrapper(result);
                int rescode = jsonWrapper.getInt("rescode");
                // Forwards whatever rescode the server returns, with no check that it means
                // success.
                mUInfoMgr.onRemoveFromBlackListRes(rescode, mUid);
                return;
            }
        } catch (Exception e) {
            UInfoLog.error("RemoveFromBlackList.run, e=" + e.getMessage());
        }

        // Reached only after a null body or an exception, both reported as status 1.
        mUInfoMgr.onRemoveFromBlackListRes(1, mUid);
    }
}
