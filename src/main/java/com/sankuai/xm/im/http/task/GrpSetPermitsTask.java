/*
 * Runnable that posts a map of named boolean flags for group mGid to the URL HttpConst.getUrl
 * returns for code 112, then reports through GInfoHelper.onGrpPermitsSetRes. setGrpPermits
 * converts mPermits with createJsonObject, places the result under key perm, and sends it with the
 * caller's session headers. It then forwards the server's rescode, or 1 when the reply is null or
 * an exception is caught. The task holds the caller's map object itself and hands that same object
 * back in every callback. Changes the caller makes to it before run() finishes therefore show up
 * in both the request and the result.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GrpSetPermitsTask implements Runnable {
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
    /**
     * Held by reference and not copied; it may be null.
     */
    private HashMap<String, Boolean> mPermits = null;

    public GrpSetPermitsTask(GInfoHelper helper, long ui, short appid, String cookie, long gid,
                             HashMap<String, Boolean> permits) {
        mHelper = helper;
        mUid = ui;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
        mPermits = permits;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4483, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4483, new Class[0], Void.TYPE);
        } else {
            setGrpPermits();
        }
    }

    private void setGrpPermits() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4484, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4484, new Class[0], Void.TYPE);
            return;
        }

        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 112);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);

            // createJsonObject returns null for a null or empty map, and org.json's put removes a
            // key whose value is null, so the body then carries only g.
            JSONObject permits = createJsonObject(mPermits);
            json.put("perm", permits);

            IMLog.log("GrpSetPermitsTask.setGrpPermits, url=" + url + ", json=" + json.toString() +
                    ", uid=" + mUid);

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
                IMLog.log("GrpSetPermitsTask.setGrpPermits, result=" + result);

                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int resCode = jsonObject.getInt("rescode");

                // Both branches pass rescode through unchanged, along with the same map object
                // that was sent.
                if (resCode == 0) {
                    mHelper.onGrpPermitsSetRes(0, mGid, mPermits);
                } else {
                    mHelper.onGrpPermitsSetRes(resCode, mGid, mPermits);
                }

                return;
            }
        } catch (Exception ex) {
            IMLog.error("GrpSetPermitsTask.setGrpPermits, e=" + ex.getMessage());
        }

        // This is the failure path for a null reply or any caught exception, including an
        // unparseable reply or a missing rescode.
        mHelper.onGrpPermitsSetRes(1, mGid, mPermits);
    }

    private JSONObject createJsonObject(HashMap<String, Boolean> permits) {
        if (PatchProxy.isSupport(new Object[]{permits}, this, changeQuickRedirect, false, 4485, new Class[]{HashMap.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{permits}, this, changeQuickRedirect, false, 4485, new Class[]{HashMap.class}, JSONObject.class);
        } else {
            // An empty map is treated the same as null, so no empty perm object is built.
            if (permits != null && !permits.isEmpty()) {
                try {
                    JSONObject job = new JSONObject();
                    for (String key : permits.keySet()) {
                        // Each entry becomes a JSON boolean under the same key. A null Boolean
                        // value makes put drop that key, so the entry is absent from perm.
                        job.put(key, permits.get(key));
                    }
                    return job;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
