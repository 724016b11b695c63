/*
 * Posts a group id, the user id and the app id to a server endpoint and reports the result code to
 * GInfoHelper through onAddGrpListRes. When the body can be parsed, its rescode is passed through.
 * A null body or any exception reports 1.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import org.json.JSONObject;

public class GrpListAddTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0;

    public GrpListAddTask(GInfoHelper helper, long uid, short appId, String cookie, long gid) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mGid = gid;
    }

    @Override
    public void run() {
        // Unlike the other tasks, run holds the request logic itself, so the patch check returns
        // early instead of guarding a helper call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4472, new Class[0], Void.TYPE);
            return;
        }
        // The endpoint depends on the login SDK's test-environment switch and the fixed id 109.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 109);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            json.put("u", mUid);
            // The app id goes into the body here and also into the "ai" header below.
            json.put("ai", mAppid);

            IMLog.log("GrpListAddTask.run, url=" + url +
                    ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(json.toString())
                    .body();

            if (result != null) {
                IMLog.log("GrpListAddTask.run, result=" + result);
                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int rescode = jsonObject.getInt("rescode");
                // Only rescode is read; anything else in the reply is ignored.
                mHelper.onAddGrpListRes(rescode, mGid);

                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpListAddTask.run, e=" + e.getMessage());
        }

        // Reached only for a null body or a caught exception.
        mHelper.onAddGrpListRes(1, mGid);
    }
}
