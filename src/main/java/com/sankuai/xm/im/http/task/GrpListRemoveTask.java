/*
 * Runnable that posts one JSON body holding mGid, mUid and mAppid to the URL HttpConst.getUrl
 * returns for code 110, then reports the outcome to GInfoHelper.onRemoveGrpListRes. The helper
 * gets the server's rescode when a response body arrives, and 1 when the body is null or any step
 * inside the try throws. The constructor fixes every input, and run() does the whole exchange on
 * the thread that calls it.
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

public class GrpListRemoveTask implements Runnable {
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

    public GrpListRemoveTask(GInfoHelper helper, long ui, short appid, String cookie, long gid) {
        mHelper = helper;
        mUid = ui;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
    }

    @Override
    public void run() {
        // When a patch is registered for this method, it runs in place of the body below, and this
        // method sends no request and makes no callback.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4475, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4475, new Class[0], Void.TYPE);
            return;
        }

        // The URL is resolved outside the try, so an exception while reaching the login SDK leaves
        // run() with no callback at all.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 110);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            json.put("u", mUid);
            json.put("ai", mAppid);

            IMLog.log("GrpListRemoveTask.run, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            // The session identity travels in headers (u from mUid, ck from mCookie, ai from
            // mAppid, dt fixed at 1), while the body carries the JSON built above.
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
                IMLog.log("GrpListRemoveTask.run, result=" + result);

                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                // A body that is not JSON or lacks rescode throws into the catch, which ends in
                // the code-1 callback below.
                int resCode = jsonObject.getInt("rescode");
                mHelper.onRemoveGrpListRes(resCode, mGid);

                return;
            }
        } catch (Exception ex) {
            IMLog.error("GrpListRemoveTask.run, e=" + ex.getMessage());
        }

        mHelper.onRemoveGrpListRes(1, mGid);
    }
}
