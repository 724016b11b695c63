/*
 * Pulls broadcast messages for a set of public accounts from a history endpoint, starting at a
 * message id, and hands the decoded messages to PubMgr's history helper. run rejects a null or
 * empty account list. pullHistory then posts the query and Base64-decodes each returned history
 * block, and parseHistoryMsgs converts the broadcast messages in it into PubMsgInfo entries
 * gathered in mPullResult. Start, success and failure events are logged around the request.
 * Success reaches onPullBCMsg directly on the running thread, while every failure posts a
 * CBOnQueryBCMessageResTask with code 1 to PubWorker.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;
import com.sankuai.xm.pub.task.CBOnQueryBCMessageResTask;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullBCMsgByMsgIdTask implements Runnable {

    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private long mMsgId = 0;
    private int mOrder = 0;
    private int mLimit = 0;
    private String mCookie = null;
    private ArrayList<Long> mPubUids = null;
    /**
     * Filled by parseHistoryMsgs and never cleared, so running the same instance twice would
     * append the second pull to the first.
     */
    private ArrayList<PubMsgInfo> mPullResult = new ArrayList<PubMsgInfo>();

    public PullBCMsgByMsgIdTask(PubMgr pubMgr, long uid, short appid, long msgId, int order, int limit, String cookie, ArrayList<Long> pubIds) {
        mPubMgr = pubMgr;
        mUid = uid;
        mAppid = appid;
        mMsgId = msgId;
        mOrder = order;
        mLimit = limit;
        mCookie = cookie;
        mPubUids = pubIds;
    }

    @Override
    public void run() {
        // A null or empty list ends the task before any request or start event, reporting code 1
        // with no messages.
        if (mPubUids == null || mPubUids.isEmpty()) {
            PubLog.error("PullBCMsgByMsgIdTask,mPubUids is null");
            CBOnQueryBCMessageResTask task = new CBOnQueryBCMessageResTask(mPubMgr, 1, null);
            PubWorker.getInstance().post(task);
            return;
        } else {
            pullHistory();
        }
    }

    private void pullHistory() {
        final String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 10);

        // code stays 1 unless a rescode is read. If the server returns rescode 7, the fail event
        // records 7, but the callback still gets 1.
        int code = 1;
        historyStartEvent(mMsgId, mUid, mLimit);
        long startTime = System.currentTimeMillis();

        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("ai", mAppid);
            json.put("id", mMsgId);
            json.put("od", mOrder);
            json.put("lm", mLimit);
            json.put("svid", 410);
            json.put("ps", createJsonArray(mPubUids));

            PubLog.log("PullBCMsgByMsgIdTask.pullHistory, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            // The device type header is fixed at 1 here, not taken from a field.
            HttpRequest req = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(json.toString());

            final String result = req.body();
            if (result != null) {
                PubLog.log("PullBCMsgByMsgIdTask.pullHistory, result=" + result);
                JSONObjectWrapper res = new JSONObjectWrapper(result);
                code = res.getInt("rescode");
                if (code == 0) {
                    final JSONObjectWrapper data = res.getJsonObjectWrapper("data");

                    final JSONArray res1 = data.getJsonArray("res");
                    // An empty or missing res array counts as success with 0 messages, and the
                    // helper receives null rather than an empty list.
                    if ((res1 == null) || (res1.length() == 0)) { //没有历史
                        historySuccEvent(0, startTime);
                        mPubMgr.getHistoryMsgHelper().onPullBCMsg(null);
                        return;
                    }

                    // Each entry is one Base64 string holding a PMsgHistoryRes. Decoded messages
                    // from all entries are gathered into mPullResult before a single callback.
                    for (int i = 0; i < res1.length(); i++) {
                        final String msgStr = res1.getString(i);
                        final byte[] bytes = Base64.decode(msgStr, Base64.DEFAULT);
                        final PMsgHistoryRes pMsgHistoryRes = new PMsgHistoryRes();
                        pMsgHistoryRes.unmarshall(bytes);

                        parseHistoryMsgs(pMsgHistoryRes.getMsgs());
                    }

                    historySuccEvent(mPullResult.size(), startTime);
                    data.getInt("next");
                    mPubMgr.getHistoryMsgHelper().onPullBCMsg(mPullResult);
                    return;
                }
            }
        } catch (Exception ex) {
            // An exception after rescode 0 was read, such as a bad Base64 entry, leaves code at 0,
            // so the fail event then records reason 0.
            PubLog.error("PullBCMsgByMsgIdTask.pullHistory, e=" + ex.getMessage());
        }
        historyFailEvent(code);
        final CBOnQueryBCMessageResTask task = new CBOnQueryBCMessageResTask(mPubMgr, 1, null);
        PubWorker.getInstance().post(task);
    }

    /**
     * Turns ids into objects, so [7, 9] gives [{"u":7},{"u":9}]. If an element throws, such as a
     * null Long, the error is logged and the entries added so far are returned.
     */
    private JSONArray createJsonArray(ArrayList<Long> pubUids) {
        JSONArray result = null;
        try {
            result = new JSONArray();
            for (Long pubUid : pubUids) {
                JSONObject json = new JSONObject();
                json.put("u", pubUid.longValue());
                result.put(json);
            }
        } catch (Exception ex) {
            PubLog.error("PullBCMsgByMsgIdTask.createJsonArray, ex=" + ex.getMessage());
        }
        return result;
    }

    /**
     * Each message starts with a 10-byte header read in ByteBuffer's default big-endian order: a
     * 4-byte length that is skipped, a 4-byte uri and a 2-byte appid. Only the uri matched below
     * is converted, and any other uri is ignored. The whole message, header included, is passed to
     * unmarshall.
     */
    private void parseHistoryMsgs(byte[][] msgs) {
        if (msgs == null) {
            return;
        }

        for (int i = 0; i < msgs.length; ++i) {
            final byte[] msg = msgs[i];
            final ByteBuffer bb = ByteBuffer.wrap(msg);
            bb.getInt(); // 跳过包长度
            final int uri = bb.getInt();
            final short appid = bb.getShort();
            switch (uri) {
                case 0x19A000D:
                    PPubBoardcastMsgReq bc = new PPubBoardcastMsgReq();
                    bc.unmarshall(msg);
                    PubMsgInfo info = PubMsgHelper.protoBC2MsgInfo(bc, appid, mUid);
                    info.flag = 4095;
                    mPullResult.add(info);
                    break;
            }
        }
    }

    /**
     * seqid is the starting message id and is logged under mid.
     */
    private void historyStartEvent(long seqid, long uid, int limit) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("mid", seqid);
        maps.put("limit", limit);
        LogRecordUtils.logEvent("hstyst", maps);
    }

    /**
     * time is the elapsed milliseconds since startTime, which was taken just before the request
     * was built.
     */
    private void historySuccEvent(int pullMsgCount, long startTime) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("count", pullMsgCount);
        maps.put("net", NetMonitor.detectNetwork(mPubMgr.getSDK().getContext()));
        maps.put("time", System.currentTimeMillis() - startTime);
        LogRecordUtils.logEvent("hstyss", maps);
    }

    private void historyFailEvent(int reason) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("reason", reason);
        maps.put("net", NetMonitor.detectNetwork(mPubMgr.getSDK().getContext()));
        LogRecordUtils.logEvent("hstyer", maps);
    }
}
