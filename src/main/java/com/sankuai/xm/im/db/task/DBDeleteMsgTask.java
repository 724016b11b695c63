package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMMsgHelper;

/**
 * Deletes one one-to-one message by uuid, points its chat-list row at the newest message left (or
 * drops the row when none is left), and tells the listener.
 */
public class DBDeleteMsgTask implements Runnable {
    private IMMgr mIMMgr = null;
    private String mUuid = null;

    public DBDeleteMsgTask(IMMgr imMgr, String uuid) {
        mIMMgr = imMgr;
        mUuid = uuid;
    }

    @Override
    public void run() {
        int result = 1;
        DBService.MsgTable table = DBService.getInstance().getMsgTable();
        if (table != null) {
            // Read before the removal: its chat is needed afterwards.
            MsgInfo delMsg = table.getMsg(mUuid);
            table.removeMsgByUuid(mUuid);
            result = 0;
            if (delMsg != null) {
                MsgInfo latest = table.getLatestMsg(delMsg.slId, delMsg.peerAppid);
                updateChatList(IMMsgHelper.getChatlistKey(delMsg.slId, delMsg.category, delMsg.peerAppid), latest);
            }
        }
        mIMMgr.getSDK().getListener().onDeleteMessageRes(result, mUuid);
    }

    /** Makes the chat-list row of {@code key} show {@code latest}, or drops it when that is null. */
    static void updateChatList(String key, MsgInfo latest) {
        DBService.ChatListTable chatListTable = DBService.getInstance().getChatListTable();
        if (chatListTable == null) {
            return;
        }
        ChatListInfo chatList = chatListTable.getChatList(key);
        if (latest == null) {
            if (chatList != null) {
                chatListTable.removeChatList(key);
            }
            return;
        }
        ChatListInfo newChatList = IMMsgHelper.msgInfo2ChatListInfo(latest);
        if (chatList == null || !newChatList.msgUuid.equals(chatList.msgUuid)) {
            newChatList.unread = 0;
            newChatList.flag = 4095;
            chatListTable.addChatList(newChatList);
        }
    }
}
