/*
 * Removes the current user from a group on the server. run calls exitGroup, which posts the group
 * ID and uid to endpoint index 111, then reports to GInfoHelper.onGrpExitRes. The task holds only
 * values fixed at construction.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.network.setting.EnvType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import org.json.JSONObject;

public class GrpExitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;   // 本端App的ID
    private String mCookie = null;
    private long mGid = 0;

    public GrpExitTask(GInfoHelper helper, long uid, short appid, String cookie, long gid) {
        mHelper = helper;
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
    }

    @Override
    public void run() {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4462, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4462, new Class[0], void.class);
            return;
        }
        exitGroup();
    }

    private void exitGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4463, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4463, new Class[0], void.class);
            return;
        }
        EnvType useTest = mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv();
        // The environment from the login SDK selects the URL for endpoint index 111.
        String url = HttpConst.getUrl(useTest, 111);
        try {
            JSONObject jsonObject = new JSONObject();
            // The body has the same shape as the destroy request; only the endpoint differs.
            jsonObject.put("g", mGid);
            jsonObject.put("u", mUid);

            IMLog.log("GrpExitTask.exitGroup, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
            // Timeouts are 5000 ms each, and the device type is fixed at 1 as a byte.
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
                    .readTimeout(5000).header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(jsonObject.toString());
            String result = request.body();
            if (null != result) {
                IMLog.log("GrpExitTask.exitGroup, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resCode = jsonObjectWrapper.getInt("rescode");
                // Both branches pass the server code through, so any nonzero rescode, for example
                // 5, reaches the helper unchanged.
                if (resCode == 0) {
                    mHelper.onGrpExitRes(0, mGid);
                    return;
                }
                mHelper.onGrpExitRes(resCode, mGid);
                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpExitTask.exitGroup, e=" + e.getMessage());
        }
        // A null body or a caught exception is reported as code 1. The helper cannot tell this
        // apart from a server rescode of 1.
        mHelper.onGrpExitRes(1, mGid);
    }

}
