/*
 * Reports timed monitoring events for three live-room operations: sending a message, leaving a
 * chat room and joining one. Each operation has a start call that opens an asynchronous event
 * through MonitorUtils, and an end call that closes it through MonitorSDKUtils with a map of
 * result fields. The start and end calls share the same event name and key. For sends the key is
 * the cmid. For room join and leave it is the chat room id turned into a string. sendMsg closes a
 * send event from a PCRSendRoomMsg instead of retry info. Every method first hands the call to
 * PatchProxy when it reports support.
 */
package com.sankuai.xm.live.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.live.message.entry.LiveMessageRetryInfo;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event name shared by sendMsgStart, sendMsgEnd and sendMsg.
     */
    public static final String LIVE_SEND_MSG = "sendlivemsg";
    /**
     * Event name used by both leaveChatRoomStart and leaveChatRoomEnd.
     */
    public static final String LIVE_LEAVE_CHAT_ROOM = "lcr";
    /**
     * Event name used by both joinChatRoomStart and joinChatRoomEnd.
     */
    public static final String LIVE_JOIN_CHAT_ROOM = "jcr";

    static {
        a.c(-6717223189015781338L);
    }

    public static void sendMsgStart(String cmid) {
        Object[] objArr = {cmid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8949959)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8949959);
        } else {
            MonitorUtils.asyncLogEventStart(LIVE_SEND_MSG, cmid);
        }
    }

    public static void sendMsgEnd(String cmid, LiveMessageRetryInfo liveMessageRetryInfo, int resCode) {
        Object[] objArr = {cmid, liveMessageRetryInfo, Integer.valueOf(resCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2846057)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2846057);
            return;
        }
        // The result and cmid are always recorded. Message fields are added only when both the
        // retry info and its liveMsg are non-null, so a null retry info still closes the event
        // with just these two keys.
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("result", Integer.valueOf(resCode));
        eventArgs.put("cmid", cmid);
        if (liveMessageRetryInfo != null && liveMessageRetryInfo.liveMsg != null) {
            eventArgs.put("type", liveMessageRetryInfo.liveMsg.getType());
            eventArgs.put("chatid", liveMessageRetryInfo.liveMsg.getCrId());
            // The message priority is reported under the key offset.
            eventArgs.put("offset", liveMessageRetryInfo.liveMsg.getPriority());
            eventArgs.put("retries", liveMessageRetryInfo.retries);
        }
        MonitorSDKUtils.asyncLogEventEnd(LIVE_SEND_MSG, cmid, eventArgs);
    }

    public static void sendMsg(String cmid, PCRSendRoomMsg liveMessage, int resCode) {
        Object[] objArr = {cmid, liveMessage, Integer.valueOf(resCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8703610)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8703610);
            return;
        }
        // Unlike sendMsgEnd, this method has no null check and no retries field. liveMessage must
        // be non-null, or getType throws NullPointerException.
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("result", Integer.valueOf(resCode));
        eventArgs.put("cmid", cmid);
        eventArgs.put("type", liveMessage.getType());
        eventArgs.put("chatid", liveMessage.getCrId());
        eventArgs.put("offset", liveMessage.getPriority());
        MonitorSDKUtils.asyncLogEventEnd(LIVE_SEND_MSG, cmid, eventArgs);
    }

    public static void leaveChatRoomStart(long chatRoomId) {
        Object[] objArr = {Long.valueOf(chatRoomId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2806696)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2806696);
        } else {
            // Appending "" turns the id into its decimal string, so 1024 becomes "1024".
            // leaveChatRoomEnd builds the same key to close this event.
            MonitorUtils.asyncLogEventStart(LIVE_LEAVE_CHAT_ROOM, chatRoomId + "");
        }
    }

    public static void leaveChatRoomEnd(long chatRoomId, int resCode, long usedTime, int sendMsgCnt) {
        Object[] objArr = {Long.valueOf(chatRoomId), Integer.valueOf(resCode), Long.valueOf(usedTime), Integer.valueOf(sendMsgCnt)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7663634)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7663634);
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("chatid", Long.valueOf(chatRoomId));
        data.put("result", Integer.valueOf(resCode));
        // usedTime is reported as totaltime and sendMsgCnt as msg_num, passed through unchanged.
        data.put("totaltime", Long.valueOf(usedTime));
        data.put("msg_num", Integer.valueOf(sendMsgCnt));
        MonitorSDKUtils.asyncLogEventEnd(LIVE_LEAVE_CHAT_ROOM, chatRoomId + "", data);
    }

    public static void joinChatRoomStart(long chatRoomId) {
        Object[] objArr = {Long.valueOf(chatRoomId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 882893)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 882893);
        } else {
            MonitorUtils.asyncLogEventStart(LIVE_JOIN_CHAT_ROOM, chatRoomId + "");
        }
    }

    public static void joinChatRoomEnd(long chatRoomId, int resCode, String msg, boolean isOnline) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch argument array.
        Object[] objArr = {Long.valueOf(chatRoomId), Integer.valueOf(resCode), msg, Byte.valueOf(isOnline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3734034)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3734034);
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("chatid", Long.valueOf(chatRoomId));
        data.put("result", Integer.valueOf(resCode));
        // msg is added only when non-null, so a missing message leaves out the msg key instead of
        // storing a null value.
        if (msg != null) {
            data.put("msg", msg);
        }
        // An online join is reported as type 1 and an offline one as type 0.
        data.put("type", Integer.valueOf(isOnline ? 1 : 0));
        MonitorSDKUtils.asyncLogEventEnd(LIVE_JOIN_CHAT_ROOM, chatRoomId + "", data);
    }
}
