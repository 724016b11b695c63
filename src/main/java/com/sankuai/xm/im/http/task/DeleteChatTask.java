/*
 * Deletes one chat on the server. run passes control to deleteChat, which picks the endpoint URL
 * from the login SDK's environment setting and posts a JSON body whose nested "b" object comes
 * from createJson. The outcome goes back through IMMgr.notifyDelChatRes. All request values are
 * fixed in the constructor, so each instance carries exactly one request.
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

public class DeleteChatTask implements Runnable {
    /**
     * Static hook checked by PatchProxy.isSupport at the top of every method. When it reports
     * support, accessDispatch runs in place of the method body and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mImMgr = null;
    private long mUid = 0;
    private short mAppid = 0;   // 本端App的ID
    /**
     * Used as the nested object's "ai" only when the category is 1. It is passed back in every
     * notification.
     */
    private short mToAppid = 0;
    private int mDeviceType = 0;
    private String mCookie = null;
    private long mChatId = 0;
    /**
     * Chooses which app ID createJson writes, and is echoed back to IMMgr with the result.
     */
    private int mCategory = 0;

    public DeleteChatTask(IMMgr immgr, long uid, short appid, short toAppid, int deviceType,
                            long chatId, String cookie, int category) {
        mImMgr = immgr;
        mUid = uid;
        mAppid = appid;
        mToAppid = toAppid;
        mCookie = cookie;
        mChatId = chatId;
        mDeviceType = deviceType;
        mCategory = category;
    }

    @Override
    public void run() {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4449, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4449, new Class[0], void.class);
            return;
        }
        deleteChat();
    }

    private void deleteChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], void.class);
            return;
        }
        // The environment value selects which URL HttpConst returns for endpoint index 21.
        EnvType useTest = mImMgr.getSDK().getLoginSDK().getUseTestEnv();
        String url = HttpConst.getUrl(useTest, 21);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            jsonObject.put("ai", mAppid);
            jsonObject.put("svid", 401);
            jsonObject.put("b", createJson(mChatId, mCategory));
            IMLog.log("DeleteChatTask.run, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);
            // This is a class-level call made before the request is built, so the keep-alive
            // setting is not attached to this request object alone.
            HttpRequest.keepAlive(true);
            // Connect and read timeouts are both 5000 ms. Uid, cookie and app ID are sent as
            // headers as well as in the body, and "dt" carries the caller's device type.
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
                    .readTimeout(5000).header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", mDeviceType)
                    .send(jsonObject.toString());
            String result = request.body();
            if(null != result) {
                IMLog.log("DeleteChatTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resCode = jsonObjectWrapper.getInt("rescode");
                // 404 is reported to IMMgr as 0, the same as success, so a chat the server no
                // longer has still counts as deleted. For example, rescode 7 is reported as 7,
                // while rescode 404 is reported as 0.
                if (resCode != 0 && resCode != 404) {
                    mImMgr.notifyDelChatRes(resCode, mChatId, mToAppid,mCategory);
                }else
                    mImMgr.notifyDelChatRes(0, mChatId, mToAppid,mCategory);
                return;
            }
        } catch (Exception e) {
            IMLog.error("DeleteChatTask.run, e=" + e.getMessage());
        }
        // Reached when the body is null or an exception was caught; the failure is then reported
        // as code 11.
        mImMgr.notifyDelChatRes(11, mChatId, mToAppid,mCategory);
    }

    /**
     * Builds {"u": chatId, "ai": appId}. With mToAppid 5 and mAppid 2, category 1 yields ai 5 and
     * any other category yields ai 2. If a put throws, the error is logged and the object built so
     * far is returned.
     */
    private JSONObject createJson(long chatId,int category) {
        if (PatchProxy.isSupport(new Object[]{chatId, category}, this, changeQuickRedirect, false, 4451,
                new Class[]{long.class, int.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{chatId, category}, this, changeQuickRedirect,
                    false, 4451, new Class[]{long.class, int.class}, JSONObject.class);
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("u", chatId);
            if (category == 1) {
                jsonObject.put("ai",mToAppid);
            }else{
                jsonObject.put("ai",mAppid);
            }
        } catch (Exception ex) {
            IMLog.error("DeleteMsgTask.createJson, ex=" + ex.getMessage());
        }
        return jsonObject;
    }
}
