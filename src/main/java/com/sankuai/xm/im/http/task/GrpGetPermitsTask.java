/*
 * Posts one group id, the user id and a version string to a server endpoint, then turns the
 * reply's permission object into a name-to-boolean map for the GInfoHelper. run hands off to
 * getGrpPermits, which builds the JSON body and sends it with the identity headers. Each path then
 * ends in a call to onGrpPermitsGetRes. A rescode of 0 gives the map and the reply's version. A
 * missing perm object gives null with the version that was sent, a nonzero rescode is passed
 * through, and a null body or any exception gives code 1.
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
import java.util.Iterator;

import org.json.JSONObject;

public class GrpGetPermitsTask implements Runnable {
    /**
     * Checked by PatchProxy.isSupport at the start of each method; when it reports a match the
     * method body is skipped and the call goes through accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0;
    /**
     * Starts as the version sent in the request and is overwritten by the reply's data.ver on full
     * success, so only that path reports the server's version.
     */
    private String mVer = null;

    public GrpGetPermitsTask(GInfoHelper helper, long uid, short appId, String cookie, long gid,
                             String ver) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mGid = gid;
        this.mVer = ver;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4464, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4464, new Class[0], Void.TYPE);
        } else {
            getGrpPermits();
        }
    }

    private void getGrpPermits() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE);
            return;
        }
        // The endpoint depends on the login SDK's test-environment switch and the fixed id 113.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 113);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            json.put("u", mUid);
            json.put("ver", mVer);

            IMLog.log("GrpGetPermitsTask.getGrpPermits, url=" + url +
                    ", json=" + json.toString() + ", uid=" + mUid);

            // keepAlive is set on HttpRequest itself, not on this request. Both timeouts are 5000
            // ms, and a failure that raises an exception lands in the catch below.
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

            // A null body skips the parsing and falls through to the code-1 report after the try
            // block.
            if (result != null) {
                IMLog.log("GrpGetPermitsTask.getGrpPermits, result=" + result);
                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int rescode = jsonObject.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper dataObject = jsonObject.getJsonObjectWrapper("data");
                    JSONObjectWrapper permObject = dataObject.getJsonObjectWrapper("perm");
                    // A missing perm object still counts as success, but the callback gets no map
                    // and the version that was sent, because data.ver is not read on this path.
                    if (permObject == null) {
                        mHelper.onGrpPermitsGetRes(0, mGid, null, mVer);
                        return;
                    }

                    HashMap<String, Boolean> permits = new HashMap<String, Boolean>();
                    // Each key of perm becomes one entry; for example {"x":true,"y":false} gives a
                    // map with x→true and y→false.
                    for (Iterator<?> iter = permObject.keys(); iter.hasNext(); ) {
                        String permitName = (String)iter.next();
                        boolean permitValue = permObject.getBoolean(permitName);
                        permits.put(permitName, permitValue);
                    }

                    // The version is read only after every permission entry has been parsed.
                    mVer = dataObject.getString("ver");
                    mHelper.onGrpPermitsGetRes(0, mGid, permits, mVer);
                } else {
                    mHelper.onGrpPermitsGetRes(rescode, mGid, null, mVer);
                }
                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpGetPermitsTask.getGrpPermits, e=" + e.getMessage());
        }

        // Reached only when the body was null or an exception was caught; 1 is the code this task
        // uses for those local failures.
        mHelper.onGrpPermitsGetRes(1, mGid, null, mVer);
    }
}
