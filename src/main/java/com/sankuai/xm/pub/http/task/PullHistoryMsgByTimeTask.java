/*
 * Fetches a page of messages for one public account, starting from a timestamp, and reports it
 * through onPullHistoryMsg of PubMgr's history helper. run chooses pullKFHistory when a peer uid
 * is set and pullHistory otherwise. Both post a JSON body with session headers and Base64-decode
 * each res entry into a PMsgHistoryRes. Both then pass its packets to parseHistoryMsgs, which
 * appends to mPullResult. The helper receives 0 with the messages, 0 with null for an empty reply,
 * or 1 with null for any failure.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PullHistoryMsgByTimeTask implements Runnable {
    /**
     * Each method except the constructor checks PatchProxy.isSupport with this field. When support
     * is reported, accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private long mStamp = 0;
    private int mLimit = 0;
    private String mCookie = null;
    private long mPubId = 0;
    /**
     * Zero selects the plain history request. Any other value selects the request that sends this
     * value as "pu".
     */
    private long mPeerUid = 0;
    /**
     * Filled by parseHistoryMsgs for every reply entry, then reported as a whole with code 0.
     */
    private ArrayList<PubMsgInfo> mPullResult = new ArrayList<>();

    public PullHistoryMsgByTimeTask(PubMgr pubMgr, long mUid, short mAppId, long stamp, long pub_id, long peer_uid, int limit, String cookie) {
        this.mPubMgr = pubMgr;
        this.mUid = mUid;
        this.mAppid = mAppId;
        this.mStamp = stamp;
        this.mLimit = limit;
        this.mCookie = cookie;
        this.mPubId = pub_id;
        this.mPeerUid = peer_uid;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7334, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7334, new Class[0], void.class);
            return;
        }

        if (mPeerUid == 0L) {
            pullHistory();
        } else {
            pullKFHistory();
        }
    }
    /**
     * {
     *     "svid": 410,
     *     "u": "12250",
     *     "ai": "2",
     *     "ts": 1454727361000,
     *     "lm": 20,
     *     "ps": [{
     *         "u": "116228"
     *      }]
     *  }
     */
    private void pullHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7335, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7335, new Class[0], void.class);
            return;
        }

        // The endpoint comes from the test-environment flag and the selector 3; pullKFHistory uses
        // 6.
        String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 3);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            jsonObject.put("ai", mAppid);
            // "ps" holds a one-element array [{"u": mPubId}], in the same list form the broadcast
            // task sends.
            jsonObject.put("ps", createJsonArray(mPubId));
            jsonObject.put("ts", mStamp);
            jsonObject.put("lm", mLimit);
            jsonObject.put("svid", 410);

            PubLog.log("PullHistoryMsgByTimeTask.pullHistory, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);

            // The request setup matches the other pull tasks: 5000 ms timeouts, and the u, ck, ai
            // and dt headers alongside the JSON body.
            HttpRequest.keepAlive(true);
            HttpRequest httpRequest = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000);
            httpRequest.header("Content-Type", "application/json");
            httpRequest.header("charset", "utf-8");
            httpRequest.header("u", Long.toString(mUid));
            httpRequest.header("ck", mCookie);
            httpRequest.header("ai", Short.toString(mAppid));
            httpRequest.header("dt", (byte) 1);

            // send writes the body, and body then reads the reply.
            httpRequest.send(jsonObject.toString());
            String result = httpRequest.body();

            // A null body or a nonzero rescode skips the returns below and reports (1, null), the
            // same as an exception.
            if (result != null) {
                PubLog.log("PullHistoryMsgByTimeTask.pullHistory, result=" + result);

                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);
                int code = resultJson.getInt("rescode");

                if(code == 0) {
                    JSONObjectWrapper dataJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray resultArray = dataJson.getJsonArray("res");
                    // A zero rescode with a missing or empty res array reports (0, null). It
                    // counts as a success with no messages, not as a failure.
                    if (resultArray != null && resultArray.length() != 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            String msgstr = resultArray.getString(i);
                            // There is no per-entry catch. One entry that fails to decode or
                            // unmarshall aborts the loop, the messages gathered so far are not
                            // reported, and the result becomes (1, null).
                            byte pkt[] = Base64.decode(msgstr, Base64.DEFAULT);
                            PMsgHistoryRes res = new PMsgHistoryRes();
                            res.unmarshall(pkt);
                            parseHistoryMsgs(res.getMsgs());
                        }
                        dataJson.getInt("next");
                        // The list may be empty if no packet had a handled code; it is still
                        // passed with 0 rather than null.
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, mPullResult);
                        return;
                    } else {
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            PubLog.error("PullHistoryMsgByTimeTask.pullHistory, e=" + e.getMessage());
        }

        // The failure is reported directly on this thread. The broadcast task instead queues a
        // separate task.
        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(1, null);
    }

    /**
     *
     {
     "svid": 410,
     "u": "6250",
     "ai": "35",    (设备应用id)
     "pa": {"u": "35"},   （公众号id）
     "pu": 38148,         （客服id）
     ”lm“: 20,
     "ts": 1455349596000  （毫秒时间）
     }
     */
    private void pullKFHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7336, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7336, new Class[0], void.class);
            return;
        }

        // Same flow as pullHistory, but with the selector 6 and a body that names the peer.
        String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 6);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            jsonObject.put("ai", mAppid);
            jsonObject.put("ts", mStamp);
            // "pa" is a single object {"u": mPubId} rather than the "ps" array form. If
            // createJsonObject returns null, org.json's put with a null value leaves "pa" out of
            // the body.
            jsonObject.put("pa", createJsonObject(mPubId));
            jsonObject.put("pu", mPeerUid);
            jsonObject.put("lm", mLimit);
            jsonObject.put("svid", 410);

            PubLog.log("PullHistoryMsgByTimeTask.pullKFHistory, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);
            HttpRequest httpRequest = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000);
            httpRequest.header("Content-Type", "application/json");
            httpRequest.header("charset", "utf-8");
            httpRequest.header("u", Long.toString(mUid));
            httpRequest.header("ck", mCookie);
            httpRequest.header("ai", Short.toString(mAppid));
            httpRequest.header("dt", (byte) 1);

            httpRequest.send(jsonObject.toString());
            String result = httpRequest.body();

            if (result != null) {
                PubLog.log("PullHistoryMsgByTimeTask.pullKFHistory, result=" + result);

                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);
                int code = resultJson.getInt("rescode");

                if(code == 0) {
                    JSONObjectWrapper dataJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray resultArray = dataJson.getJsonArray("res");
                    // As in pullHistory, a rescode of 0 with no entries reports (0, null). A
                    // non-empty reply reports (0, mPullResult).
                    if (resultArray != null && resultArray.length() != 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            String msgstr = resultArray.getString(i);
                            byte pkt[] = Base64.decode(msgstr, Base64.DEFAULT);
                            PMsgHistoryRes res = new PMsgHistoryRes();
                            res.unmarshall(pkt);
                            parseHistoryMsgs(res.getMsgs());
                        }
                        dataJson.getInt("next");
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, mPullResult);
                    } else {
                        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(0, null);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            PubLog.error("PullHistoryMsgByTimeTask.pullHistory, e=" + e.getMessage());
        }

        // Reached on a null body, a nonzero rescode or any exception, and reports (1, null).
        mPubMgr.getHistoryMsgHelper().onPullHistoryMsg(1, null);
    }

    /**
     * Wraps the single id in a list and reuses the loop form, so id 9 gives [{"u":9}]. If a put
     * throws, the partly built array is returned.
     */
    private JSONArray createJsonArray(long pubId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false, 7337,
                new Class[]{long.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false,
                    7337, new Class[]{long.class}, JSONArray.class);
        }

        JSONArray jsonArray = null;

        ArrayList<Long> pudIds = new ArrayList<>();
        pudIds.add(pubId);

        try {
            jsonArray = new JSONArray();
            for (Long id: pudIds) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("u", id.longValue());
                jsonArray.put(jsonObject);
            }
        } catch (Exception ex) {
            PubLog.error("PullHistoryMsgByTimeTask.createJsonArray, ex=" + ex.getMessage());
        }

        return jsonArray;
    }

    /**
     * Returns {"u": pubId}. If the put throws it returns null, and the caller then sends no "pa"
     * key.
     */
    private JSONObject createJsonObject(long pubId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false, 7338,
                new Class[]{long.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false,
                    7338, new Class[]{long.class}, JSONObject.class);
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("u", pubId);
        } catch (Exception ex) {
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Reads each packet's prefix big-endian: a 4-byte length (skipped), a 4-byte command code and
     * a 2-byte app id. Two codes are handled and others are ignored. Nothing here catches
     * exceptions. A non-empty packet shorter than the prefix throws BufferUnderflowException into
     * the caller's catch, and that turns the whole pull into a failure.
     */
    private void parseHistoryMsgs(byte[][] msgs) {
        if (PatchProxy.isSupport(new Object[]{msgs}, this, changeQuickRedirect, false, 7339, new Class[]{byte[][].class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgs}, this, changeQuickRedirect, false, 7339,
                    new Class[]{byte[][].class}, void.class);
            return;
        }

        if (msgs != null) {
            for (byte[] msg: msgs) {
                // Null or empty packets are logged and skipped instead of being read.
                if (msg == null || msg.length == 0) {
                    PubLog.error("PullHistoryMsgByTimeTask.parseHistoryMsgs, get empty packet");
                    continue;
                }

                ByteBuffer byteBuffer = ByteBuffer.wrap(msg);
                // skip the packet length
                byteBuffer.getInt();
                int code = byteBuffer.getInt();
                short appId = byteBuffer.getShort();

                switch (code) {
                    case 26869761: {
                        PPubSendMsgReq pubSendMsg = new PPubSendMsgReq();
                        // unmarshall receives the whole array, prefix included.
                        pubSendMsg.unmarshall(msg);
                        PubMsgInfo msgInfo = PubMsgHelper.protoMsgInfo(pubSendMsg, appId, mUid);
                        // Messages whose dir is 1 get msgStatus 9 before they are added. Messages
                        // in any other direction keep the status the helper set.
                        if (msgInfo.dir == 1) {
                            msgInfo.msgStatus = 9;
                        }
                        // Every pulled message carries flag 0xFFF, the value the other pull tasks
                        // also set.
                        msgInfo.flag = 0xFFF;
                        mPullResult.add(msgInfo);
                    } break;
                    // The second code is parsed as a PPubSendMsgKFReq and converted with
                    // protoKFMsgInfo. It gets the same dir-1 status rule and the same flag.
                    case 26869777: {
                        PPubSendMsgKFReq pubSendKFMsg = new PPubSendMsgKFReq();
                        pubSendKFMsg.unmarshall(msg);
                        PubMsgInfo msgInfo = PubMsgHelper.protoKFMsgInfo(pubSendKFMsg, appId, mUid);
                        if (msgInfo.dir == 1) {
                            msgInfo.msgStatus = 9;
                        }
                        msgInfo.flag = 0xFFF;
                        mPullResult.add(msgInfo);
                    } break;
                }
            }
        }
    }
}
