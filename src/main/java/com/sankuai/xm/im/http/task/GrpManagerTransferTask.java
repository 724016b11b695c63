/*
 * Runnable that posts mGid together with a target id mDesUid to the URL HttpConst.getUrl returns
 * for code 114, then reports to GInfoHelper.onGrpManagerTransferRes. run() only consults the patch
 * dispatcher and then calls transferGrpManager, which builds the JSON, posts it with the caller's
 * session headers and parses rescode. The helper is called with the server's code after a parsed
 * reply, or with 1 when the reply is null or anything inside the try throws. Each callback echoes
 * mGid and mDesUid beside the code.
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

public class GrpManagerTransferTask implements Runnable {
    /**
     * PatchProxy SDK: PatchProxy to decide which Method to Call
     *
     * @changeQuickRedirect Identify Method Calling, if redirect then call patch method, else call normal method
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0L;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0L;
    private long mDesUid = 0L;

    public GrpManagerTransferTask(GInfoHelper helper, long ui, short appid, String cookie, long gid, long desUid) {
        mHelper = helper;
        mUid = ui;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
        mDesUid = desUid;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4476, new Class[0], Void.TYPE);
        } else {
            transferGrpManager();
        }
    }

    private void transferGrpManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4477, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4477, new Class[0], Void.TYPE);
            return;
        }


        // The URL is resolved before the try, so an exception while reaching the login SDK escapes
        // transferGrpManager without a callback.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 114);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            // Body key u holds the target mDesUid, not the caller; the caller's mUid goes only in
            // the u header and the log line.
            json.put("u", mDesUid);


            IMLog.log("GrpManagerTransferTask.transferGrpManager, url=" + url + ", json=" + json.toString() +
                    ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            // The same header set as the other group tasks: u, ck and ai carry the caller's
            // session, and dt is fixed at 1.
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
                IMLog.log("GrpManagerTransferTask.transferGrpManager, result=" + result);

                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int resCode = jsonObject.getInt("rescode");

                // Both branches forward rescode unchanged, so a reply of {"rescode":3} reaches the
                // helper as 3 and {"rescode":0} as 0.
                if (resCode == 0) {
                    mHelper.onGrpManagerTransferRes(0, mGid, mDesUid);
                } else {
                    mHelper.onGrpManagerTransferRes(resCode, mGid, mDesUid);
                }

                return;
            }
        } catch (Exception ex) {
            IMLog.error("GrpManagerTransferTask.transferGrpManager, e=" + ex.getMessage());
        }

        // This line is reached when the body was null or an exception was caught. The helper then
        // gets code 1, the value these tasks use for a failure on the client side.
        mHelper.onGrpManagerTransferRes(1, mGid, mDesUid);
    }
}
