/*
 * Asks the server to delete one public-account conversation and reports the server's answer to
 * PubMgr. run delegates to deleteChat, which wraps a one-element chats array built by
 * createJsonArray into the request body. It posts that body with identity headers and passes the
 * parsed rescode to notifyDelChatRes. The code 1 is sent instead when the reply body is null or
 * anything in the request or parsing throws.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 删除会话的http实现
 */
public class DeleteChatTask implements Runnable {
    private PubMgr pubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private int mDeviceType = 0;
    private String mCookie = null;
    /**
     * mPubUid is sent as chatId and mPeerUid as peerUid. Both are echoed back in every
     * notifyDelChatRes call so the caller can match the reply to the conversation.
     */
    private long mPubUid = 0;
    private long mPeerUid = 0;

    public DeleteChatTask(PubMgr pubMgr, long mUid, short mAppid, int mDeviceType, long mPubUid, long mPeerUid, String mCookie) {
        this.pubMgr = pubMgr;
        this.mUid = mUid;
        this.mAppid = mAppid;
        this.mCookie = mCookie;
        this.mPubUid = mPubUid;
        this.mDeviceType = mDeviceType;
        this.mPeerUid = mPeerUid;
    }

    @Override
    public void run() {
        deleteChat();
    }

    /**
     * 删除公众号会话请求
     */
    private void deleteChat() {
        final String url = HttpConst.getUrl(pubMgr.getSDK().getLoginSDK().getUseTestEnv(), 21);
        try {
            JSONObject json = new JSONObject();
            json.put("chats", createJsonArray(mPubUid, mPeerUid));

            PubLog.log("DeleteChatTask.run, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            HttpRequest req = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", mDeviceType)
                    .send(json.toString());
            final String result = req.body();
            // Any parsed rescode is forwarded as it is, including non-zero server codes. Only a
            // missing body or an exception becomes 1.
            if (result != null) {
                PubLog.log("DeleteChatTask.run, result=" + result);
                JSONObjectWrapper res = new JSONObjectWrapper(result);
                int code = res.getInt("rescode");
                pubMgr.notifyDelChatRes(code, mPubUid, mPeerUid);
                return;
            }

        } catch (Exception ex) {
            PubLog.error("DeleteChatTask.run, e=" + ex.getMessage());
        }

        pubMgr.notifyDelChatRes(1, mPubUid, mPeerUid);
    }

    /**
     * 创建删除的会话参数
     *
     * @return 结果json
     */
    private JSONArray createJsonArray(long pubUid, long peerUid) {
        JSONArray result = null;
        try {
            result = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("chatId", pubUid);
            json.put("peerUid", peerUid);
            result.put(json);
        } catch (Exception e) {
            PubLog.error("DeleteMsgTask.createJsonArray, ex=" + e.getMessage());
        }

        return result;
    }
}
