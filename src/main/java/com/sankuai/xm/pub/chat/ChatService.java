/*
 * Tracks which chat, identified by a pubUid and peerUid pair, is open and keeps its read state in
 * step. joinChat records the pair and takes a snapshot of its chat-list row. It queues a sync-read
 * item when that row has unread messages, then markAsRead clears the unread marks on the PubWorker
 * thread and tells the listener if the row changed. leaveChat queues a sync-read item, clears the
 * current pair if it matches, and on the worker rebuilds the chat-list entry from the latest
 * stored message. The public methods lock the instance, but the worker tasks read mPubMgr without
 * that lock. setPubMgr must run before joinChat, leaveChat or syncRead, because they use mPubMgr
 * without a null check.
 */
package com.sankuai.xm.pub.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ChatService sInstance = null;
    /**
     * The pair of the open chat. The value 0/0 means no chat is open, and syncRead then does
     * nothing.
     */
    private long mPubUid = 0;
    private long mPeerUid = 0;
    private HashMap<String, Long> mPersonal = new HashMap<>();
    private HashMap<Long, Long> mGroup = new HashMap<>();
    private PubMgr mPubMgr = null;
    /**
     * The chat-list row as it was at joinChat. markAsRead and syncRead compare the stored row
     * against it to decide whether anything changed.
     */
    private PubChatListInfo mCurChatlistInfo = null;

    public static ChatService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7098, new Class[0], ChatService.class)) {
            return (ChatService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7098, new Class[0], ChatService.class);
        }
        // Double-checked locking. sInstance is volatile, so the second check inside the lock sees
        // a write made by another thread.
        if (sInstance == null) {
            synchronized (ChatService.class) {
                if (sInstance == null) {
                    sInstance = new ChatService();
                }
            }
        }
        return sInstance;
    }

    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7099, new Class[0], Void.TYPE);
        } else if (sInstance != null) {
            synchronized (ChatService.class) {
                if (sInstance != null) {
                    // Only the current pair is reset before the instance is dropped. The next
                    // getInstance returns a new service with a null mPubMgr, so setPubMgr has to
                    // be called again.
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    private ChatService() {
    }

    private void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], Void.TYPE);
        } else {
            initChatInfo();
        }
    }

    /**
     * Resets only the pair. mCurChatlistInfo and mPubMgr keep their values.
     */
    private void initChatInfo() {
        this.mPubUid = 0;
        this.mPeerUid = 0;
    }

    private void markAsRead(long pubUid, long peerUid, Runnable action) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid), action}, this, changeQuickRedirect, false, 7101, new Class[]{Long.TYPE, Long.TYPE, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid), action}, this, changeQuickRedirect, false, 7101, new Class[]{Long.TYPE, Long.TYPE, Runnable.class}, Void.TYPE);
        } else {
            // The snapshot is captured before posting, so a later joinChat that replaces the field
            // does not change what this task compares against.
            final PubChatListInfo curChatlistInfo = this.mCurChatlistInfo;
            PubWorker.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Void.TYPE);
                        return;
                    }
                    // Each table is null-checked on its own. If either is missing, that step is
                    // skipped and the task still reaches the action at the end.
                    if (DBService.getInstance().getMsgTable() != null) {
                        DBService.getInstance().getMsgTable().setChatRead(pubUid, peerUid);
                    }
                    if (DBService.getInstance().getChatListTable() != null) {
                        DBService.getInstance().getChatListTable().setUnread(pubUid, peerUid, 0);
                        if (ChatService.this.mPubMgr != null) {
                            PubChatListInfo list = DBService.getInstance().getChatListTable().getChatList(pubUid, peerUid);
                            // There is no row to report, so the listener is not called and only
                            // the action runs.
                            if (list == null) {
                                if (action != null) {
                                    action.run();
                                    return;
                                }
                                return;
                            } else if (list.equals(curChatlistInfo)) {
                                if (action != null) {
                                    action.run();
                                    return;
                                }
                                return;
                            } else {
                                // The stored row differs from the snapshot, so the listener gets a
                                // one-element list with the translated row.
                                ArrayList<PubChatList> pubChatLists = new ArrayList<>();
                                pubChatLists.add(PubMsgHelper.translate2ChatList(list));
                                ChatService.this.mPubMgr.getSDK().getListener().onChatListChange(pubChatLists);
                            }
                        }
                    }
                    // On every path that does not return early, the action runs here once,
                    // including when a table or mPubMgr is null.
                    if (action != null) {
                        action.run();
                    }
                }
            });
        }
    }

    public synchronized void setPubMgr(PubMgr pubMgr) {
        this.mPubMgr = pubMgr;
    }

    public synchronized void joinChat(long pubUid, long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7102, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7102, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // For example, pubUid 12 and peerUid 34 give the key "12_34". The "pjc" event starts
            // here and ends in the action run by markAsRead on the worker thread, so the timing
            // includes the database update.
            final String eventKey = String.valueOf(pubUid) + "_" + String.valueOf(peerUid);
            LogRecordUtils.asyncLogEventStart("pjc", eventKey);
            this.mPubUid = pubUid;
            this.mPeerUid = peerUid;
            this.mCurChatlistInfo = DBService.getInstance().getChatListTable().getChatList(pubUid, peerUid);
            // A sync-read item is queued only when the snapshot shows unread messages. A missing
            // row or an unread count of 0 queues nothing here.
            if (this.mCurChatlistInfo != null && this.mCurChatlistInfo.unread > 0) {
                this.mPubMgr.addSyncReadItem(pubUid, peerUid);
            }
            markAsRead(this.mPubUid, this.mPeerUid, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Void.TYPE);
                    } else {
                        LogRecordUtils.asyncLogEventEnd("pjc", eventKey, null);
                    }
                }
            });
            PubLog.log("ChatService.joinChat, pubUid=" + pubUid + ", peerUid=" + peerUid);
        }
    }

    public synchronized void leaveChat(long pubUid, long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7103, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7103, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // This is queued on every leave, even when the pair is not the open chat.
            this.mPubMgr.addSyncReadItem(pubUid, peerUid);
            // Leaving some other chat keeps the current pair, so isInChat and syncRead still refer
            // to the open chat.
            if (this.mPubUid == pubUid && this.mPeerUid == peerUid) {
                initChatInfo();
            }
            PubLog.log("ChatService.leaveChat, pubUid=" + pubUid + ", peerUid=" + peerUid);
            PubWorker.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7097, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7097, new Class[0], Void.TYPE);
                        return;
                    }
                    // The latest stored message becomes a chat-list entry with unread forced to 0.
                    PubMsgInfo lastDbMsg = DBService.getInstance().getMsgTable().getLatestMsg(pubUid, peerUid);
                    if (ChatService.this.mPubMgr != null && lastDbMsg != null) {
                        PubChatListInfo chatListInfo = PubMsgHelper.msgInfo2ChatListInfo(lastDbMsg);
                        chatListInfo.unread = 0;
                        PubChatListInfo lastDbChatList = DBService.getInstance().getChatListTable().getChatList(pubUid, peerUid);
                        // The entry is written and the listener is called only when a stored row
                        // exists and its msgUuid differs, ignoring case. If there is no stored
                        // row, nothing is added.
                        if (lastDbChatList != null && !lastDbChatList.msgUuid.equalsIgnoreCase(chatListInfo.msgUuid)) {
                            DBService.getInstance().getChatListTable().addChatList(chatListInfo);
                            PubChatList chatList = PubMsgHelper.translate2ChatList(chatListInfo);
                            ArrayList<PubChatList> pubChatLists = new ArrayList<>();
                            pubChatLists.add(chatList);
                            ChatService.this.mPubMgr.getSDK().getListener().onChatListChange(pubChatLists);
                        }
                    }
                }
            });
        }
    }

    public synchronized boolean isInChat(long pubUid, long peerUid) {
        // Returns true for 0/0 when no chat is open.
        return this.mPubUid == pubUid && this.mPeerUid == peerUid;
    }

    public synchronized void syncRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], Void.TYPE);
        } else if (!(this.mPubUid == 0 && this.mPeerUid == 0)) {
            PubChatListInfo chatlistInfo = DBService.getInstance().getChatListTable().getChatList(this.mPubUid, this.mPeerUid);
            // A sync-read item is queued when the stored row is gone or no longer equals the
            // snapshot taken at joinChat.
            if (chatlistInfo == null || !chatlistInfo.equals(this.mCurChatlistInfo)) {
                this.mPubMgr.addSyncReadItem(this.mPubUid, this.mPeerUid);
            }
        }
    }
}
