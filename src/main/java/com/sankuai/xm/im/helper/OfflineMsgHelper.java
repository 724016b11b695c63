/*
 * Pulls the messages and read states a user missed while offline, then stores and delivers them.
 * pullOffLine starts a read-state sync request, and onOffLineSyncRead handles its result: on
 * success it records a new sync stamp, and when a first sync fails it starts the peer and group
 * message pulls through pullOfflineAllMsgs. onOffLineMsgs and onOffLineGrpMsgs take each batch of
 * received messages. They acknowledge messages that are already stored, fill local cache paths for
 * new ones, and queue a batch insert and the receive callback. While a per-user preference flag is
 * 0, each message id is also grouped by chat, so that the matching onPull...Finished method can
 * pass those lists to the history helper's loss check and then set the flag to 1.
 */
package com.sankuai.xm.im.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMSharedPreference;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBBatchAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBBatchAddMsgTask;
import com.sankuai.xm.im.http.task.PullOffLineMsgTask;
import com.sankuai.xm.im.http.task.PullOfflineGrpMsgTask;
import com.sankuai.xm.im.http.task.PullOfflineSyncReadTask;
import com.sankuai.xm.im.task.CBOnRecvMessageTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.im.util.ImageUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.proto.im.PIMSyncRead;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When a handler is registered in changeQuickRedirect, each method here hands its arguments to
 * PatchProxy.accessDispatch and skips its own body; otherwise the body below runs.
 */
