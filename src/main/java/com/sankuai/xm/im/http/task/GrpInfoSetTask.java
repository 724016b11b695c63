/*
 * Sends a change to one group's name, info or avatar and reports the server's rescode to
 * GInfoHelper through onUpdateGInfoRes. The constructor stores the values and a bit mask. run puts
 * the group id in the JSON body along with only the fields whose bits are set, then posts it with
 * the identity headers. The callback gets the rescode, or 1 for a null body or any exception,
 * together with the values and mask as they were given.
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

public class GrpInfoSetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0;
    private String mName = null;
    private String mInfo = null;
    private String mAvatar = null;
    /**
     * Mask that picks which of mName, mInfo and mAvatar are sent; for example 5 (1|4) sends "n"
     * and "a" but not "in".
     */
    private int mFlag = 0;

    public GrpInfoSetTask(GInfoHelper helper, long uid, short appId, String cookie, long gid,
                          String name, String info, String avatar, int flag) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mGid = gid;
        this.mName = name;
        this.mInfo = info;
        this.mAvatar = avatar;
        this.mFlag = flag;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4469, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4469, new Class[0], Void.TYPE);
        } else {
            // The endpoint depends on the login SDK's test-environment switch and the fixed id
            // 102.
            String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 102);
            try {
                JSONObject json = new JSONObject();
                json.put("g", mGid);
                // flag bits: 1 = name, 2 = info, 4 = avatar
                if ((mFlag & 1) != 0) {
                    json.put("n", mName);
                }
                if ((mFlag & 2) != 0) {
                    json.put("in", mInfo);
                }
                if ((mFlag & 4) != 0) {
                    json.put("a", mAvatar);
                }

                // The body holds the group id and only the selected fields, so unselected values
                // never reach the server even when they are not null.
                IMLog.log("GrpInfoSetTask.run, url=" + url +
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
                    IMLog.log("GrpInfoSetTask.run, result=" + result);
                    JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                    int rescode = jsonObject.getInt("rescode");
                    // The callback gets the values as they were stored, not as the server confirms
                    // them; the mask tells the helper which fields were attempted.
                    mHelper.onUpdateGInfoRes(rescode, mGid, mName, mInfo, mAvatar, mFlag);

                    return;
                }
            } catch (Exception e) {
                IMLog.error("GrpInfoSetTask.run, e=" + e.getMessage());
            }

            // Reached only for a null body or a caught exception; the same values and mask go out
            // with code 1.
            mHelper.onUpdateGInfoRes(1, mGid, mName, mInfo, mAvatar, mFlag);
        }
    }
}
