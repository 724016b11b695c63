/*
 * Pulls the user's pending public-account chat messages from an HTTP endpoint and passes them to
 * PubMgr.onPullChatList. run calls pullChatList, which sends a request that carries only headers.
 * pullChatList Base64-decodes each entry of data.message into a PMsgHistoryRes and hands its
 * packets to parseChatlist for conversion. Bad entries and bad packets are logged and skipped one
 * at a time, and when nothing is collected no callback is made. When the request itself fails, the
 * same instance reposts itself on AsyncExecutor, at most twice, with the delays from retry_times.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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
import java.util.List;

import org.json.JSONArray;

/**
 * 此任务用户从远端获取公众号离线消息
 */

public class PullChatListTask implements Runnable {
    /**
     * Each method except the constructor and getRetryDelay checks PatchProxy.isSupport with this
     * field. When support is reported, accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr pubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;

    /**
     * Delays in milliseconds: 15000 before the first retry and 30000 before the second.
     */
    private int retry_times[] = {15 * 1000, 30 * 1000};
    /**
     * Counts retries already scheduled. Because this same instance is reposted, the count carries
     * from one run to the next.
     */
    private int mRetries = 0;

    public PullChatListTask(PubMgr mgr, long uid, short appId, String cookies) {
        pubMgr = mgr;
        mUid = uid;
        mAppid = appId;
        mCookie = cookies;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7331, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7331, new Class[0], void.class);
            return;
        }

        pullChatList();
    }

    private void pullChatList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7332, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7332, new Class[0], void.class);
            return;
        }

        // The endpoint comes from the test-environment flag and the selector 113.
        String url = HttpConst.getUrl(pubMgr.getSDK().getLoginSDK().getUseTestEnv(), 113);

        try {
            HttpRequest.keepAlive(true);

            // No send call follows, so no JSON is built or written here; the user, cookie and app
            // id reach the server only through the headers.
            HttpRequest httpRequest = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000);
            httpRequest.header("Content-Type", "application/json");
            httpRequest.header("charset", "utf-8");
            httpRequest.header("u", Long.toString(mUid));
            httpRequest.header("ck", mCookie);
            httpRequest.header("ai", Short.toString(mAppid));
            httpRequest.header("dt", (byte) 1);
            String result = httpRequest.body();

            if (result != null) {
                PubLog.log("PullChatListTask.pullChatList, result=" + result);

                JSONObjectWrapper object = new JSONObjectWrapper(result);
                // A nonzero rescode falls through to the retry path at the end.
                int code = object.getInt("rescode");

                if (code == 0) {
                    JSONObjectWrapper dataJson = object.getJsonObjectWrapper("data");

                    // A successful reply with missing or empty data ends the task with neither a
                    // callback nor a retry.
                    if (dataJson == null || dataJson.length() == 0) {
                        PubLog.log("PullChatListTask.parseChatlist, chatlist size is 0");
                        return;
                    }

                    JSONArray array = dataJson.getJsonArray("message");

                    if (array != null && array.length() != 0) {
                        List<PubMsgInfo> infos = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String msgstr = array.getString(i);
                            byte pkt[] = Base64.decode(msgstr, Base64.DEFAULT);
                            // An entry that decodes to nothing is logged and skipped; it is not
                            // treated as a failure of the whole pull.
                            if (pkt == null || pkt.length == 0) {
                                PubLog.error("PullChatListTask.parseChatlist, json error, some thing wrong in server");
                                continue;
                            }

                            PMsgHistoryRes msgHistoryRes = new PMsgHistoryRes();
                            // Unmarshall errors are caught for each entry, so one bad entry
                            // neither stops the rest nor triggers a retry.
                            try {
                                msgHistoryRes.unmarshall(pkt);
                            } catch (Exception e) {
                                PubLog.error("PullChatListTask.pullChatList, marshall error, e="+ e.toString());
                                continue;
                            }

                            // Messages from all entries are merged into one list in reply order.
                            List<PubMsgInfo> msgInfos = parseChatlist(msgHistoryRes.getMsgs());
                            if (msgInfos != null && msgInfos.size() > 0) {
                                infos.addAll(msgInfos);
                            }
                        }

                        // onPullChatList is only ever given a list with at least one message.
                        if (!infos.isEmpty()) {
                            pubMgr.onPullChatList(infos);
                        }
                    } else {
                        PubLog.log("PullChatListTask.parseChatlist, chatlist size is 0");
                    }

                    // Every rescode-0 reply returns here, even one that yields no messages, so it
                    // never schedules a retry.
                    return;
                }
            }
        } catch (Exception e) {
            PubLog.error("PullChatListTask.pullChatList, e=" + e.toString());
        }

        // Reached on a null body, a nonzero rescode or an exception from the request or the JSON
        // parsing. With mRetries at 0, the task is reposted after 15000 ms and the count becomes
        // 1. The next failure reposts after 30000 ms and the count becomes 2. A third failure
        // schedules nothing.
        if (mRetries <= 1) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
        }
    }

    /**
     * Converts raw packets into PubMsgInfo by the command code in each packet's prefix: a 4-byte
     * length (skipped), a 4-byte code and a 2-byte app id, read big-endian. Two codes are handled.
     * Null or empty input returns an empty list, so callers never get null.
     */
    private List<PubMsgInfo> parseChatlist(byte[][] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, 7333, new Class[]{byte[][].class},
                List.class)) {
            return (List<PubMsgInfo>) PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, 7333,
                    new Class[]{byte[][].class}, List.class);
        }

        List<PubMsgInfo> pubMsgInfos = new ArrayList<>();
        if (buf == null || buf.length == 0) {
            return pubMsgInfos;
        }

        for (byte[] bytes : buf) {
            // A null or empty packet is logged and skipped, and the loop goes on to the next one.
            if (bytes == null || bytes.length == 0) {
                PubLog.error("PullChatListTask.parseChatlist, some thing wrong in server");
                continue;
            }

            // The try covers one packet at a time. A buffer too short for the prefix throws
            // BufferUnderflowException, and that exception, like an unmarshall error, drops only
            // that packet.
            try {
                ByteBuffer bbuf = ByteBuffer.wrap(bytes);
                // skip the packet length
                bbuf.getInt();
                int cmdId = bbuf.getInt();
                short appId = bbuf.getShort();
                switch (cmdId) {
                    case 26869761: {
                        PPubSendMsgReq pubSendMsg = new PPubSendMsgReq();
                        // The whole array is handed to unmarshall, prefix included.
                        pubSendMsg.unmarshall(bytes);
                        PubMsgInfo msgInfo = PubMsgHelper.protoMsgInfo(pubSendMsg, appId, mUid);
                        // Pulled messages are marked with flag 0xFFF, as in the two other pull
                        // tasks.
                        msgInfo.flag = 0xFFF;
                        pubMsgInfos.add(msgInfo);
                    }
                    break;
                    // The second handled code is parsed as a PPubSendMsgKFReq and converted with
                    // protoKFMsgInfo. With no default branch, any other code adds nothing.
                    case 26869777: {
                        PPubSendMsgKFReq pubSendKFMsg = new PPubSendMsgKFReq();
                        pubSendKFMsg.unmarshall(bytes);
                        PubMsgInfo msgInfo = PubMsgHelper.protoKFMsgInfo(pubSendKFMsg, appId, mUid);
                        msgInfo.flag = 0xFFF;
                        pubMsgInfos.add(msgInfo);
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                PubLog.error("PullChatListTask.parseChatlist, excepiton=" + e.getMessage());
            }
        }

        return pubMsgInfos;
    }

    /**
     * Looks up retry_times by the retry count and clamps counts of 2 or more to the last entry. So
     * 0 gives 15000 and 1 or more gives 30000. pullChatList only calls it with 0 or 1.
     */
    private int getRetryDelay(int retry) {
        return retry < 2 ? retry_times[retry] : retry_times[1];
    }
}
