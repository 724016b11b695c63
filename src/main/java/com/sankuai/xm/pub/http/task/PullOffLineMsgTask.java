/*
 * Pulls offline messages page by page over HTTP and hands them to the manager's offline helper.
 * run() calls pullOffLineMsgs with the current mOffset. When a response's next is positive, it is
 * stored in mOffset and this same Runnable is re-posted after 2000 ms, so paging and retries reuse
 * one instance and its state. Parsed messages from every response accumulate in mOffLineMsgs
 * through parseOfflineMsgs. A null response body is retried up to three times over the task's life
 * with growing delays before the helper is told the pull has finished.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.network.setting.EnvType;
import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.util.NetMonitor;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取离线消息
 * <p/>
 */
public class PullOffLineMsgTask implements Runnable {
    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private int mDeviceType = 0;
    private int mOrder = 0;
    /**
     * Paging cursor sent as "os"; starts at the constructor's offset and is replaced by each
     * positive next.
     */
    private int mOffset = 0;
    private int mLimit = 0;
    private String mCookie = null;
    /**
     * Shared across all pages of this task; parseOfflineMsgs appends to it and the same list goes
     * to onOffLineMsgs.
     */
    private ArrayList<PubMsgInfo> mOffLineMsgs = new ArrayList<PubMsgInfo>();
    /**
     * Counts null-body retries; it is never reset, so the three-retry limit covers the whole task,
     * not each page.
     */
    private int mRetries = 0;
    /**
     * Delays in ms for retry 0, retry 1, and retry 2 or later, picked by getRetryDelay.
     */
    private int[] retry_times = new int[]{1000, 3000, 5000};

    public PullOffLineMsgTask(PubMgr pubMgr, long uid, short appid, int deviceType, int order, int offset, int limit, String cookie) {
        this.mPubMgr = pubMgr;
        this.mUid = uid;
        this.mAppid = appid;
        this.mDeviceType = deviceType;
        this.mOrder = order;
        this.mOffset = offset;
        this.mLimit = limit;
        this.mCookie = cookie;
    }

    @Override
    public void run() {
        // Passes mOffset rather than a fixed value, so a re-posted run continues from the last
        // next.
        pullOffLineMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
    }

    /**
     * 拉取离线消息接口
     *
     * @param uid        用户id
     * @param appid      应用id
     * @param deviceType 设备类型
     * @param order      pull 结果的排序
     * @param offset     位移
     * @param limit      拉取消息的条数
     */
    private void pullOffLineMsgs(long uid, short appid, int deviceType, int order, int offset, int limit) {
        EnvType enableTestEnv = mPubMgr.getSDK().getLoginSDK().getUseTestEnv();
        String host = HttpConst.getUrl(enableTestEnv, 2);
        // 1 stands for a local failure (null body after the retries are used up, or an exception);
        // a non-zero rescode replaces it.
        int errCode = 1;
        long startTime = System.currentTimeMillis();
        try {
            // Logs the current mOffset and mLimit, so each page and each retry records its own
            // start.
            offlineStartEvent();
            JSONObject json = new JSONObject();
            json.put("u", uid);
            json.put("ai", appid);
            json.put("dt", deviceType);
            json.put("od", order);
            json.put("os", offset);
            json.put("lm", limit);
            json.put("svid", 410);
            PubLog.log("PullOffLineMsgTask.run, url=" + host + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            // Unlike the history task, the dt header carries the caller's deviceType.
            String result = HttpRequest.post(host).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", deviceType)
                    .send(json.toString())
                    .body();

            if (result != null) {
                PubLog.log("PullOffLineMsgTask.run, result=" + result);
                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);
                errCode = resultJson.getInt("rescode");
                if (errCode == 0) {
                    JSONObjectWrapper pullJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray data = pullJson.getJsonArray("res");
                    if (data != null && data.length() != 0) {
                        int count = 0;
                        for (int i = 0; i < data.length(); i++) {
                            String msg = data.getString(i);
                            byte[] msgBuf = Base64.decode(msg, Base64.DEFAULT);
                            PMsgHistoryRes historyRes = new PMsgHistoryRes();
                            historyRes.unmarshall(msgBuf);
                            count += parseOfflineMsgs(historyRes.getMsgs());
                        }
                        // next is the server's offset for the following page; zero or negative
                        // means no more pages.
                        int next = pullJson.getInt("next");
                        offlineSuccessEvent(next, count, startTime);

                        // Non-empty results go to onOffLineMsgs with a flag that is true on the
                        // last page. An empty last page reports finished instead, and an empty
                        // page with more to come reports nothing and just continues.
                        if (mOffLineMsgs.isEmpty() == false) {
                            mPubMgr.getOffLineMsgHelper().onOffLineMsgs(mOffLineMsgs, next <= 0);
                        } else if (next <= 0) {
                            mPubMgr.getOffLineMsgHelper().onPullOfflinePubMsgFinished();
                        }

                        if (next > 0) {
                            PubLog.log("PullOffLineMsgTask.run, next > 0, next=" + next);
                            mOffset = next;
                            // Example: next 20 sets mOffset to 20, and the run 2000 ms later
                            // requests os 20.
                            AsyncExecutor.getInstance().postDelay(this, 2000L);
                        }
                        return;
                    } else {
                        // An empty res array ends paging and is logged with next -1 and count 0.
                        offlineSuccessEvent(-1, 0, startTime);
                        mPubMgr.getOffLineMsgHelper().onPullOfflinePubMsgFinished();
                        return;
                    }
                }
            } else if (mRetries < 3) {
                // Only a null body retries. With mRetries 0, 1 and 2 the delays are 1000, 3000 and
                // 5000 ms, and a fourth null body falls through to failure. The delay is chosen
                // from the count before the increment.
                AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                mRetries++;
                offlineFailedEvent(1);
                return;
            }
        } catch (Exception e) {
            PubLog.error("PullOffLineMsgTask.run, e=" + e.getMessage());
        }
        // Failure still calls onPullOfflinePubMsgFinished, so the helper sees the pull end on this
        // path too.
        offlineFailedEvent(errCode);
        mPubMgr.getOffLineMsgHelper().onPullOfflinePubMsgFinished();
    }

