/*
 * Merges one message into its chat-list row. The constructor clones the message. run() converts it
 * to a ChatListInfo and looks up the stored row with the same key. It then picks one of four cases
 * by comparing sstamp and msgUuid, writes through addChatList, and finally runs the optional UI
 * task. When the chat-list table is absent, nothing is written and the UI task is not run.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.chat.ChatService;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMMsgHelper;

public class DBAddChatListTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgInfo mMsgInfo = null;
    private Runnable mUITask = null;

    public DBAddChatListTask(MsgInfo info, Runnable uiTask) {
        // The clone means later edits to the caller's MsgInfo cannot change what run() writes; a
        // null info fails here, not in run().
        mMsgInfo = info.clone();
        mUITask = uiTask;
    }

    @Override
    public void run() {
        // When the patch proxy reports support for this method, the call is dispatched there and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4119, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4119, new Class[0], void.class);
            return;
        }
        if (DBService.getInstance().getChatListTable() != null) {
            // category 2 is a group chat
            boolean item = 2 == mMsgInfo.category;
            // When the user is currently in this chat, every branch below forces unread to 0 after
            // computing it.
            boolean isInMsgInfo = ChatService.getInstance().isInChat(mMsgInfo.slId, mMsgInfo.peerAppid, item);
            ChatListInfo chatItem = IMMsgHelper.msgInfo2ChatListInfo(mMsgInfo);
            ChatListInfo temp = DBService.getInstance().getChatListTable().getChatList(chatItem.key);
            if (null == temp) {
                // A first row starts with unread 1 for status 7, otherwise it keeps whatever
                // unread the conversion produced.
                if (7 == mMsgInfo.msgStatus) {
                    chatItem.unread = 1;
                    chatItem.flag = 2;
                }
                if (isInMsgInfo) {
                    chatItem.unread = 0;
                }
                DBService.getInstance().getChatListTable().addChatList(chatItem);
            } else if (temp.sstamp < chatItem.sstamp) {
                if (7 == mMsgInfo.msgStatus) {
                    chatItem.unread = 1;
                } else {
                    chatItem.unread = 0;
                }
                chatItem.unread += temp.unread;
                chatItem.flag = 4095;
                if (isInMsgInfo) {
                    chatItem.unread = 0;
                }
                DBService.getInstance().getChatListTable().addChatList(chatItem);
            } else if (temp.sstamp == chatItem.sstamp && temp.msgUuid.equals(chatItem.msgUuid)) {
                chatItem.flag = 1024;
                if (isInMsgInfo) {
                    chatItem.unread = 0;
                    chatItem.flag |= 2;
                }
                DBService.getInstance().getChatListTable().addChatList(chatItem);
            } else if (7 == mMsgInfo.msgStatus) {
                temp.unread++;
                temp.flag = 2;
                if (isInMsgInfo) {
                    temp.unread = 0;
                }
                DBService.getInstance().getChatListTable().addChatList(temp);
            }
            // Runs on this worker thread after the write, and also when no branch wrote anything.
            if (null != mUITask) {
                mUITask.run();
            }
        }
    }
}
