/*
 * Merges one message into its conversation's chat-list row and reports the resulting row to the
 * SDK listener. run converts the message to a chat-list entry and loads the stored row for the
 * same pubUid and peerUid. By comparing sstamp and msgUuid it picks one of four cases: first
 * message, newer message, same message with a new status, or anything else. Only that last case
 * with a status other than 7 writes nothing and sends no callback.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.chat.ChatService;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBAddChatListTask implements Runnable {
    private PubMgr mPubMgr = null;
    private PubMsgInfo mMsgInfo = null;

    public DBAddChatListTask(PubMgr pubMgr, PubMsgInfo msgInfo) {
        mPubMgr = pubMgr;
        mMsgInfo = msgInfo.clone();
    }

    @Override
    public void run() {
        PubChatListInfo chatListNew = PubMsgHelper.msgInfo2ChatListInfo(mMsgInfo);
        PubChatListInfo chatListOld = DBService.getInstance().getChatListTable().getChatList(chatListNew.pubUid, chatListNew.peerUid);
        PubChatList chatList = null;
        // Being in this chat forces unread to 0 in every branch that writes a row.
        boolean inChat = ChatService.getInstance().isInChat(chatListNew.pubUid, chatListNew.peerUid);
        if (chatListOld == null) {
            //first msg
            if (mMsgInfo.msgStatus == 7) {
                chatListNew.unread = 1;
                if (inChat == true) {
                    chatListNew.unread = 0;
                }
                chatListNew.flag = 2;
            }

            DBService.getInstance().getChatListTable().addChatList(chatListNew);
            chatList = PubMsgHelper.translate2ChatList(chatListNew);
        } else if (chatListOld.sstamp < chatListNew.sstamp) {
            //new msg, update chat list
            chatListNew.unread = 0;
            if (mMsgInfo.msgStatus == 7) {
                chatListNew.unread = 1;
            }
            // The count carries over: a stored unread of 3 plus a status-7 message gives 4, and
            // any other status gives 3.
            chatListNew.unread += chatListOld.unread;
            if (inChat == true) {
                chatListNew.unread = 0;
            }
            chatListNew.flag = 2;

            DBService.getInstance().getChatListTable().addChatList(chatListNew);
            chatList = PubMsgHelper.translate2ChatList(chatListNew);
        } else if (chatListOld.sstamp == chatListNew.sstamp && chatListOld.msgUuid.equals(chatListNew.msgUuid)) {
            //msg status change
            chatListNew.flag = 1024;

            // In this branch unread keeps the converted entry's value unless the user is in the
            // chat, and flag gains 2 only in that case.
            if (inChat == true) {
                chatListNew.unread = 0;
                chatListNew.flag |= 2;
            }

            DBService.getInstance().getChatListTable().addChatList(chatListNew);
            chatList = PubMsgHelper.translate2ChatList(chatListNew);
        } else {
            // Reached for an older sstamp, or an equal sstamp with a different msgUuid; the stored
            // row stays the last message and only its unread count changes.
            if (mMsgInfo.msgStatus == 7) {
                //drop the msg, just update unread
                chatListOld.unread++;
                if (inChat == true) {
                     chatListOld.unread = 0;
                }
                chatListOld.flag = 2;

                DBService.getInstance().getChatListTable().addChatList(chatListOld);
                chatList = PubMsgHelper.translate2ChatList(chatListOld);
            }
        }

        // The listener gets a one-element list, and nothing is sent when no row was written.
        if(chatList != null) {
            ArrayList<PubChatList> arrayList = new ArrayList<>();
            arrayList.add(chatList);
            mPubMgr.getSDK().getListener().onChatListChange(arrayList);
        }
    }
}
