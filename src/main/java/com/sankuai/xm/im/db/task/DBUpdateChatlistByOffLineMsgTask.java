package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.chat.ChatService;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;

/**
 * Merges one offline message into the chat-list row of its chat, adding its unread count to the
 * count already stored; an open chat keeps no unread count.
 */
public class DBUpdateChatlistByOffLineMsgTask implements Runnable {
    private MsgInfo mMsgInfo = null;
    private int mUnread = 0;

    public DBUpdateChatlistByOffLineMsgTask(MsgInfo msgInfo, int unread) {
        // A clone, because the task runs later on another thread.
        mMsgInfo = msgInfo.clone();
        mUnread = unread;
    }

    @Override
    public void run() {
        DBService.ChatListTable table = DBService.getInstance().getChatListTable();
        if (table == null) {
            return;
        }
        boolean isActive = ChatService.getInstance().isInChat(mMsgInfo.slId, mMsgInfo.peerAppid, mMsgInfo.category == 2);
        ChatListInfo chatItem = IMMsgHelper.msgInfo2ChatListInfo(mMsgInfo);
        chatItem.unread = isActive ? 0 : mUnread;
        ChatListInfo curChatItem = table.getChatList(chatItem.key);
        IMLog.log("DBUpdateChatlistByOffLineMsgTask.run, key=" + chatItem.key + ", unread=" + mUnread);
        if (curChatItem == null) {
            chatItem.flag = 2;
            table.addChatList(chatItem);
        } else if (curChatItem.sstamp < chatItem.sstamp) {
            chatItem.unread = isActive ? 0 : chatItem.unread + curChatItem.unread;
            chatItem.flag = 2;
            table.addChatList(chatItem);
        } else {
            curChatItem.unread = isActive ? 0 : curChatItem.unread + chatItem.unread;
            curChatItem.flag = 2;
            table.addChatList(curChatItem);
        }
    }
}
