/*
 * Merges one offline message into its chat-list row: the message becomes a chat-list item whose
 * unread count is combined with any stored row for the same pubUid and peerUid. The result is
 * written back through addChatList. When the stored row's sstamp is equal or newer, only its
 * unread count grows. Unread is forced to 0 while ChatService reports that chat as open, and flag
 * is set to 2 on every write.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.chat.ChatService;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

public class DBUpdateChatlistByOffLineMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMsgInfo mMsgInfo = null;
    private int mUnread = 0;

    public DBUpdateChatlistByOffLineMsgTask(PubMsgInfo msgInfo, int unread) {
        // The message is cloned here, so later changes the caller makes to msgInfo do not reach
        // the row written in run.
        this.mMsgInfo = msgInfo.clone();
        mUnread = unread;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], Void.TYPE);
            return;
        }
        // Without a chat-list table the task does nothing.
        if (DBService.getInstance().getChatListTable() == null) {
            return;
        }

        boolean isActive = ChatService.getInstance().isInChat(mMsgInfo.pubUid, mMsgInfo.peerUid);
        PubChatListInfo chatItem = PubMsgHelper.msgInfo2ChatListInfo(mMsgInfo);
        chatItem.unread = mUnread;

        if(isActive) {
            chatItem.unread = 0;
        }

        PubChatListInfo curChatItem = DBService.getInstance().getChatListTable().getChatList(chatItem.pubUid, chatItem.peerUid);
        PubLog.log("DBUpdateChatlistByOffLineMsgTask.run, pubUid="+chatItem.pubUid+", peerUid="+chatItem.peerUid+", unread=" + mUnread);
        if (null == curChatItem) {
            chatItem.flag = 2;
            DBService.getInstance().getChatListTable().addChatList(chatItem);
        } else {
            // Example: a stored row with sstamp 100 and unread 2 meets an item with sstamp 150 and
            // unread 3, so the item replaces the row with unread 5. An item with sstamp 100 or
            // less keeps the stored row, which gets unread 5 instead.
            if (curChatItem.sstamp < chatItem.sstamp) {
                chatItem.unread += curChatItem.unread;

                // Zeroed again because the stored count was added after the first reset.
                if (isActive) {
                    chatItem.unread = 0;
                }
                chatItem.flag = 2;
                DBService.getInstance().getChatListTable().addChatList(chatItem);
            } else {
                curChatItem.unread += chatItem.unread;

                if (isActive) {
                    curChatItem.unread = 0;
                }
                curChatItem.flag = 2;
                DBService.getInstance().getChatListTable().addChatList(curChatItem);
            }
        }
    }
}
