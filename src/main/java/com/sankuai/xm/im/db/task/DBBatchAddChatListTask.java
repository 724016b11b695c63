/*
 * Folds a list of messages into chat-list rows and writes them with one addChatLists call, then
 * optionally passes the changed rows to the SDK listener. Each message's row is created or
 * replaced only when it has no predecessor or a newer sstamp. infoList and imChatListList are kept
 * index-aligned, so one pendingIndex entry addresses both.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMChatList;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBBatchAddChatListTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MsgInfo> mMsgList = null;
    private IMMgr mImMgr = null;
    private boolean mNotify = false;

    public DBBatchAddChatListTask(IMMgr imMgr, List<MsgInfo> msgList, boolean notify) {
        mMsgList = msgList;
        mImMgr = imMgr;
        mNotify = notify;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], void.class);
            return;
        }
        // A null or empty list returns before the table is even fetched.
        if (null == mMsgList || mMsgList.isEmpty()) {
            return;
        }
        DBService.ChatListTable chatListTable = DBService.getInstance().getChatListTable();
        if (chatListTable != null) {
            IMLog.log("DBBatchAddChatListTask.run");
            List<ChatListInfo> infoList = new ArrayList<>();
            ArrayList<IMChatList> imChatListList = new ArrayList<>();
            // A key already taken by this batch is compared with the pending row; otherwise the
            // lookup reads the table as it was before this batch. Only the newest row is kept.
            Map<Object, Integer> pendingIndex = new HashMap<>();
            for (MsgInfo msg : mMsgList) {
                ChatListInfo chatItem = IMMsgHelper.msgInfo2ChatListInfo(msg);
                Integer pending = pendingIndex.get(chatItem.key);
                ChatListInfo temp = pending != null ? infoList.get(pending) : chatListTable.getChatList(chatItem.key);
                if (null == temp) {
                    // A key with no stored or pending row always becomes a new row flagged 4095,
                    // with unread as the conversion set it.
                    chatItem.flag = 4095;
                    pendingIndex.put(chatItem.key, infoList.size());
                    infoList.add(chatItem);
                    imChatListList.add(IMMsgHelper.translate2ChatList(chatItem));
                } else if (temp.sstamp < chatItem.sstamp) {
                    chatItem.flag = 4095;
                    // Unread is carried over unchanged, not incremented. Trace for one key with a
                    // stored row at sstamp 8 and unread 3: messages at 10, 5 and 20 give one row
                    // at index 0 with sstamp 20 and unread 3, and the message at 5 is dropped as
                    // not newer.
                    chatItem.unread = temp.unread;
                    // Replacing in place keeps a single row, and a single listener entry, per key.
                    if (pending != null) {
                        infoList.set(pending, chatItem);
                        imChatListList.set(pending, IMMsgHelper.translate2ChatList(chatItem));
                    } else {
                        pendingIndex.put(chatItem.key, infoList.size());
                        infoList.add(chatItem);
                        imChatListList.add(IMMsgHelper.translate2ChatList(chatItem));
                    }
                }
            }
            // When no message was new or newer, nothing is written and no listener call follows.
            if (infoList.size() > 0) chatListTable.addChatLists(infoList);
            if (null != mImMgr && mNotify && !imChatListList.isEmpty()) {
                mImMgr.getSDK().getListener().onChatListChange(imChatListList);
            }
        }
    }
}