public class OfflineMsgHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seven days in milliseconds: 7 * 24 * 3600 * 1000 = 604800000. It is subtracted from the
     * stored sync stamp before each read-state pull.
     */
    private static final long ONE_WEEK = 604800000L;
    /**
     * These are static, so every instance shares them. pullOfflineAllMsgs sets both to false, and
     * each one is set back to true only by its own finish callback.
     */
    private static boolean isPullGrpOfflineFinished = true;
    private static boolean isPullOfflineFinished = true;
    private IMMgr mIMMgr = null;
    /**
     * Maps a peer chat (slid plus peerAppid) to the ids of the offline messages received for it.
     * addMsgId adds to it and onPullOfflineMsgFinished empties it.
     */
    private ConcurrentHashMap<ChatKeyInfo, ArrayList<Long>> mOffLineMsgIds = new ConcurrentHashMap<>();
    /**
     * Maps a group slId to the ids of its received offline messages, which are fed to the group
     * loss check when the group pull finishes.
     */
    private ConcurrentHashMap<Long, ArrayList<Long>> mGrpOffLineMsgIds = new ConcurrentHashMap<>();

    /**
     * Composite map key for peer chats. Two keys are equal only when both slid and peerAppid
     * match, so a new instance built in addMsgId finds the entry made by an earlier message of the
     * same chat.
     */
    private class ChatKeyInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public short peerAppid;
        public long slid;

        /**
         * Requires the exact same runtime class, not a subclass, and compares only the two key
         * fields.
         */
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4420, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4420, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (this == obj) {
                return true;
            } else {
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                ChatKeyInfo that = (ChatKeyInfo) obj;
                if (this.peerAppid != that.peerAppid) {
                    return false;
                }
                return this.slid == that.slid;
            }
        }

        /**
         * Folds the 64-bit slid into an int by XOR-ing its high and low halves, then mixes in
         * peerAppid. For example, slid = 5 and peerAppid = 3 gives 5 * 31 + 3 = 158. It stays
         * consistent with equals because it uses the same two fields.
         */
        public int hashCode() {
            return (((int) (this.slid ^ (this.slid >>> 32))) * 31) + this.peerAppid;
        }
    }

    public OfflineMsgHelper(IMMgr imMgr) {
        this.mIMMgr = imMgr;
    }

    /**
     * Offline handling always begins with the read-state sync, and the paging flag is passed on as
     * that call's "first" argument. The message pulls are started from onOffLineSyncRead only when
     * a first sync fails.
     */
    public void pullOffLine(long lastTs, boolean paging) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastTs), new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4421, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastTs), new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4421, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            pullOfflineSyncRead(lastTs, paging);
        }
    }

    /**
     * Both finished flags are cleared before the two requests are posted, so anyone polling
     * isPull...Finished cannot see a stale true while the pulls are in flight. Both pulls start at
     * offset 0.
     */
    public void pullOfflineAllMsgs(long lastTs) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastTs)}, this, changeQuickRedirect, false, 4422, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastTs)}, this, changeQuickRedirect, false, 4422, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        isPullOfflineFinished = false;
        isPullGrpOfflineFinished = false;
        pullOfflineMsg(0, lastTs);
        pullOfflineGrpMsg(0, lastTs);
    }

    /**
     * Posts the peer-message pull task to the async executor and returns at once. The app id and
     * cookie are read from LoginMyInfo at the time of each call, so a later page picks up a
     * changed login. The offset argument lets a caller request a later page.
     */
    public void pullOfflineMsg(int offset, long lastTs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Long(lastTs)}, this, changeQuickRedirect, false, 4423, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Long(lastTs)}, this, changeQuickRedirect, false, 4423, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        short appid = LoginMyInfo.getInstance().getAppId();
        String token = LoginMyInfo.getInstance().getCookie();
        AsyncExecutor.getInstance().post(new PullOffLineMsgTask(this.mIMMgr, lastTs, appid, 1, 0, offset, 200, token));
    }

    /**
     * Same as pullOfflineMsg, but builds the group-message task. It has the same constants and the
     * same offset handling.
     */
    public void pullOfflineGrpMsg(int offset, long lastTs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Long(lastTs)}, this, changeQuickRedirect, false, 4424, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Long(lastTs)}, this, changeQuickRedirect, false, 4424, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        short appid = LoginMyInfo.getInstance().getAppId();
        String token = LoginMyInfo.getInstance().getCookie();
        AsyncExecutor.getInstance().post(new PullOfflineGrpMsgTask(this.mIMMgr, lastTs, appid, 1, 0, offset, 200, token));
    }

    /**
     * Handles one batch of peer messages. Only entries with category 1 are considered, and any
     * other category is silently skipped. Each message is either new, and goes into l, or already
     * in the message table, and only its id goes into l2. Either way its id is recorded by
     * addMsgId for the later loss check.
     */
    public void onOffLineMsgs(ArrayList<MsgInfo> msgList, boolean paging) {
        if (PatchProxy.isSupport(new Object[]{msgList, new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4425, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgList, new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4425, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("ImMgr.onOffLineMsgs, len=" + msgList.size());
        ArrayList<MsgInfo> l = new ArrayList<>();
        ArrayList<Long> l2 = new ArrayList<>();
        Iterator it = msgList.iterator();
        while (it.hasNext()) {
            MsgInfo msg = (MsgInfo) it.next();
            if (msg.category == 1) {
                // A message whose uuid is already stored counts as a duplicate, except when
                // msgtype is 12: that type is reprocessed and inserted again even if a row exists.
                if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) == null || msg.msgtype == 12) {
                    this.mIMMgr.checkMsgStatus(msg);
                    // Resets the download state and sets flag to -1 for every new message before
                    // it is stored.
                    msg.fileStatus = 0;
                    msg.flag = -1;
                    String cache = msg.msgUuid;
                    String folder = this.mIMMgr.getIMFolder();
                    // Derives local cache paths under the IM folder from the message's remote
                    // fields. Type 2 writes content, type 3 writes content_reserve2 and
                    // content_reserve3, type 4 writes reserve_string1 plus a width and height, and
                    // type 8 writes content. Other types keep their fields as they are.
                    switch (msg.msgtype) {
                        case 2:
                            msg.content = folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            break;
                        case 3:
                            msg.content_reserve2 = folder + FileUtils.getCacheFileName(msg.content);
                            msg.content_reserve3 = folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            break;
                        case 4:
                            msg.reserve_string1=folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            // When reserve32_1 is 4, the width and height are parsed from the URL
                            // in content_reserve3; otherwise they come from content_reserve1.
                            msg.reserve32_2 = msg.reserve32_1 == 4 ? ImageUtils.getImageWidthFromUrl(msg.content_reserve3) : ImageUtils.getImageWidthFromUrl(msg.content_reserve1);
                            msg.reserve32_3 = msg.reserve32_1 == 4 ? ImageUtils.getImageHeightFromUrl(msg.content_reserve3) : ImageUtils.getImageHeightFromUrl(msg.content_reserve1);
                            break;
                        case 8:
                            msg.content = folder + FileUtils.getCacheFileName(msg.content_reserve3);
                            break;
                    }
                    l.add(msg);
                } else {
                    l2.add(Long.valueOf(msg.msgId));
                }
                addMsgId(msg);
            }
        }
        // Duplicates are only acknowledged to the server by msgId. They are not stored or
        // delivered again.
        if (!l2.isEmpty()) {
            IMLog.log("ImMgr.onOffLineMsgs.dupMsgs, len=" + l2.size());
            this.mIMMgr.ackIMMsgs(l2);
        }
        if (!l.isEmpty()) {
            // The batch insert is posted to ProtoWorker before the callback task below, and it is
            // skipped when the batch has no new messages.
            ProtoWorker.getInstance().post(new DBBatchAddMsgTask(l, this.mIMMgr, true));
        }
        // Runs even when l is empty, with the paging flag passed through unchanged.
        this.mIMMgr.updateChatList(l, paging);
        ArrayList<IMMessage> msgList1 = new ArrayList<>();
        Iterator it2 = l.iterator();
        while (it2.hasNext()) {
            msgList1.add(IMMsgHelper.msgInfo2IMMessage((MsgInfo) it2.next()));
        }
        // The callback task is posted even when the converted list is empty.
        ProtoWorker.getInstance().post(new CBOnRecvMessageTask(this.mIMMgr, msgList1));
        if (this.mIMMgr.getAutoDownload()) {
            // In the peer path every new message is handed to download, with no cap on the count,
            // unlike the group handler.
            this.mIMMgr.download(l);
        }
    }

    /**
     * Group version of onOffLineMsgs. It keeps only category 2, checks duplicates against the
     * group message table, and acknowledges them through ackGrpMsgs. It also collects the messages
     * of types 2, 3 and 4 for auto-download.
     */
    public void onOffLineGrpMsgs(ArrayList<MsgInfo> msgList, boolean paging) {
        if (PatchProxy.isSupport(new Object[]{msgList, new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4426, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgList, new Byte(paging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4426, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("ImMgr.onOffLineGrpMsgs, len=" + msgList.size());
        ArrayList<MsgInfo> l = new ArrayList<>();
        ArrayList<Long> l2 = new ArrayList<>();
        Iterator it = msgList.iterator();
        // The check happens before the increment, so counts 0 through 20 all pass. At most 21
        // messages of types 2, 3 or 4 end up in imgVideoList per batch, and any later ones are
        // stored but not auto-downloaded.
        int autoDownloadCount = 0;
        ArrayList<MsgInfo> imgVideoList = new ArrayList<>();
        String cache;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MsgInfo msg = (MsgInfo) it.next();
            if (msg.category == 2) {
                // Type 12 bypasses the duplicate check here as well, exactly as in the peer
                // handler.
                if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) == null || msg.msgtype == 12) {
                    this.mIMMgr.checkMsgStatus(msg);
                    msg.fileStatus = 0;
                    msg.flag = -1;
                    cache = msg.msgUuid;
                    String folder = this.mIMMgr.getIMFolder();
                    switch (msg.msgtype) {
                        case 2:
                            msg.content = folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            if (autoDownloadCount <= 20) {
                                autoDownloadCount++;
                                imgVideoList.add(msg);
                                break;
                            }
                            break;
                        case 3:
                            msg.content_reserve2 = folder + FileUtils.getCacheFileName(msg.content);
                            msg.content_reserve3 = folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            if (autoDownloadCount <= 20) {
                                autoDownloadCount++;
                                imgVideoList.add(msg);
                                break;
                            }
                            break;
                        case 4:
                            msg.reserve_string1 = folder + FileUtils.getCacheFileName(msg.content_reserve1);
                            msg.reserve32_2 = msg.reserve32_1 == 4 ? ImageUtils.getImageWidthFromUrl(msg.content_reserve3) : ImageUtils.getImageWidthFromUrl(msg.content_reserve1);
                            msg.reserve32_3 = msg.reserve32_1 == 4 ? ImageUtils.getImageHeightFromUrl(msg.content_reserve3) : ImageUtils.getImageHeightFromUrl(msg.content_reserve1);
                            if (autoDownloadCount <= 20) {
                                autoDownloadCount++;
                                imgVideoList.add(msg);
                                break;
                            }
                            break;
                        case 8:
                            msg.content = folder + FileUtils.getCacheFileName(msg.content_reserve3);
                            // Type 8 gets a cache path but is never added to imgVideoList, so it
                            // is not auto-downloaded in the group path.
                            break;
                    }
                    l.add(msg);
                } else {
                    l2.add(Long.valueOf(msg.msgId));
                }
                addMsgId(msg);
            }
        }
        if (!l2.isEmpty()) {
            IMLog.log("ImMgr.onOffLineGrpMsgs.dupGrpMsgs, len=" + l2.size());
            this.mIMMgr.ackGrpMsgs(l2);
        }
        if (!l.isEmpty()) {
            // Posted before the callback task, and only when at least one group message is new.
            DBBatchAddGrpMsgTask task = new DBBatchAddGrpMsgTask(l, this.mIMMgr, true);
            ProtoWorker.getInstance().post(task);
        }
        // Called with the possibly empty list of new group messages.
        this.mIMMgr.updateGrpChatList(l, paging);
        ArrayList<IMMessage> msgList1 = new ArrayList<>();
        Iterator it2 = l.iterator();
        while (it2.hasNext()) {
            msgList1.add(IMMsgHelper.msgInfo2IMMessage((MsgInfo) it2.next()));
        }
        CBOnRecvMessageTask CBTask = new CBOnRecvMessageTask(this.mIMMgr, msgList1);
        ProtoWorker.getInstance().post(CBTask);
        if (this.mIMMgr.getAutoDownload()) {
            // Only the capped imgVideoList is downloaded here, not every new message.
            this.mIMMgr.download(imgVideoList);
        }
    }

    /**
     * Sends a read-state sync request. A first call waits 1000 ms, and any other call is posted
     * with no delay. The lower bound for the request is the saved "sync_read_stamp" minus one
     * week. For example, a stamp of 1000000000000 becomes 999395200000. A stamp of 0, or one not
     * above a week, is sent unchanged.
     */
    public void pullOfflineSyncRead(long lastTs, boolean first) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastTs), new Byte(first ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4427, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastTs), new Byte(first ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4427, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int delay = first ? 1000 : 0;
        // Unlike the message pulls, which read LoginMyInfo, the app id and cookie here come from
        // the login SDK held by the manager.
        short app = this.mIMMgr.getSDK().getLoginSDK().getAppid();
        String token = this.mIMMgr.getSDK().getLoginSDK().getCookie();
        long pullTs = IMSharedPreference.getInstance().getLong("sync_read_stamp", 0);
        if (pullTs > ONE_WEEK) {
            pullTs -= ONE_WEEK;
        }
        AsyncExecutor.getInstance().postDelay(new PullOfflineSyncReadTask(this.mIMMgr, lastTs, app, 1, token, pullTs), delay);
    }

    /**
     * Handles the sync result. A non-zero code or a null response counts as failure, and only the
     * success branch advances the stored stamp.
     */
    public void onOffLineSyncRead(int code, PIMSyncRead rsp, boolean first) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), rsp, new Byte(first ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4428, new Class[]{Integer.TYPE, PIMSyncRead.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), rsp, new Byte(first ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4428, new Class[]{Integer.TYPE, PIMSyncRead.class, Boolean.TYPE}, Void.TYPE);
        } else if (code != 0 || rsp == null) {
            IMLog.log("OfflineMsgHelper.onOffLineSyncRead,rescode=" + code);
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("reason", Integer.valueOf(code));
            attrs.put("net", NetMonitor.detectNetwork(this.mIMMgr.getSDK().getContext()));
            // The failure logs an "imscer" event and cancels the pending "imscss" timing event,
            // which is keyed by the user's uid.
            LogRecordUtils.logEvent("imscer", attrs);
            LogRecordUtils.asyncLogEventCancel("imscss", String.valueOf(this.mIMMgr.getMyUid()));
            // Only a failed first sync falls back to pulling all offline messages; a failed later
            // sync does nothing more.
            if (first) {
                pullOfflineAllMsgs(this.mIMMgr.getMyUid());
            }
        } else {
            // The server-adjusted time is taken before the response is processed, so the saved
            // stamp cannot be later than the moment the sync data was received.
            long nowTs = this.mIMMgr.getSDK().getLoginSDK().adjustByServerStamp(System.currentTimeMillis());
            int syncs = this.mIMMgr.onPIMSyncRead(rsp, first);
            HashMap<String, Object> attrs2 = new HashMap<>();
            attrs2.put("count", Integer.valueOf(syncs));
            attrs2.put("net", NetMonitor.detectNetwork(this.mIMMgr.getSDK().getContext()));
            LogRecordUtils.asyncLogEventEnd("imscss", String.valueOf(this.mIMMgr.getMyUid()), attrs2);
            // The saved time becomes the base for the next pullOfflineSyncRead, which goes back a
            // week from it.
            IMSharedPreference.apply(IMSharedPreference.getInstance().putLong("sync_read_stamp", nowTs));
        }
    }

    /**
     * Runs when the peer pull completes. It marks the pull finished, notifies the SDK listener,
     * and then runs the loss check for each peer chat that had messages recorded. After the map is
     * emptied, the check flag is set to 1 so that needCheckLoss returns false and addMsgId stops
     * recording peer ids for this uid.
     */
    public void onPullOfflineMsgFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], Void.TYPE);
            return;
        }
        isPullOfflineFinished = true;
        this.mIMMgr.getSDK().getListener().onPullOfflineMsgFinished();
        Iterator it = this.mOffLineMsgIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ChatKeyInfo, ArrayList<Long>> entry = (Map.Entry) it.next();
            ChatKeyInfo key = entry.getKey();
            ArrayList<Long> value = (ArrayList) entry.getValue();
            // Each chat's id list is passed to the loss check first and cleared only after that
            // call returns.
            pullHistory(key.slid, key.peerAppid, false, value);
            value.clear();
        }
        this.mOffLineMsgIds.clear();
        setCheckStatus(1);
    }

    /**
     * Group counterpart of onPullOfflineMsgFinished. It runs one check per group slId and finally
     * sets the group flag to 1.
     */
    public void onPullOfflineGrpMsgFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4430, new Class[0], Void.TYPE);
            return;
        }
        isPullGrpOfflineFinished = true;
        this.mIMMgr.getSDK().getListener().onPullOfflineGrpMsgFinished();
        Iterator it = this.mGrpOffLineMsgIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, ArrayList<Long>> entry = (Map.Entry) it.next();
            long key = entry.getKey().longValue();
            ArrayList<Long> value = (ArrayList) entry.getValue();
            // peerAppid is passed as 0 for groups, because pullHistory ignores it on the group
            // branch.
            pullHistory(key, (short) 0, true, value);
            value.clear();
        }
        this.mGrpOffLineMsgIds.clear();
        setGrpCheckStatus(1);
    }

    public boolean isPullOfflineFinished() {
        return isPullOfflineFinished;
    }

    public boolean isPullGrpOfflineFinished() {
        return isPullGrpOfflineFinished;
    }

    /**
     * Routes the collected ids to the history helper: the group check takes only the slid, and the
     * peer check also takes peerAppid.
     */
    private void pullHistory(long slid, short peerAppid, boolean isGrp, ArrayList<Long> msgIds) {
        if (PatchProxy.isSupport(new Object[]{new Long(slid), new Short(peerAppid), new Byte(isGrp ? (byte) 1 : 0), msgIds}, this, changeQuickRedirect, false, 4431, new Class[]{Long.TYPE, Short.TYPE, Boolean.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(slid), new Short(peerAppid), new Byte(isGrp ? (byte) 1 : 0), msgIds}, this, changeQuickRedirect, false, 4431, new Class[]{Long.TYPE, Short.TYPE, Boolean.TYPE, ArrayList.class}, Void.TYPE);
        } else if (isGrp) {
            this.mIMMgr.getHistoryMsgHelper().checkGrpHistoryMsgLoss(slid, msgIds);
        } else {
            this.mIMMgr.getHistoryMsgHelper().checkHistoryMsgLoss(slid, peerAppid, msgIds);
        }
    }

    /**
     * Records msg.msgId under its chat key, but only while the matching per-user check flag is
     * still 0. A new list is created for the first id of a chat, and later ids are appended to it.
     * Categories other than 1 and 2 are ignored. Any exception is caught and logged, so a bad
     * message never stops the batch loop that called this method.
     */
    private void addMsgId(MsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4432, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4432, new Class[]{MsgInfo.class}, Void.TYPE);
        } else {
            try {
                if (msg.category == 2) {
                    if (!needGrpCheckLoss()) {
                        return;
                    }
                    // msg.slId is boxed to a Long key, so ids from different batches of the same
                    // group land in one list.
                    if (this.mGrpOffLineMsgIds.containsKey(msg.slId)) {
                        this.mGrpOffLineMsgIds.get(msg.slId).add(Long.valueOf(msg.msgId));
                        return;
                    }
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(Long.valueOf(msg.msgId));
                    this.mGrpOffLineMsgIds.put(msg.slId, ids);
                } else if (msg.category == 1 && needCheckLoss()) {
                    // A fresh key object is built per message and relies on the equals and
                    // hashCode of ChatKeyInfo to find an existing entry.
                    ChatKeyInfo key = new ChatKeyInfo();
                    key.slid = msg.slId;
                    key.peerAppid = msg.peerAppid;
                    if (this.mOffLineMsgIds.containsKey(key)) {
                        this.mOffLineMsgIds.get(key).add(Long.valueOf(msg.msgId));
                        return;
                    }
                    ArrayList<Long> ids2 = new ArrayList<>();
                    ids2.add(Long.valueOf(msg.msgId));
                    this.mOffLineMsgIds.put(key, ids2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IMLog.error("OffLineMsgHelper.addMsgId, ex=" + e.toString());
            }
        }
    }

    /**
     * Empties each group id list and then the map, without running the loss check and without
     * changing the stored flag.
     */
    private void clearGrpMsgIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4433, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4433, new Class[0], Void.TYPE);
            return;
        }
        Iterator it = this.mGrpOffLineMsgIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ((ArrayList) entry.getValue()).clear();
        }
        this.mGrpOffLineMsgIds.clear();
    }

    /**
     * Peer counterpart of clearGrpMsgIds: it drops the collected ids without checking and leaves
     * the flag untouched.
     */
    private void clearMsgIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4434, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4434, new Class[0], Void.TYPE);
            return;
        }
        Iterator it = this.mOffLineMsgIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ((ArrayList) entry.getValue()).clear();
        }
        this.mOffLineMsgIds.clear();
    }

    /**
     * The preference key is suffixed with the user's uid, so each account has its own flag. A
     * missing key reads as 0, which means "collect ids and check for loss".
     */
    private boolean needGrpCheckLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4435, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4435, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (IMSharedPreference.getInstance().getInt("IM-GRP-OFFLINE-CHECK-LOSS_" + this.mIMMgr.getMyUid(), 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Saves the group flag for the current uid. onPullOfflineGrpMsgFinished passes 1 here, which
     * turns off group id collection from then on.
     */
    private void setGrpCheckStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4436, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4436, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            IMSharedPreference.apply(IMSharedPreference.getInstance().putInt("IM-GRP-OFFLINE-CHECK-LOSS_" + this.mIMMgr.getMyUid(), status));
        }
    }

    /**
     * Same test as needGrpCheckLoss, but on the peer-chat key: only a stored value of 0, or no
     * value, returns true.
     */
    private boolean needCheckLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4437, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4437, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (IMSharedPreference.getInstance().getInt("IM-OFFLINE-CHECK-LOSS_" + this.mIMMgr.getMyUid(), 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Saves the peer flag for the current uid. Once it is set to 1, addMsgId skips category 1
     * messages.
     */
    private void setCheckStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4438, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4438, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            IMSharedPreference.apply(IMSharedPreference.getInstance().putInt("IM-OFFLINE-CHECK-LOSS_" + this.mIMMgr.getMyUid(), status));
        }
    }
}
