/*
 * Runnable that fetches public account messages over HTTP from the endpoint built from id 7,
 * decodes them and hands them to the PubMgr's sync message helper. Each run posts the paging
 * window (order, offset, limit) together with the device identity. The reply's "res" array holds
 * Base64 strings. Each string is unmarshalled into a PMsgHistoryRes, and parseSyncMsgs converts
 * its raw messages into PubMsgInfo. The same instance reschedules itself on AsyncExecutor, both to
 * fetch the next page and to retry a null body, so mOffset and mRetries carry over between runs.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.proto.pub.PPubSendMsgKFReq;
import com.sankuai.xm.proto.pub.PPubSendMsgReq;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncPubMsgTask implements Runnable {
    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private int mDeviceType = 0;
    private int mOrder = 0;
    /**
     * The paging start. run reads it on every execution, so setting it to the server's "next"
     * before reposting makes the next run fetch the following page.
     */
    private int mOffset = 0;
    private int mLimit = 0;
    private String mCookie = null;
    /**
     * Counts retries after null bodies over the task's whole life and is never reset. At most
     * three retries happen in total, even across pages.
     */
    private int mRetries = 0;

    /**
     * Delays passed to postDelay for retries, indexed through getRetryDelay.
     */
    private int[] retry_times = {1000, 3000, 5000};

    public SyncPubMsgTask(PubMgr mgr, long uid, short appid, int deviceType, int order, int offset, int limit, String cookie) {
        mPubMgr = mgr;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mOrder = order;
        mOffset = offset;
        mLimit = limit;
        mCookie = cookie;
    }

    @Override
    public void run() {
        getSyncMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
    }

    /**
     * 通过http协议请求消息同步接口，获取同步消息
     */
    private void getSyncMsgs(long uid, short appid, int deviceType, int order, int offset, int limit) {
        String urlstr = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 7);
        try {
            JSONObject postData = new JSONObject();
            postData.put("u", uid);
            postData.put("ai", appid);
            postData.put("dt", deviceType);
            postData.put("od", order);
            postData.put("os", offset);
            postData.put("lm", limit);
            // "svid" is the fixed value 410 on every request.
            postData.put("svid", 410);

            PubLog.log("SyncPubMsgTask.run, url=" + urlstr + ", json=" + postData.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            String httpRet = HttpRequest.post(urlstr).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.valueOf(deviceType))
                    .send(postData.toString()).body();
            if (httpRet != null) {
                PubLog.log("SyncPubMsgTask.run, result=" + httpRet);
                JSONObjectWrapper rolJson = new JSONObjectWrapper(httpRet);
                int rescode = rolJson.getInt("rescode");
                // A non-zero rescode ends the run silently: no callback and no retry.
                if (rescode == 0) {
                    JSONObjectWrapper data = rolJson.getJsonObjectWrapper("data");
                    JSONArray resArray = data.getJsonArray("res");
                    if (resArray != null && resArray.length() != 0) {
                        for (int i = 0; i < resArray.length(); i++) {
                            String m = resArray.getString(i);
                            // Each element is decoded and handled on its own, so onSyncMsg can
                            // fire once per element within a single page.
                            byte[] msg = Base64.decode(m, Base64.DEFAULT);
                            PMsgHistoryRes res = new PMsgHistoryRes();
                            res.unmarshall(msg);
                            parseSyncMsgs(res.getMsgs());
                        }
                        // "next" is read only when the page had entries, so an empty or missing
                        // "res" stops paging. For example, next=40 sets mOffset to 40 and the task
                        // runs again after a 2000 delay.
                        int next = data.getInt("next");
                        if (next > 0) {
                            PubLog.log("SyncPubMsgTask.run, next > 0, next=" + next);
                            mOffset = next;
                            AsyncExecutor.getInstance().postDelay(this, 2000L);
                        }
                    }
                }
            } else {
                // Only a null body is retried; exceptions are logged and not retried. With
                // mRetries at 0, 1 and 2, the delays are 1000, 3000 and 5000, after which the task
                // gives up.
                if (mRetries < 3) {
                    AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                    mRetries++;
                }
            }
        } catch (Exception e) {
            PubLog.error("SyncPubMsgTask.run, e=" + e.getMessage());
        }
    }

    /**
     * Each raw message starts with a skipped int, then an int uri and a short version, which
     * ByteBuffer reads big-endian. The matching request type then unmarshalls the full array,
     * header included. The version read here is passed to the PubMsgHelper converter.
     */
    private void parseSyncMsgs(byte[][] msgs) {
        if (msgs == null) {
            return;
        }

        ArrayList<PubMsgInfo> pubMsgs = new ArrayList<PubMsgInfo>();
        for (int i = 0; i < msgs.length; i++) {
            if (msgs[i] != null && msgs[i].length != 0) {
                ByteBuffer buf = ByteBuffer.wrap(msgs[i]);
                buf.getInt();
                int uri = buf.getInt();
                short version = buf.getShort();
                // Only two uri values are handled; any other message is dropped without a log
                // entry.
                switch (uri) {
                    case 26869761: {
                        PPubSendMsgReq pubmsg = new PPubSendMsgReq();
                        pubmsg.unmarshall(msgs[i]);
                        PubMsgInfo msgInfo = PubMsgHelper.protoMsgInfo(pubmsg, version, mUid);
                        // Both branches set the same flag value on every synced message.
                        msgInfo.flag = 4095;
                        pubMsgs.add(msgInfo);
                        break;
                    }
                    case 26869777: {
                        PPubSendMsgKFReq pubmsg = new PPubSendMsgKFReq();
                        pubmsg.unmarshall(msgs[i]);
                        PubMsgInfo msgInfo = PubMsgHelper.protoKFMsgInfo(pubmsg, version, mUid);
                        msgInfo.flag = 4095;
                        pubMsgs.add(msgInfo);
                        break;
                    }
                }
            } else {
                PubLog.error("SyncPubMsgTask.parseSyncMsgs, some thing wrong in server");
            }
        }

        // The helper is called only when at least one message was converted.
        if(!pubMsgs.isEmpty()) {
            mPubMgr.getPubSyncMsgHelper().onSyncMsg(pubMsgs);
        }
    }

    /**
     * Clamps the index: retries 0 and 1 map to their own entries, and 2 or more map to the last
     * one. The array is therefore never read past index 2.
     */
    private int getRetryDelay(int retries) {
        if (retries < 2) {
            return retry_times[retries];
        }

        return retry_times[2];
    }
}
