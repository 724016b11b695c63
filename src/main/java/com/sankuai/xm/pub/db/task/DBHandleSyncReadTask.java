/*
 * Applies read positions from sync-read items to local storage and reports the chat-list rows
 * whose unread state changed. Each item is stored when it is at least as new as the stored record.
 * Then either the chat's unread count is zeroed, when the read stamp passes the chat's sstamp, or,
 * when the user is not in that chat, messages are marked read up to the stamp and unread is
 * recounted. When mIsOffline is set, an offline pull for the current uid follows the local work,
 * even with no items or no sync-read table. Changed rows go to onChatListChange in one call.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.chat.ChatService;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubSyncReadItem;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBHandleSyncReadTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7208, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7208, new Class[0], Void.TYPE);
        }
        else if(mItems != null && !mItems.isEmpty()){
            DBService.PubSyncReadTable syncReadTable = DBService.getInstance().getPubSyncReadTable();
            if(syncReadTable == null)
            {
                if (mIsOffline)
                    mPubMgr.getOffLineMsgHelper().pullAllOfflineMsg(mPubMgr.getMyUid());
            }
            else
            {
                ArrayList<PubChatList> modifyChatList = new ArrayList<PubChatList>();
                for (PubSyncReadItem item : mItems) {
                    // Looked up before any writes; it only matters when the read stamp does not
                    // pass sstamp.
                    boolean isInChat = ChatService.getInstance().isInChat(item.chatId, item.peerUid);
                    PubSyncReadItem syncItem = syncReadTable.getSyncItem(item.chatId, item.peerUid, item.chatType);
                    // Example: with stored rstamp 50, an incoming 50 or 60 is applied and an
                    // incoming 40 skips the item entirely. The stored lstamp is copied into the
                    // item, so writing it does not replace the stored lstamp.
                    if((syncItem == null) || (syncItem.rstamp <= item.rstamp)){
                        if (syncItem != null) {
                            item.lstamp = syncItem.lstamp;
                        }
                        syncReadTable.addSyncItem(item);

                        PubChatListInfo chatList = DBService.getInstance().getChatListTable().getChatList(item.chatId, item.peerUid);
                        if(chatList != null){
                            // The copy, taken before any change, lets the equals checks below
                            // report a row only if the unread update actually altered it.
                            PubChatListInfo oldChatListInfo = chatList.clone();
                            // Example: sstamp 100 with rstamp 120 marks the whole session read.
                            // With rstamp 90 the unread count is recomputed instead, and only when
                            // that chat is not open.
                            if(chatList.sstamp < item.rstamp){
                                chatList.unread = 0;
                                DBService.getInstance().getChatListTable().setUnread(item.chatId, item.peerUid, 0);

                                DBService.getInstance().getMsgTable().updateSessionRead(item.chatId, item.peerUid);

                                if(!chatList.equals(oldChatListInfo)){
                                    modifyChatList.add(PubMsgHelper.translate2ChatList(chatList));
                                }
                            } else if(!isInChat){
                                DBService.getInstance().getMsgTable().syncRead(item.chatId, item.peerUid, item.rstamp);

                                // Read back after syncRead, so the row's unread count matches the
                                // message table.
                                int freshUnread = DBService.getInstance().getMsgTable().getUnread(item.chatId, item.peerUid);

                                chatList.unread = freshUnread;
                                DBService.getInstance().getChatListTable().setUnread(item.chatId, item.peerUid, freshUnread);

                                if(!chatList.equals(oldChatListInfo)){
                                    modifyChatList.add(PubMsgHelper.translate2ChatList(chatList));
                                }
                            }
                        }
                    }

                }

                // The offline pull happens only after all local updates for the batch are done.
                if (mIsOffline) {
                    mPubMgr.getOffLineMsgHelper().pullAllOfflineMsg(mPubMgr.getMyUid());
                }

                // The listener is skipped when no row changed.
                if(!modifyChatList.isEmpty())
                    mPubMgr.getSDK().getListener().onChatListChange(modifyChatList);
            }
        }
        else if(mIsOffline)
        {
            mPubMgr.getOffLineMsgHelper().pullAllOfflineMsg(mPubMgr.getMyUid());
        }
    }

    public DBHandleSyncReadTask(PubMgr pubMgr, ArrayList<PubSyncReadItem> items, boolean isOffline) {
        mPubMgr = null;
        mItems = null;

        mPubMgr = pubMgr;
        mItems = items;
        mIsOffline = isOffline;
    }

    private PubMgr mPubMgr;
    private ArrayList<PubSyncReadItem> mItems;
    private boolean mIsOffline;

    public static ChangeQuickRedirect changeQuickRedirect;
}
