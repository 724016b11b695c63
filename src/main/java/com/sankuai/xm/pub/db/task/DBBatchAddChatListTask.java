/*
 * Folds a list of messages into chat-list rows, keeps only the newest message per conversation,
 * and writes them all in one addChatLists call. Rows already taken by this batch are tracked in
 * pendingIndex, which maps a conversation key to its index in two parallel lists: rows to store
 * and rows to report. With notify set, the report list goes to the SDK listener once at the end.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBBatchAddChatListTask implements Runnable {
    private List<PubMsgInfo> mMsgList = null;
    private boolean mNotify = false;
    private PubMgr pubMgr = null;

    public DBBatchAddChatListTask(PubMgr pubMgr, List<PubMsgInfo> msgList, boolean notify) {
        mMsgList = msgList;
        this.pubMgr = pubMgr;
        mNotify = notify;
    }

    @Override
    public void run() {
        // A null or empty list returns without touching the database or the listener.
        if(mMsgList == null || mMsgList.isEmpty())
        {
            return;
        }
        DBService.ChatListTable pubChatListTable = DBService.getInstance().getChatListTable();
        // When there is no chat-list table, nothing is written and no callback is sent.
        if(pubChatListTable != null) {
            PubLog.log("DBBatchAddChatListTask.run");
            ArrayList<PubChatListInfo> listNew = new ArrayList<>();
            ArrayList<PubChatList> listInfo = new ArrayList<>();
            // A chat already taken by this batch is compared with the pending row, so only the
            // newest row of each chat is written.
            Map<String, Integer> pendingIndex = new HashMap<>();
            for (PubMsgInfo msg : mMsgList) {
                PubChatListInfo chatListNew = PubMsgHelper.msgInfo2ChatListInfo(msg);
                // Key for pubUid 12 and peerUid 34 is "12_34".
                String key = chatListNew.pubUid + "_" + chatListNew.peerUid;
                Integer pending = pendingIndex.get(key);
                // For a conversation already seen in this batch, the pending row is used and the
                // database is not read, so two messages for one chat are compared with each other.
                PubChatListInfo chatListInDb = pending != null ? listNew.get(pending) : pubChatListTable.getChatList(chatListNew.pubUid, chatListNew.peerUid);
                if (chatListInDb == null) { //第一条消息插入Chatlist表中
                    // Every row written by this task carries flag 4095.
                    chatListNew.flag = 4095;
                    pendingIndex.put(key, listNew.size());
                    listNew.add(chatListNew);
                    listInfo.add(PubMsgHelper.translate2ChatList(chatListNew));
                } else if (chatListInDb.sstamp < chatListNew.sstamp) { //比Chatlist表中最新的消息更加新，需要更新Chatlist表的最后一条消息
                    chatListNew.flag = 4095;
                    // The unread count is copied from the stored or pending row, and this
                    // message's own status adds nothing to it.
                    chatListNew.unread = chatListInDb.unread;
                    if (pending != null) {
                        // Replacing at the same index keeps listNew and listInfo aligned and
                        // leaves the indexes in pendingIndex valid.
                        listNew.set(pending, chatListNew);
                        listInfo.set(pending, PubMsgHelper.translate2ChatList(chatListNew));
                    } else {
                        pendingIndex.put(key, listNew.size());
                        listNew.add(chatListNew);
                        listInfo.add(PubMsgHelper.translate2ChatList(chatListNew));
                    }
                } //比Chatlist表最新的消息更加老， 丢弃该消息
            }
            if(listNew.size() > 0) {
                // All rows go to the table in one call, and the call is skipped when no message
                // was newer than its stored row.
                pubChatListTable.addChatLists(listNew);
            }
            // Sent only when a manager was given, notify is set and at least one row changed.
            if (pubMgr != null && mNotify && !listInfo.isEmpty()) {
                pubMgr.getSDK().getListener().onChatListChange(listInfo);
            }
        }
    }
}
