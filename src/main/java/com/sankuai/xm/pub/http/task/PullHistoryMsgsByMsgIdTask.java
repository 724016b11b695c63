/*
 * Fetches a page of message history around a given message id over HTTP and hands the decoded
 * messages to the manager's history helper. run() takes the plain path when no peer uid is set and
 * the KF path otherwise. Both paths build a JSON request, post it with the session cookie,
 * Base64-decode each entry of data.res into a PMsgHistoryRes, and feed its packets to
 * parseHistoryMsgs, which appends to the shared mPullResult list. A start analytics event opens
 * each pull and a success or failure event closes it, and the helper is called with code 0 on
 * success and 1 on failure.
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
 * Request parameters are fixed at construction; only mPullResult changes during a run.
 */
public class PullHistoryMsgsByMsgIdTask implements Runnable {
    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private long mMsgId = 0;
    private int mLimit = 0;
    private String mCookie = null;
    private long mPubId = 0;
    private long mPeerUid = 0;
    /**
     * Collects parsed messages from all entries of one response; on a non-empty success this same
     * list object is what onPullHistoryMsg receives.
     */
    private ArrayList<PubMsgInfo> mPullResult = new ArrayList<PubMsgInfo>();

    public PullHistoryMsgsByMsgIdTask(PubMgr pubMgr, long uid, short appid, long msgId, long pubId, long peerUid, int limit, String cookie) {
        this.mPubMgr = pubMgr;
        this.mUid = uid;
        this.mAppid = appid;
        this.mMsgId = msgId;
        this.mLimit = limit;
        this.mCookie = cookie;
        this.mPubId = pubId;
        this.mPeerUid = peerUid;
    }

    @Override
    public void run() {
        // A zero peer uid selects the plain history endpoint (URL index 8); any other value
        // selects the KF endpoint (URL index 9), which also sends the peer uid.
        if (mPeerUid == 0) {
            pullHistory();
        } else {
            pullKFHistory();
        }
    }

