/*
 * Posts one history-message query and reports the decoded messages, or a failure code, to IMMgr's
 * history helper. A caller configures the task through setUrl and the other setters, then calls
 * createSendJson to build mJson before running it. run sends mJson to mUrl, Base64-decodes each
 * data.res entry into a PMsgHistoryRes, and lets parseHistoryMsgs add MsgInfo items to
 * mPullResult. Each outcome of run ends in notifyPullRes, which picks the group or peer callback
 * by mGid. There is no retry, and the start, success and error events are logged only when extCond
 * is the id key.
 */
package com.sankuai.xm.im.http.task;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullHistoryMsgBaseTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mImMgr = null;
    private long mUid = 0;
    private short mFromAppid = 0;
    private short mToAppid = 0;

    private int mOrder = 0;
    private int mLimit = 0;
    /**
     * Sent as jts in the group entry of bs, so it matters only when mGid is non-zero; it stays 0
     * unless setGrpJts is called.
     */
    private long mJts = 0;
    private String mCookie = null;
    private long mPeerUid = 0;
    private long mGid = 0;
    /**
     * Request body built by createSendJson and read by run. Running before createSendJson leaves
     * it null; the resulting exception is caught and reported as a failure with reason 1.
     */
    private JSONObject mJson = null;
    private String mUrl = null;
    /**
     * Optional extra body key and its value. When set, the pair is added to the request, and the
     * id key also turns on the event logging below.
     */
    private String extCond = null;
    private Object extCondValue = null;

    /**
     * Collects the messages parsed in run. It is passed to the callback on failure too, so it can
     * hold the messages parsed before an exception.
     */
    private ArrayList<MsgInfo> mPullResult = new ArrayList<>();

    /**
     * Forwarded unchanged to whichever history-helper callback notifyPullRes picks.
     */
    private boolean mCheck = false;

    /**
     * Keys meant for extCond; each becomes a top-level body key, and only MID enables the event
     * logging.
     */
    public class QueryType {
        public static final String MIDS = "mids";
        public static final String MID = "id";
        public static final String TS = "ts";
    }

    /**
     * A non-zero peerUid or gid each adds an entry to bs, and a non-zero gid also routes the
     * result to the group callback.
     */
    public PullHistoryMsgBaseTask(IMMgr im, long uid, short fromAppid, short toAppid, int order, int limit, String cookie, long peerUid, long gid) {
        this.mImMgr = im;
        this.mUid = uid;
        this.mFromAppid = fromAppid;
        this.mToAppid = toAppid;
        this.mOrder = order;
        this.mLimit = limit;
        this.mCookie = cookie;
        this.mPeerUid = peerUid;
        this.mGid = gid;
    }

    public void setGrpJts(long jts) {
        this.mJts = jts;
    }

    /**
     * Resolves mUrl through HttpConst from the action code and the login SDK's test-environment
     * flag; run needs it set first.
     */
    public void setUrl(int action) {

        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 4493, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 4493, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mUrl = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), action);
        }
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }

    public void setExtCondAndValue(String extCondition, Object extCondValue) {
        this.extCond = extCondition;
        this.extCondValue = extCondValue;
    }

    /**
     * Builds mJson and returns true. On a JSONException it notifies failure code 1 with
     * mPullResult and returns false, so the caller must not run the task afterwards. The start
     * event is logged first, whatever the outcome.
     */
    public boolean createSendJson() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Boolean.TYPE)).booleanValue();
        }
        historyStartEvent(mUid, mLimit);
        try {
            mJson = new JSONObject();
            mJson.put("u", mUid);
            mJson.put("ai", mFromAppid);
            mJson.put("od", mOrder);
            mJson.put("lm", mLimit);
            // A null or empty extCond adds nothing; for example, extCond mids with a JSONArray
            // value adds a mids array to the body.
            if (!TextUtils.isEmpty(extCond)) {
                mJson.put(extCond, extCondValue);
            }
            mJson.put("svid", 401);
            // createJsonArray catches its own exceptions, so bs may be empty but never makes this
            // method fail.
            JSONArray jarr = createJsonArray(mPeerUid, mGid);
            mJson.put("bs", jarr);
            return true;
        } catch (JSONException e1) {
            e1.printStackTrace();
            IMLog.error("PullHistoryMsgBaseTask.pullHistory, e=" + e1.getMessage());

            notifyPullRes(1, mGid, mPeerUid, mToAppid, mPullResult);
            return false;
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE);
            return;
        }
        // reason is what the error event reports: 1 for a null body or an exception before rescode
        // is read, otherwise the rescode received.
        long startTime = System.currentTimeMillis();
        int reason = 1;
        try {
            IMLog.log("PullHistoryMsgBaseTask.pullHistoryMsgs, url=" + mUrl + ", json=" + mJson.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
            // The user, cookie and sending appid are also sent as the u, ck and ai headers.
            String body = HttpRequest.post(mUrl)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mFromAppid))
                    .header("dt", (byte) 1)
                    .send(mJson.toString()).body();
            if (body != null) {
                JSONObjectWrapper repJson = new JSONObjectWrapper(body);
                int resCode = repJson.getInt("rescode");
                reason = resCode;
                if (resCode == 0) {
                    JSONObjectWrapper dataJson = repJson.getJsonObjectWrapper("data");
                    JSONArray resArray = dataJson.getJsonArray("res");
                    // An absent or empty res is reported as success with a null list rather than
                    // an empty one, so the callbacks receive null here.
                    if (resArray == null || resArray.length() == 0) {
                        historySuccessEvent(0, startTime);

                        notifyPullRes(0, mGid, mPeerUid, mToAppid, null);
                        return;
                    }
                    // Unlike the chat-list task, a Base64 or unmarshall failure in any entry
                    // aborts the whole loop and turns the run into a failure.
                    for (int i = 0; i < resArray.length(); i++) {
                        String result = resArray.getString(i);
                        IMLog.log("PullHistoryMsgBaseTask.pullMsgs, data=" + result);
                        byte[] data = Base64.decode(result, Base64.DEFAULT);
                        PMsgHistoryRes res = new PMsgHistoryRes();
                        res.unmarshall(data);
                        parseHistoryMsgs(res.getMsgs());
                    }
                    // The count is the total of converted messages across all entries, not the
                    // number of entries.
                    historySuccessEvent(mPullResult.size(), startTime);

                    notifyPullRes(0, mGid, mPeerUid, mToAppid, mPullResult);
                    return;
                }
            }
        } catch (Exception ex) {
            IMLog.error("PullHistoryMsgBaseTask.pullHistory, e=" + ex.getMessage());
        }

        // Reached on a null body, a non-zero rescode or any exception; the caller gets code 1, and
        // nothing is retried.
        historyErrorEvent(reason);

        notifyPullRes(1, mGid, mPeerUid, mToAppid, mPullResult);
    }

    /**
     * Builds bs with up to two entries. A non-zero uid adds {b: uid, g: 0, ai: mToAppid}, and a
     * non-zero gid adds {b: gid, g: 1, ai: mFromAppid, jts: mJts}. For example, uid 5 and gid 0
     * give a single peer entry, and both zero give an empty array. On an exception it logs and
     * returns the entries built so far.
     */
    private JSONArray createJsonArray(long uid, long gid) {

        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Long(gid)}, this, changeQuickRedirect, false, 4496, new Class[]{Long.TYPE, Long.TYPE}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Long(gid)}, this, changeQuickRedirect, false, 4496, new Class[]{Long.TYPE, Long.TYPE}, JSONArray.class);
        }
        JSONArray jarr = null;
        try {
            jarr = new JSONArray();
            if (uid != 0) {
                JSONObject jobj = new JSONObject();
                jobj.put("b", uid);
                jobj.put("g", 0);
                jobj.put("ai", mToAppid);
                jarr.put(jobj);
            }
            if (gid != 0) {
                JSONObject jobj = new JSONObject();
                jobj.put("b", gid);
                jobj.put("g", 1);
                jobj.put("ai", mFromAppid);
                jobj.put("jts", mJts);
                jarr.put(jobj);
            }
        } catch (Exception ex) {
            IMLog.error("PullHistoryMsgBaseTask.createJsonArray, ex=" + ex.getMessage());
        }
        return jarr;
    }

    /**
     * Appends one MsgInfo per recognised packet to mPullResult. A null array and empty packets are
     * skipped, but a short or malformed packet throws out to run's catch.
     */
    private void parseHistoryMsgs(byte[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 4497, new Class[]{byte[][].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 4497, new Class[]{byte[][].class}, Void.TYPE);
            return;
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            byte[] data = array[i];
            if (data == null || data.length == 0) {
                IMLog.error("PullHistoryMsgBaseTask.parseHistoryMsgs, get empty packet");
                continue;
            }

            // The header is read big-endian: a skipped int, the int uri, then the short appid. The
            // whole packet, header included, is then unmarshalled.
            ByteBuffer buf = ByteBuffer.wrap(data);
            // packet length, not needed
            buf.getInt();
            int uri = buf.getInt();
            short appid = buf.getShort();

            // Packets with any other uri are dropped without a log.
            switch (uri) {
                case 26279937: {
                    PIMSendMsg sendMsg = new PIMSendMsg();
                    sendMsg.unmarshall(data);
                    MsgInfo info = IMMsgHelper.proto2MsgInfo(sendMsg, appid, mUid);
                    // Only peer messages get flag -1; group messages keep whatever grpMsg2MsgInfo
                    // set.
                    info.flag = -1;
                    mPullResult.add(info);
                    break;
                }
                case 26279939: {
                    PIMSendGroupMsg sendMsg = new PIMSendGroupMsg();
                    sendMsg.unmarshall(data);
                    MsgInfo info = IMMsgHelper.grpMsg2MsgInfo(sendMsg, appid, mUid);
                    mPullResult.add(info);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * A non-zero gid routes to the group callback, where uid and appid are not passed; otherwise
     * the peer callback gets uid and appid.
     */
    private void notifyPullRes(int resCode, long gid, long uid, short appid, ArrayList<MsgInfo> list) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resCode), new Long(gid), new Long(uid), new Short(appid), list}, this, changeQuickRedirect, false, 4498, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resCode), new Long(gid), new Long(uid), new Short(appid), list}, this, changeQuickRedirect, false, 4498, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, ArrayList.class}, Void.TYPE);
        } else if (gid != 0) {
            mImMgr.getHistoryMsgHelper().onQueryHistoryGrpMsgsRes(resCode, gid, list, mCheck);
        } else {
            mImMgr.getHistoryMsgHelper().onQueryHistoryMsgsRes(resCode, uid, appid, list, mCheck);
        }
    }

    /**
     * Logs hstyst with uid, the extCondValue sent as mid, and limit, but only when extCond equals
     * id. The two events below use the same condition, so a query by mids logs none of them.
     */
    private void historyStartEvent(long uid, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(limit)}, this, changeQuickRedirect, false, 4499, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(limit)}, this, changeQuickRedirect, false, 4499, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(extCond) && extCond.equals(QueryType.MID)) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", uid);
            map.put("mid", extCondValue);
            map.put("limit", limit);

            LogRecordUtils.logEvent("hstyst", map);
        }
    }

    /**
     * Logs hstyss with the count, the detected network and the milliseconds since startTime.
     */
    private void historySuccessEvent(int count, long startTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), new Long(startTime)}, this, changeQuickRedirect, false, 4500, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), new Long(startTime)}, this, changeQuickRedirect, false, 4500, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(extCond) && extCond.equals(QueryType.MID)) {
            Map<String, Object> map = new HashMap<>();
            map.put("count", count);
            map.put("net", NetMonitor.detectNetwork(mImMgr.getSDK().getContext()));
            map.put("time", System.currentTimeMillis() - startTime);

            LogRecordUtils.logEvent("hstyss", map);
        }
    }

    /**
     * Logs hstyer with the failure reason and the detected network.
     */
    private void historyErrorEvent(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 4501, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 4501, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(extCond) && extCond.equals(QueryType.MID)) {
            Map<String, Object> map = new HashMap<>();
            map.put("reason", reason);
            map.put("net", NetMonitor.detectNetwork(mImMgr.getSDK().getContext()));

            LogRecordUtils.logEvent("hstyer", map);
        }
    }
}
