/*
 * Posts a group id and the user id to a server endpoint and reports the jts value from the reply
 * to HistoryMsgHelper. run hands off to queryGrpJts, which sends the request and reads data.jts
 * when rescode is 0. It then calls onGrpJoinJtsGetRes with the code, the group id, that value and
 * the PullHistoryMsgBaseTask supplied to the constructor. This class never calls that task; it
 * only passes it back through the callback.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.helper.HistoryMsgHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import org.json.JSONObject;

public class GrpJoinJtsQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Carried unchanged into every onGrpJoinJtsGetRes call.
     */
    private PullHistoryMsgBaseTask mTask = null;
    private HistoryMsgHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0;

    public GrpJoinJtsQueryTask(HistoryMsgHelper helper, long uid, short appId, String cookie, long gid,
                               PullHistoryMsgBaseTask task) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mGid = gid;
        this.mTask = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4470, new Class[0], Void.TYPE);
        } else {
            queryGrpJts();
        }
    }

    private void queryGrpJts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4471, new Class[0], Void.TYPE);
            return;
        }
        // The endpoint depends on the login SDK's test-environment switch and the fixed id 115.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 115);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            json.put("u", mUid);

            IMLog.log("GrpJoinJtsQueryTask.queryGrpJts, url=" + url +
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
                IMLog.log("GrpJoinJtsQueryTask.queryGrpJts, result=" + result);
                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int rescode = jsonObject.getInt("rescode");
                // Defaults to 0, so nonzero rescodes and a missing data object report 0.
                long jts = 0;
                if (rescode == 0) {
                    JSONObjectWrapper data = jsonObject.getJsonObjectWrapper("data");
                    // rescode 0 without a data object falls through to the call below and reports
                    // 0 with jts 0, the same as a success whose jts is 0.
                    if (data != null) {
                        jts = data.getLong("jts");
                        mHelper.onGrpJoinJtsGetRes(0,
                                mGid, jts, mTask);
                        return;
                    }
                }
                // Passes the server's rescode; on this path jts is still 0.
                mHelper.onGrpJoinJtsGetRes(rescode, mGid, jts, mTask);
                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpInfoGetTask.queryGrpJts, e=" + e.getMessage());
        }

        // Reached only for a null body or a caught exception; code 1 and jts 0 are reported.
        mHelper.onGrpJoinJtsGetRes(1, mGid, 0, mTask);
    }
}
