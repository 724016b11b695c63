/*
 * Deletes one message on the server. run hands off to deleteMsgs, which posts the message's
 * numeric ID to endpoint index 9 for the current environment. The result is reported, keyed by the
 * message UUID, to IMMgr's delete-message helper. The numeric ID is used only in the request, and
 * the UUID only in the callback.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.network.setting.EnvType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import org.json.JSONObject;

public class DeleteMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mImMgr = null;
    private long mUid = 0;
    private short mAppid = 0;   // 本端App的ID
    private int mDeviceType = 0;
    private String mCookie = null;
    private long mMsgId = 0;
    private int mCategory = 0;
    /**
     * Never sent to the server. It only tells the helper which local message the result belongs
     * to.
     */
    private String mMsgUuid = null;

    public DeleteMsgTask(IMMgr immgr, long uid, short appid, int deviceType, long msgId, String cookie, int category, String msgUuid) {
        mImMgr = immgr;
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        mMsgId = msgId;
        mDeviceType = deviceType;
        mCategory = category;
        mMsgUuid = msgUuid;
    }

    @Override
    public void run() {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], void.class);
            return;
        }
        deleteMsgs();
    }

    private void deleteMsgs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], void.class);
            return;
        }
        EnvType useTest = mImMgr.getSDK().getLoginSDK().getUseTestEnv();
        // The URL depends on the test or production setting held by the login SDK.
        String url = HttpConst.getUrl(useTest, 9);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            jsonObject.put("ai", mAppid);
            jsonObject.put("svid", 401);
            // The server identifies the message by its numeric ID, not by mMsgUuid.
            jsonObject.put("id", mMsgId);
            IMLog.log("DeleteMsgTask.run, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
                    .readTimeout(5000).header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", mDeviceType)
                    .send(jsonObject.toString());
            String result = request.body();
            if (null != result) {
                IMLog.log("DeleteMsgTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resCode = jsonObjectWrapper.getInt("rescode");
                // Both branches pass the server code through unchanged, so 0 means success and any
                // other code reaches the helper as-is. For example, rescode 3 is reported as 3.
                switch (resCode) {
                    case 0:
                        mImMgr.getDeleteMsgHelper().onDeleteMsgRes(0, mMsgUuid,mCategory);
                        return;
                    default:
                        mImMgr.getDeleteMsgHelper().onDeleteMsgRes(resCode, mMsgUuid,mCategory);
                        return;
                }
            }
        } catch (Exception e) {
            IMLog.error("DeleteMsgTask.run, e=" + e.getMessage());
        }
        // A null body or any caught exception is reported as code 1. The caller cannot tell this
        // apart from a server rescode of 1.
        mImMgr.getDeleteMsgHelper().onDeleteMsgRes(1,  mMsgUuid,mCategory);
    }
}
