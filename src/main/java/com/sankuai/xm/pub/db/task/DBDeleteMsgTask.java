/*
 * Deletes a single message by uuid, repairs that conversation's chat-list entry so it reflects the
 * newest remaining message, then reports the result through onDeleteMessageRes. run reads the
 * message before removing it, because it needs that message's pub and peer uids to find both the
 * latest remaining message and the chat-list row. updateChatlist then does the repair.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

public class DBDeleteMsgTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7206, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7206, new Class[0], Void.TYPE);
        }
        else
        {
            // 0 means the message table was available and removal was attempted. 1 means the table
            // was unavailable and nothing was touched.
            int result = 1;

            if(DBService.getInstance().getMsgTable() != null){
                // Fetched before the removal, because afterwards the uuid no longer leads to the
                // conversation's uids.
                PubMsgInfo delMsg = DBService.getInstance().getMsgTable().getMsg(mUuid);
                DBService.getInstance().getMsgTable().removeMsgByUuid(mUuid);
                result = 0;

                if(delMsg != null){
                    PubMsgInfo msg = DBService.getInstance().getMsgTable().getLatestMsg(delMsg.pubUid, delMsg.peerUid);
                    PubChatListInfo chatList = DBService.getInstance().getChatListTable().getChatList(delMsg.pubUid, delMsg.peerUid);
                    updateChatlist(chatList, msg);
                }
            }

            mPubMgr.getSDK().getListener().onDeleteMessageRes(result, mUuid);
        }
    }

    /**
     * With no remaining message, the chat-list row is dropped. Otherwise a row built from the
     * latest message is written, but only when there was no row or its msgUuid differs from the
     * latest message's, as happens when the deleted message was the one the row pointed to. The
     * rewritten row gets unread 0 and flag 4095.
     */
    private void updateChatlist(PubChatListInfo chatList, PubMsgInfo pubMsg){
        if(PatchProxy.isSupport(new Object[] {
                chatList, pubMsg
        }, this, changeQuickRedirect, false, 7207, new Class[] {
                com.sankuai.xm.pub.data.PubChatListInfo.class, com.sankuai.xm.pub.data.PubMsgInfo.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                    chatList, pubMsg
            }, this, changeQuickRedirect, false, 7207, new Class[] {
                    com.sankuai.xm.pub.data.PubChatListInfo.class, com.sankuai.xm.pub.data.PubMsgInfo.class
            }, Void.TYPE);
        }
        else
        {
            if(pubMsg == null && chatList != null){
                DBService.getInstance().getChatListTable().removeChatList(chatList.pubUid, chatList.peerUid);
            }
            else if(pubMsg != null)
            {
                PubChatListInfo new_chatList = PubMsgHelper.msgInfo2ChatListInfo(pubMsg);
                if(chatList == null || !chatList.msgUuid.equals(new_chatList.msgUuid)){
                    new_chatList.unread = 0;
                    new_chatList.flag = 4095;
                    DBService.getInstance().getChatListTable().addChatList(new_chatList);
                }
            }
        }
    }

    public DBDeleteMsgTask(PubMgr pubMgr, String uuid) {
        mPubMgr = null;
        mUuid = null;
        mPubMgr = pubMgr;
        mUuid = uuid;
    }

    private PubMgr mPubMgr;
    private String mUuid;
    public static ChangeQuickRedirect changeQuickRedirect;

}
