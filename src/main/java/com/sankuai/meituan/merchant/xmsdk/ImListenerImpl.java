/*
 * Receives callbacks from the IM SDK's listener interface and passes them on to the app's UI
 * layer. Message payloads are converted from IMMessage to UIMessage through MessageConverter and
 * then handed to the MessageTransferManager singleton. Chat-list changes go to SDKManager instead.
 * Several callbacks only write log lines or do nothing at all. The methods marked synchronized
 * lock this instance, so they run one at a time with each other but not with the unsynchronized
 * callbacks.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.util.Log;

import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.IMChatList;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMSDK;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.ArrayList;
import java.util.List;

public class ImListenerImpl implements IMSDK.IIMListener {//InstantMessage

    @Override
    public void onSendMessageRes(IMMessage msgInfo) { //发送消息监听器，通过回调返回部分信息
        // The log line reads four fields of msgInfo, so a null msgInfo fails here before anything
        // is forwarded.
        ProtoLog.log("LoginService.onSendMessageRes" + ",  msgType=" + msgInfo.msgType + ", uuid=" + msgInfo.msgUuid + ", chatId=" + msgInfo.chatId
                + ", sender=" + msgInfo.sender);
        MessageTransferManager.getInstance().onSendMessageRes(MessageConverter.convertIMMessage(msgInfo));//发送消息回调
    }

    @Override
    public void onSendMessageStatus(String msguid, int msgstatus, int fileStatus) {//即时消息发送状态回调接口
        ProtoLog.log("LoginService.onSendMessageStatus" + ",  msguid = " + msguid + "-- - msgStatus = " + msgstatus + "----fileStatus = " + fileStatus);
        MessageTransferManager.getInstance().onSendMessageStatus(msguid, msgstatus, fileStatus);
    }

    @Override
    public void onRecvMessage(ArrayList<IMMessage> msgList) {//接受消息
        // Messages are converted in the order received, so the UI list keeps the SDK's order;
        // msgList itself is not null-checked, so a null list throws in the loop.
        ArrayList<UIMessage> list = new ArrayList<>();
        for (IMMessage msg : msgList) {
            list.add(MessageConverter.convertIMMessage(msg));
        }
        MessageTransferManager.getInstance().onRecvMessage(list);
    }


    @Override
    public synchronized void onRecvMessageStatus(String msguid, int msgstatus, int fileStatus) {
        MessageTransferManager.getInstance().onRecvMessageStatus(msguid, msgstatus, fileStatus);
    }

    @Override
    public synchronized void onChatListChange(ArrayList<IMChatList> chats) {//聊天列表变化
        // A null or empty list is logged and dropped, so SDKManager is notified only with a
        // non-empty list.
        if (null == chats || chats.isEmpty()) {
            ProtoLog.error("ImListnerImpl.onChatListChange,chats=null");
            return;
        }
        SDKManager.getInstance().notifyIMChatListChange(chats);
    }

    @Override
    public synchronized void onDatabaseReady() {
    }

    @Override
    public void onPullOfflineMsgFinished() {//拉消息
        Log.d("acme_ui", "onPullOfflineMsgFinished");
    }

    @Override
    public void onPullOfflineGrpMsgFinished() {//对于组中消息的拉取
        Log.d("acme_ui", "onPullOfflineGrpMsgFinished");
    }

    @Override
    public void onDeleteChatlistRes(int respcode, long peerUid, short msgType) {//删除聊天列表

    }

    @Override
    public void onDeleteGroupChatlistRes(int respcode, long groupId) {

    }

    @Override
    public void onDeleteMessageRes(int respcode, String msguid) {
        MessageTransferManager.getInstance().onDeleteMessageRes(respcode, msguid);
    }

    @Override
    public void onDeleteGroupMessageRes(int respcode, String msguid) {
        // Group deletions reuse the single-chat delete handler and pass only respcode and msguid,
        // the same arguments as the single-chat case.
        MessageTransferManager.getInstance().onDeleteMessageRes(respcode, msguid);
    }

    @Override
    public synchronized void onDownloadBigImageRes(int respcode, String msguid, String imgPath, short msgType) {
        MessageTransferManager.getInstance().onDownloadBigImageRes(respcode, msguid, imgPath, msgType);
    }

    @Override
    public synchronized void onQueryMessageRes(int respcode, long peerUid, short type, ArrayList<IMMessage> imList) {
        if (imList != null) {
            // The cast needs convertIMMessages to return an ArrayList at run time; peerUid and
            // type are not forwarded, only the response code and the converted messages.
            ArrayList<UIMessage> list = (ArrayList<UIMessage>) MessageConverter.convertIMMessages(imList);
            MessageTransferManager.getInstance().onQueryMessageRes(respcode, list);
        } else {
            // A null result list is passed on as null rather than as an empty list, together with
            // the response code.
            MessageTransferManager.getInstance().onQueryMessageRes(respcode, null);
        }

    }

    @Override
    public synchronized void onQueryGroupMessageRes(int respcode, long peerUid, ArrayList<IMMessage> imList) {
        // Group query results go to the same onQueryMessageRes as single-chat results, and peerUid
        // is dropped.
        if (imList != null) {
            ArrayList<UIMessage> list = (ArrayList<UIMessage>) MessageConverter.convertIMMessages(imList);
            MessageTransferManager.getInstance().onQueryMessageRes(respcode, list);
        } else {
            MessageTransferManager.getInstance().onQueryMessageRes(respcode, null);
        }
    }

    @Override
    public synchronized void onDownloadSchedule(int schedule, int msgType, String msgUuid) {
        // Download progress is only logged and is never forwarded to the UI.
        ProtoLog.log("IMListenerImpl.onDownloadSchedule, schedule=" + schedule + ", msgType=" + msgType + ", uuid=" + msgUuid);
    }

    @Override
    public void onUploadProgress(String msgUuid, int percent) {
        // Upload progress is likewise only logged.
        Log.d("Alex", "onUploadProgress msgInfo msgUuid: " + msgUuid + " percent: " + percent);
    }

    @Override
    public void onLocalSearchGInfo(String searchKey, List<GInfoItem> gidList) {
        // Local search results are only logged: first the size, counted as 0 for a null list, then
        // each item.
        Log.d("Alex", "onLocalSearchGInfo " + searchKey + "gidList size: " + (gidList != null ? gidList.size() : 0));
        if (gidList != null) {
            for (GInfoItem item : gidList) {
                Log.d("Alex", "onLocalSearchGInfo item: " + item);
            }
        }
    }

    @Override
    public void onLocalSearchGInfoByUid(long uid, List<GInfoItem> gidList) {
        Log.d("Alex", "onLocalSearchGInfoByUid uid:" + uid + " list size: " + (gidList != null ? gidList.size() : 0));
        if (gidList != null) {
            for (GInfoItem item : gidList) {
                Log.d("Alex", "onLocalSearchGInfoByUid item: " + item);
            }
        }
    }

    @Override
    public void onLocalSearchMsgInfo(String searchKey, List<IMMessage> msgList) {
        Log.d("Alex", "onLocalSearchMsgInfo searchKey: " + searchKey + " list size: " + (msgList == null ? 0 : msgList.size()));
        if (msgList != null) {
            for (IMMessage imMessage : msgList) {
                Log.d("Alex", "onLocalSearchMsgInfo IMMessage: " + imMessage);
            }
        }
    }

    @Override
    public void onLocalSearchGrpMsgInfo(String searchKey, List<IMMessage> msgList) {
        Log.d("Alex", "onLocalSearchGrpMsgInfo searchKey: " + searchKey + " list size: " + (msgList == null ? 0 : msgList.size()));
        if (msgList != null) {
            for (IMMessage imMessage : msgList) {
                Log.d("Alex", "onLocalSearchGrpMsgInfo IMMessage: " + imMessage);
            }
        }
    }

    @Override
    public void onGrpListGetRes(int cause, ArrayList<GListItem> list) {
        // Only cause 0 with a non-empty list reaches the UI, after conversion by UIInfoConverter;
        // any other cause, a null list or an empty list is ignored without notice.
        if (cause == 0) {
            if (null != list && !list.isEmpty()) {
                MessageTransferManager.getInstance().onGrpListGetRes(UIInfoConverter.fromGroupListItems(list));
            }
        }
    }
}