    /**
     * Decodes packets like the history task: a big-endian 4-byte length (skipped), a 4-byte uri
     * and a 2-byte version, then unmarshall of the whole buffer. Returns how many messages this
     * call added; the caller sums these across entries for the success event.
     */
    private int parseOfflineMsgs(byte[][] msgs) {
        if (msgs == null) {
            return 0;
        }
        // Built per call and appended to mOffLineMsgs at the end, so the returned count covers
        // only this entry.
        ArrayList<PubMsgInfo> pullResult = new ArrayList<PubMsgInfo>();
        for (int i = 0; i < msgs.length; i++) {
            byte[] buf = msgs[i];
            if (buf == null || buf.length == 0) {
                PubLog.error("PullOffLineMsgTask.parseOfflineMsgs, some thing wrong in server");
                continue;
            }
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            // skip packet length
            buffer.getInt();
            int uri = buffer.getInt();
            short version = buffer.getShort();
            switch (uri) {
                case 26869761:
                    PPubSendMsgReq pubMsg = new PPubSendMsgReq();
                    pubMsg.unmarshall(buf);

                    PubMsgInfo info = PubMsgHelper.protoMsgInfo(pubMsg, version, mUid);
                    info.flag = 4095;
                    pullResult.add(info);
                    break;
                case 26869777:
                    PPubSendMsgKFReq pubKFMsg = new PPubSendMsgKFReq();
                    pubKFMsg.unmarshall(buf);

                    PubMsgInfo kfInfo = PubMsgHelper.protoKFMsgInfo(pubKFMsg, version, mUid);
                    kfInfo.flag = 4095;
                    pullResult.add(kfInfo);
                    break;
                default:
                    continue;
            }
        }

        int count = pullResult.size();
        if (!pullResult.isEmpty()) {
            mOffLineMsgs.addAll(pullResult);
            pullResult.clear();
        }
        return count;
    }

    /**
     * Example: errCount 0 gives 1000, 1 gives 3000, and 2 or more gives 5000, keeping the index
     * inside the three-element array.
     */
    private int getRetryDelay(int errCount) {
        if (errCount < 2) {
            return retry_times[errCount];
        }
        return retry_times[2];
    }

    private void offlineStartEvent() {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("offset", mOffset);
        mapLog.put("limit", mLimit);
        LogRecordUtils.logEvent("pbofst", mapLog);
    }

    /**
     * next is -1 when the response held no entries; time is milliseconds since the request
     * started.
     */
    private void offlineSuccessEvent(int next, int count, long startTime) {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("count", count);
        mapLog.put("next", next);
        mapLog.put("time", System.currentTimeMillis() - startTime);
        int net = NetMonitor.detectNetwork(mPubMgr.getSDK().getContext());
        mapLog.put("net", net);
        LogRecordUtils.logEvent("pbofss", mapLog);
    }

    private void offlineFailedEvent(int reason) {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("reason", reason);
        int net = NetMonitor.detectNetwork(mPubMgr.getSDK().getContext());
        mapLog.put("net", net);
        LogRecordUtils.logEvent("pbofer", mapLog);
    }
}