    private void pullHistory() {
        EnvType enableTestEnv = mPubMgr.getSDK().getLoginSDK().getUseTestEnv();
        String host = HttpConst.getUrl(enableTestEnv, 8);
        // Starts at 1 so that a null body or a thrown exception reports reason 1 to the failure
        // event; a non-zero rescode from the server replaces it and is reported instead.
        int errCode = 1;
        historyStartEvent(mMsgId, mUid, mLimit);
        // Taken after the start event, so the success event's time field measures request plus
        // parsing in milliseconds.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("ai", mAppid);
            // The plain endpoint takes a list of pub ids; here it carries a single entry, e.g.
            // pubId 5 gives [{"u":5}].
            json.put("ps", createJsonArray(mPubId));
            json.put("id", mMsgId);
            json.put("lm", mLimit);
            json.put("svid", 410);
            PubLog.log("PullHistoryMsgsByMsgIdTask.pullHistory, url=" + host + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            // Blocking POST with 5000 ms connect and read timeouts; uid and app id go both in the
            // JSON body and as headers, alongside the ck cookie header and a dt header of 1.
            String result = HttpRequest.post(host).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(json.toString())
                    .body();
            if (result != null) {
                PubLog.log("PullHistoryMsgsByMsgIdTask.pullHistory, result=" + result);
                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);
                errCode = resultJson.getInt("rescode");
                if (errCode == 0) {
                    JSONObjectWrapper pullJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray data = pullJson.getJsonArray("res");
                    // An empty or missing res array still counts as success: the helper gets code
                    // 0 with a null list rather than an empty one.
                    if (data != null && data.length() != 0) {
                        for (int i = 0; i < data.length(); i++) {
                            String msg = data.getString(i);
                            // Each array entry is a Base64 string holding one marshalled
                            // PMsgHistoryRes, whose getMsgs() yields the individual message
                            // packets.
                            byte[] msgBuf = Base64.decode(msg, Base64.DEFAULT);
                            PMsgHistoryRes historyRes = new PMsgHistoryRes();
                            historyRes.unmarshall(msgBuf);
                            parseHistoryMsgs(historyRes.getMsgs());
                        }

                        // The logged count is the total appended from all entries, after empty
                        // packets and packets with other uris were dropped.
                        historySuccEvent(mPullResult.size(), startTime);
                        pullJson.getInt("next");
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, mPullResult);
                        return;
                    } else {
                        historySuccEvent(0, startTime);
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            PubLog.error("PullHistoryMsgsByMsgIdTask.pullHistory, e=" + e.getMessage());
        }

        // Reached when the body is null, rescode is non-zero, or anything in the try threw; the
        // helper then gets code 1 and no list.
        historyFailEvent(errCode);
        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(1, null);
    }

    private void pullKFHistory() {
        EnvType enableTestEnv = mPubMgr.getSDK().getLoginSDK().getUseTestEnv();
        // Same flow as pullHistory, but the pub id goes as a single "pa" object (e.g. {"u":5}) and
        // the peer uid as "pu".
        String host = HttpConst.getUrl(enableTestEnv, 9);
        int errCode = 1;
        historyStartEvent(mMsgId, mUid, mLimit);
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("ai", mAppid);
            json.put("id", mMsgId);
            json.put("pa", createJsonObject(mPubId));
            json.put("pu", mPeerUid);
            json.put("lm", mLimit);
            json.put("svid", 410);
            PubLog.log("PullHistoryMsgsByMsgIdTask.pullKFHistory, url=" + host + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);

            String result = HttpRequest.post(host).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(json.toString())
                    .body();
            if (result != null) {
                PubLog.log("PullHistoryMsgsByMsgIdTask.pullKFHistory, result=" + result);
                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);

                errCode = resultJson.getInt("rescode");
                if (errCode == 0) {
                    JSONObjectWrapper pullJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray data = pullJson.getJsonArray("res");
                    if (data != null && data.length() != 0) {
                        for (int i = 0; i < data.length(); i++) {
                            String msg = data.getString(i);
                            byte[] msgBuf = Base64.decode(msg, Base64.DEFAULT);
                            PMsgHistoryRes historyRes = new PMsgHistoryRes();
                            historyRes.unmarshall(msgBuf);
                            parseHistoryMsgs(historyRes.getMsgs());
                        }

                        historySuccEvent(mPullResult.size(), startTime);
                        pullJson.getInt("next");
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, mPullResult);
                        return;
                    } else {
                        historySuccEvent(0, startTime);
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            PubLog.error("PullHistoryMsgsByMsgIdTask.pullHistory, e=" + e.getMessage());
        }
        historyFailEvent(errCode);
        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(1, null);
    }

    /**
     * Wraps the pub id in a one-element list and turns it into an array of {"u": id} objects; if a
     * put throws, the array built so far, possibly empty, is still returned.
     */
    private JSONArray createJsonArray(long pubId) {
        ArrayList<Long> mPubIds = new ArrayList<>();
        mPubIds.add(pubId);
        JSONArray arr = null;
        try {
            arr = new JSONArray();
            for (Long pubIds : mPubIds) {
                JSONObject json = new JSONObject();
                json.put("u", pubIds.longValue());
                arr.put(json);
            }
        } catch (Exception e) {
            PubLog.error("PullHistoryMsgsByMsgIdTask.createJsonArray, ex=" + e.getMessage());
        }
        return arr;
    }

    /**
     * Returns {"u": pubId}, or null if the put throws.
     */
    private JSONObject createJsonObject(long pubId) {
        JSONObject jsonPa = null;
        try {
            jsonPa = new JSONObject();
            jsonPa.put("u", pubId);
        } catch (Exception e) {
            jsonPa = null;
        }
        return jsonPa;
    }

    /**
     * Each packet starts with a big-endian header: a 4-byte length, a 4-byte uri and a 2-byte
     * version. The header is read only to choose the decoder and get the version; unmarshall is
     * then given the whole buffer, header included.
     */
    private void parseHistoryMsgs(byte[][] msgs) {
        if (msgs == null) {
            return;
        }

        for (int i = 0; i < msgs.length; i++) {
            byte[] buf = msgs[i];
            // Null or zero-length packets are logged and skipped, so one bad slot does not stop
            // the rest from being parsed.
            if (buf == null || buf.length == 0) {
                PubLog.error("PullHistoryMsgsByMsgIdTask.parseHistoryMsgs, get empty packet");
                continue;
            }
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            // skip packet length
            buffer.getInt();
            int uri = buffer.getInt();
            short version = buffer.getShort();
            // Only uris 26869761 (decoded as PPubSendMsgReq) and 26869777 (decoded as
            // PPubSendMsgKFReq) produce a PubMsgInfo; any other uri is skipped without a log.
            switch (uri) {
                case 26869761:
                    PPubSendMsgReq pubMsg = new PPubSendMsgReq();
                    pubMsg.unmarshall(buf);

                    PubMsgInfo info = PubMsgHelper.protoMsgInfo(pubMsg, version, mUid);
                    // Messages whose dir is 1 get msgStatus 9 before flag is set to 4095; the
                    // offline task sets the flag but leaves msgStatus as the helper produced it.
                    if (info.dir == 1) {
                        info.msgStatus = 9;
                    }
                    info.flag = 4095;
                    mPullResult.add(info);
                    break;
                case 26869777:
                    PPubSendMsgKFReq pubKFMsg = new PPubSendMsgKFReq();
                    pubKFMsg.unmarshall(buf);

                    PubMsgInfo kfInfo = PubMsgHelper.protoKFMsgInfo(pubKFMsg, version, mUid);
                    if (kfInfo.dir == 1) {
                        kfInfo.msgStatus = 9;
                    }
                    kfInfo.flag = 4095;
                    mPullResult.add(kfInfo);
                    break;
                default:
                    continue;
            }
        }
    }

    private void historyStartEvent(long msgId, long uid, int limit) {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("uid", uid);
        mapLog.put("mid", msgId);
        mapLog.put("limit", limit);
        LogRecordUtils.logEvent("hstyst", mapLog);
    }

    /**
     * net comes from NetMonitor.detectNetwork on the SDK context; time is milliseconds since
     * startTime.
     */
    private void historySuccEvent(int count, long startTime) {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("count", count);
        int net = NetMonitor.detectNetwork(mPubMgr.getSDK().getContext());
        mapLog.put("net", net);
        mapLog.put("time", System.currentTimeMillis() - startTime);
        LogRecordUtils.logEvent("hstyss", mapLog);
    }

    /**
     * reason is either the server rescode or 1 for a local failure.
     */
    private void historyFailEvent(int reason) {
        Map<String, Object> mapLog = new HashMap<>();
        mapLog.put("reason", reason);
        int net = NetMonitor.detectNetwork(mPubMgr.getSDK().getContext());
        mapLog.put("net", net);
        LogRecordUtils.logEvent("hstyer", mapLog);
    }
}
