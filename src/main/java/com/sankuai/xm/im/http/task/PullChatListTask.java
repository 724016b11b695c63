/*
 * Fetches a page of the chat list over HTTP and hands the decoded messages to IMMgr, retrying
 * itself on failure. run posts a JSON request built from the constructor fields and Base64-decodes
 * each string in data.res into a PMsgChatListRes. parseChatlist then turns each inner packet into
 * a MsgInfo by reading its uri. A failed attempt is rescheduled on AsyncExecutor with this same
 * Runnable, so mRetries is the only state carried between attempts, and it limits a pull to three
 * attempts. A start event is logged on every attempt, and one success or failure event is logged
 * when the task stops.
 */
package com.sankuai.xm.im.http.task;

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
import com.sankuai.xm.proto.msgbox.PMsgChatListRes;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullChatListTask implements Runnable {

    /**
     * Passed to every PatchProxy guard below; when isSupport returns true, the guarded method
     * forwards its arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mImMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private long mStamp = 0;
    private int mOrder = 0;
    private int mOffset = 0;
    private int mLimit = 0;
    private String mCookie = null;
    /**
     * Delays handed to postDelay, indexed by mRetries: the first retry waits 15000 and the second
     * waits 30000.
     */
    private int[] retry_times = new int[]{15000, 30000};
    /**
     * Count of retries already scheduled; pullChatList retries only while it is 0 or 1, so a pull
     * makes at most three attempts.
     */
    private int mRetries = 0;

    /**
     * Only stores the query; nothing is sent until the task runs.
     */
    public PullChatListTask(IMMgr im, long uid, short appid, long stamp, int order, int offset, int limit, String cookie) {
        this.mImMgr = im;
        this.mUid = uid;
        this.mAppid = appid;
        this.mStamp = stamp;
        this.mOrder = order;
        this.mOffset = offset;
        this.mLimit = limit;
        this.mCookie = cookie;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], Void.TYPE);
        } else {
            // Every run, including a rescheduled retry, requests the same offset that was given to
            // the constructor.
            pullChatList(mOffset);
        }
    }

    private void pullChatList(int offset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 4489, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 4489, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // startTime feeds the elapsed time in the success event, so each attempt measures only its
        // own request.
        long startTime = System.currentTimeMillis();
        // The URL depends on whether the login SDK uses its test environment, with action 2 passed
        // to HttpConst.
        String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 2);
        LogRecordUtils.logEvent("chatst");
        // reason is what the failure event reports. It stays 1 when no body arrives or the request
        // throws before rescode is read; otherwise it holds the last rescode received.
        int reason = 1;
        try {
            JSONObject reqJson = new JSONObject();
            reqJson.put("u", mUid);
            reqJson.put("ai", mAppid);
            reqJson.put("ts", mStamp);
            reqJson.put("od", mOrder);
            reqJson.put("os", offset);
            reqJson.put("lm", mLimit);
            reqJson.put("svid", 401);
            // The user, cookie and appid are also sent as the u, ck and ai headers, next to the
            // same values in the body.
            HttpRequest.keepAlive(true);

            String body = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(reqJson.toString()).body();
            // A null body falls through to the retry step with reason 1.
            if (body == null) {
                reason = 1;
            } else {
                JSONObjectWrapper repJson = new JSONObjectWrapper(body);
                int resCode = repJson.getInt("rescode");
                reason = resCode;
                // Only rescode 0 is success; any non-zero code other than the four final ones
                // below also goes to the retry step.
                if (resCode == 0) {
                    JSONObjectWrapper dataJson = repJson.getJsonObjectWrapper("data");
                    JSONArray resArray = dataJson.getJsonArray("res");
                    // An absent or empty res still counts as success with count 0, and IMMgr is
                    // not called.
                    if (null == resArray || resArray.length() == 0) {
                        logSuccessEvent(0, startTime);
                        return;
                    }
                    List<MsgInfo> receiveMsgs = new ArrayList<>();
                    for (int i = 0; i < resArray.length(); i++) {
                        // Base64.decode throws IllegalArgumentException on malformed input. That
                        // escapes to the outer catch and makes the whole attempt retry, whereas an
                        // unmarshall failure only skips this element.
                        byte[] tmp = Base64.decode(resArray.getString(i), Base64.DEFAULT);
                        if (tmp != null && tmp.length != 0) {
                            PMsgChatListRes res = new PMsgChatListRes();
                            try {
                                res.unmarshall(tmp);
                            } catch (Exception e) {
                                IMLog.error("PullChatListTask.pullChatList, marshall error, e=" +
                                        e.toString());
                                continue;
                            }
                            // Messages from all elements are merged into one list, so IMMgr gets a
                            // single callback per attempt.
                            List<MsgInfo> tmpMsgs = parseChatlist(res.getChats());
                            if (tmpMsgs != null && tmpMsgs.size() > 0) {
                                receiveMsgs.addAll(tmpMsgs);
                            }
                        } else {
                            IMLog.error("PullChatListTask.parseChatlist, json error, some thing wrong in server");
                        }
                    }
                    // The event counts converted messages, not res elements; for example, two
                    // elements yielding 3 and 0 usable packets log count 3.
                    logSuccessEvent(receiveMsgs.size(), startTime);
                    if (!receiveMsgs.isEmpty()) {
                        mImMgr.onPullChatList(receiveMsgs);
                    }
                    return;
                } else if (resCode == 19 || resCode == 1000 || resCode == 20 || resCode == 24) {
                    // these codes are final, no retry
                    logFailEvent(resCode);
                    return;
                }
            }
        } catch (Exception ex) {
            // Any exception, including a failure to read the response JSON, ends up at the retry
            // decision below.
            IMLog.error("PullChatListTask.pullChatList, e=" + ex.toString());
        }
        // Trace: attempt 1 fails with mRetries 0 and retries after 15000. Attempt 2 fails with 1
        // and retries after 30000. Attempt 3 fails with 2 and logs the failure with the last
        // reason.
        if (mRetries <= 1) {
            int delay = getRetryDelay(mRetries);
            AsyncExecutor.getInstance().postDelay(this, delay);
            ++mRetries;
        } else {
            logFailEvent(reason);
        }
    }

    /**
     * Converts raw packets to MsgInfo and returns an empty list, never null, for a null or empty
     * array. Each packet is handled on its own: an empty packet, an unknown uri or a packet that
     * throws is logged or skipped without affecting the rest.
     */
    private List<MsgInfo> parseChatlist(byte[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 4490, new Class[]{byte[][].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 4490, new Class[]{byte[][].class}, List.class);
        }
        List<MsgInfo> infos = new ArrayList<>();
        if (array == null || array.length == 0) {
            return infos;
        }

        for (int i = 0; i < array.length; i++) {
            byte[] payload = array[i];
            if (payload == null || payload.length == 0) {
                IMLog.error("PullChatListTask.parseChatlist, some thing wrong in server");
                continue;
            }

            try {
                // The header is read big-endian, ByteBuffer's default: a skipped int, then the int
                // uri, then the short appid. A payload shorter than 10 bytes throws here and is
                // skipped by the catch.
                ByteBuffer buf = ByteBuffer.wrap(payload);
                // packet length, not needed
                buf.getInt();
                int uri = buf.getInt();
                short appid = buf.getShort();

                // Only two uri values are converted, one as a PIMSendMsg and one as a
                // PIMSendGroupMsg; any other uri is dropped without a log.
                switch (uri) {
                    case 26279937: {
                        PIMSendMsg sendMsg = new PIMSendMsg();
                        // unmarshall receives the whole payload, header included, not the buffer's
                        // position after the header.
                        sendMsg.unmarshall(payload);
                        MsgInfo item = IMMsgHelper.proto2MsgInfo(sendMsg, appid, mUid);
                        infos.add(item);
                        break;
                    }
                    case 26279939: {
                        PIMSendGroupMsg sendMsg = new PIMSendGroupMsg();
                        sendMsg.unmarshall(payload);
                        MsgInfo item = IMMsgHelper.grpMsg2MsgInfo(sendMsg, appid, mUid);
                        infos.add(item);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IMLog.error("PullChatListTask.parseChatlist, excepiton=" + e.getMessage());
            }
        }
        return infos;
    }

    /**
     * Maps a retry count to a delay: 0 gives 15000, and 1 or anything larger gives 30000.
     */
    private int getRetryDelay(int retries) {
        if (retries < 2) {
            return retry_times[retries];
        } else {
            return retry_times[1];
        }
    }

    /**
     * Logs chatss with the message count, the detected network and the milliseconds elapsed since
     * startTime.
     */
    private void logSuccessEvent(int count, long startTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), new Long(startTime)}, this, changeQuickRedirect, false, 4491, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), new Long(startTime)}, this, changeQuickRedirect, false, 4491, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("count", count);
            map.put("net", NetMonitor.detectNetwork(mImMgr.getSDK().getContext()));
            map.put("time", System.currentTimeMillis() - startTime);

            LogRecordUtils.logEvent("chatss", map);
        }
    }

    /**
     * Logs chater with the reason and the detected network. It runs once per task, either on a
     * final rescode or after the last retry fails.
     */
    private void logFailEvent(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 4492, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 4492, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("reason", reason);
            map.put("net", NetMonitor.detectNetwork(mImMgr.getSDK().getContext()));

            LogRecordUtils.logEvent("chater", map);
        }
    }

}
