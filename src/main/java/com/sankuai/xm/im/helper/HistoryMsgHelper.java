/*
 * Fetches one-to-one and group chat history from the server by posting pull tasks to
 * AsyncExecutor, then merges the returned messages into the local database. Group pulls first need
 * the group's join timestamp: if mQueryGJtsStamp shows it was fetched within the last 30 minutes,
 * the value saved in IMSharedPreference under "grp_jts_"+groupId is attached and the pull is
 * posted at once. Otherwise a GrpJoinJtsQueryTask is posted, carrying this helper and the prepared
 * pull task. onGrpJoinJtsGetRes takes that query's result together with the waiting task. The two
 * result handlers keep only messages missing from the local tables, fill in local cache paths,
 * batch-insert them, notify IMMgr and queue file downloads.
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
import com.sankuai.xm.im.db.task.DBClearGrpMsgsByTimeTask;
import com.sankuai.xm.im.db.task.DBClearMsgsByTimeTask;
import com.sankuai.xm.im.download2.DownloadManager;
import com.sankuai.xm.im.download2.DownloadRequest;
import com.sankuai.xm.im.http.task.GrpJoinJtsQueryTask;
import com.sankuai.xm.im.http.task.PullHistoryMsgBaseTask;
import com.sankuai.xm.im.http.task.PullHistoryMsgByMidsTask;
import com.sankuai.xm.im.http.task.PullHistoryMsgByTimeTask;
import com.sankuai.xm.im.http.task.PullHistoryMsgsByMsgIdTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.im.util.ImageUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the IMMgr that every result is reported to, plus the per-group fetch times; release
 * empties those times but leaves the persisted timestamps in place.
 */
public class HistoryMsgHelper {
    /**
     * Used both as the clamp on page size in the two by-time pulls and as the list size at which
     * clearOldMsg starts to act; the by-ID pulls pass their limit through unchanged.
     */
    private static final int HISTORY_LIMIT = 100;           // 单次拉取历史消息上限
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; a group whose join timestamp was fetched more recently than
     * this reuses the stored value instead of being queried again.
     */
    private static final long GJTS_QUERY_INTERVAL = 30 * 60 * 1000L;    // 请求群加入时间间隔最小为30分钟
    public static ChangeQuickRedirect changeQuickRedirect;

    private IMMgr mIMMgr = null;
    /**
     * Group session ID to System.currentTimeMillis() at the last successful join-timestamp fetch;
     * written only in onGrpJoinJtsGetRes and read by the three group pull methods.
     */
    private ConcurrentHashMap<Long, Long> mQueryGJtsStamp = new ConcurrentHashMap<>();

    public HistoryMsgHelper(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    public IMMgr getIMMgr() {
        return mIMMgr;
    }

    /**
     * Requests specific group messages by ID. The by-IDs task gets peer uid 0 and the group ID,
     * and appId is also passed in the last slot, which the one-to-one variant fills with the
     * category.
     */
    public void checkGrpHistoryMsgLoss(long sessionId, ArrayList<Long> msgIds) {
        // When PatchProxy.isSupport reports a redirect for this method's index, the call is
        // dispatched there and the body below is skipped; every method in this class starts with
        // the same guard.
        if (PatchProxy.isSupport(new Object[]{sessionId, msgIds}, this, changeQuickRedirect, false, 4401, new Class[]{long.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, msgIds}, this, changeQuickRedirect, false, 4401, new Class[]{long.class, ArrayList.class}, void.class);
            return;
        }
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        long uid = LoginMyInfo.getInstance().getUid();
        PullHistoryMsgByMidsTask grpTask = new PullHistoryMsgByMidsTask(mIMMgr, uid, appId, msgIds, 0, HISTORY_LIMIT, cookie, 0, sessionId, appId);
        // Cache check: fetched at time t and called at t+1,200,000 ms gives a diff below
        // 1,800,000, so the stored timestamp is attached (0 if none was saved) and the task is
        // posted directly; at t+1,900,000 ms the code falls through to a fresh query.
        if (mQueryGJtsStamp.containsKey(sessionId)) {
            long diff = System.currentTimeMillis() - mQueryGJtsStamp.get(sessionId);
            if (diff < GJTS_QUERY_INTERVAL) {
                grpTask.setGrpJts(IMSharedPreference.getInstance().getLong("grp_jts_" + sessionId, 0L));
                AsyncExecutor.getInstance().post(grpTask);
                return;
            }
        }
        // The join-time query carries the already-built pull task, so the pull runs only after
        // onGrpJoinJtsGetRes has a timestamp to give it.
        GrpJoinJtsQueryTask task = new GrpJoinJtsQueryTask(this, uid, appId, cookie, sessionId, grpTask);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * One-to-one counterpart: no join timestamp is involved, so the by-IDs task (group ID 0, peer
     * uid2, given category) is posted straight away.
     */
    public void checkHistoryMsgLoss(long uid2, short category, ArrayList<Long> msgIds) {
        if (PatchProxy.isSupport(new Object[]{uid2, category, msgIds}, this, changeQuickRedirect, false, 4402, new Class[]{long.class, short.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid2, category, msgIds}, this, changeQuickRedirect, false, 4402, new Class[]{long.class, short.class, ArrayList.class}, void.class);
            return;
        }
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        long uid = LoginMyInfo.getInstance().getUid();
        PullHistoryMsgByMidsTask task = new PullHistoryMsgByMidsTask(mIMMgr, uid, appId, msgIds, 0, HISTORY_LIMIT, cookie, uid2, 0, category);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullGrpHistoryMsgs(long sessionId, int limit, long stamp) {
        if (PatchProxy.isSupport(new Object[]{sessionId, limit, stamp}, this, changeQuickRedirect, false, 4403, new Class[]{long.class, int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, limit, stamp}, this, changeQuickRedirect, false, 4403, new Class[]{long.class, int.class, long.class}, void.class);
            return;
        }
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        long uid = LoginMyInfo.getInstance().getUid();
        // A requested limit of 250 is logged as an error and lowered to 100; smaller limits pass
        // through as given.
        if (limit > HISTORY_LIMIT) {
            IMLog.error("HistoryMsgHelper.pullGrpHistoryMsgs, query too much msgs, limit=" + limit);
            limit = HISTORY_LIMIT;
        }

        // Built before the cache check so that the same task object either goes to the executor
        // now or rides along with the join-time query; groups always use category 0.
        PullHistoryMsgByTimeTask grpTask = new PullHistoryMsgByTimeTask(mIMMgr, uid, appId, stamp, 0, limit, cookie, 0, sessionId, (short) 0);
        if (mQueryGJtsStamp.containsKey(sessionId)) {
            long diff = System.currentTimeMillis() - mQueryGJtsStamp.get(sessionId);
            if (diff < GJTS_QUERY_INTERVAL) {
                grpTask.setGrpJts(IMSharedPreference.getInstance().getLong("grp_jts_" + sessionId, 0L));
                AsyncExecutor.getInstance().post(grpTask);
                return;
            }
        }

        GrpJoinJtsQueryTask task = new GrpJoinJtsQueryTask(this, uid, appId, cookie, sessionId, grpTask);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullHistoryMsgs(long uid2, int limit, short category, long stamp) {
        if (PatchProxy.isSupport(new Object[]{uid2, limit, category, stamp}, this, changeQuickRedirect, false, 4404, new Class[]{long.class, int.class, short.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid2, limit, category, stamp}, this, changeQuickRedirect, false, 4404, new Class[]{long.class, int.class, short.class, long.class}, void.class);
            return;
        }
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        long uid = LoginMyInfo.getInstance().getUid();
        // Same clamp as the group version; this one-to-one pull needs no join timestamp and is
        // posted directly.
        if (limit > HISTORY_LIMIT) {
            IMLog.error("HistoryMsgHelper.pullHistoryMsg, query too much msgs, limit=" + limit);
            limit = HISTORY_LIMIT;
        }

        PullHistoryMsgByTimeTask task = new PullHistoryMsgByTimeTask(mIMMgr, uid, appId, stamp, 0, limit, cookie, uid2, 0, category);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullHistoryMsgsByID(long msgId, long uid2, short category, int limit) {
        if (PatchProxy.isSupport(new Object[]{msgId, uid2, category, limit}, this, changeQuickRedirect, false, 4405, new Class[]{long.class, long.class, short.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgId, uid2, category, limit}, this, changeQuickRedirect, false, 4405, new Class[]{long.class, long.class, short.class, int.class}, void.class);
            return;
        }
        // A msgId of 0 is replaced by Long.MAX_VALUE as the anchor ID; the limit is not clamped in
        // this method.
        long lastMsgId = (msgId == 0) ? Long.MAX_VALUE : msgId;
        short appId = LoginMyInfo.getInstance().getAppId();
        long uid = LoginMyInfo.getInstance().getUid();
        String cookie = LoginMyInfo.getInstance().getCookie();
        PullHistoryMsgsByMsgIdTask task = new PullHistoryMsgsByMsgIdTask(mIMMgr, uid, appId, lastMsgId, 0, limit, cookie, uid2, 0, category);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullGrpHistoryMsgsByID(long msgId, long sessionId, int limit) {
        if (PatchProxy.isSupport(new Object[]{msgId, sessionId, limit}, this, changeQuickRedirect, false, 4406, new Class[]{long.class, long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgId, sessionId, limit}, this, changeQuickRedirect, false, 4406, new Class[]{long.class, long.class, int.class}, void.class);
            return;
        }
        // Same 0-to-Long.MAX_VALUE anchor rule as the one-to-one version; the rest follows the
        // cached-or-query join timestamp path of the other group pulls.
        long lastMsgId = (msgId == 0) ? Long.MAX_VALUE : msgId;
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        long uid = LoginMyInfo.getInstance().getUid();
        PullHistoryMsgsByMsgIdTask grpTask = new PullHistoryMsgsByMsgIdTask(mIMMgr, uid, appId, lastMsgId, 0, limit, cookie, 0, sessionId, (short) 0);
        if (mQueryGJtsStamp.containsKey(sessionId)) {
            long diff = System.currentTimeMillis() - mQueryGJtsStamp.get(sessionId);
            if (diff < GJTS_QUERY_INTERVAL) {
                grpTask.setGrpJts(IMSharedPreference.getInstance().getLong("grp_jts_" + sessionId, 0L));
                AsyncExecutor.getInstance().post(grpTask);
                return;
            }
        }

        GrpJoinJtsQueryTask task = new GrpJoinJtsQueryTask(this, uid, appId, cookie, sessionId, grpTask);
        AsyncExecutor.getInstance().post(task);
    }

    public void onQueryHistoryMsgsRes(int response, long uid, short category, ArrayList<MsgInfo> msgList, boolean firstPull) {
        if (PatchProxy.isSupport(new Object[]{response, uid, category, msgList, firstPull ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4407, new Class[]{int.class, long.class, short.class, ArrayList.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response, uid, category, msgList, firstPull ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4407, new Class[]{int.class, long.class, short.class, ArrayList.class, boolean.class}, void.class);
            return;
        }
        // A non-zero response is reported as code 1 with a null list. An empty or null list is
        // reported as code 0 with a null list, so neither case touches the database.
        if (response != 0) {
            mIMMgr.notifyQueryMessageRes(1, uid, category, null);
            return;
        }
        if (msgList == null || msgList.isEmpty()) {
            mIMMgr.notifyQueryMessageRes(0, uid, category, null);
            return;
        }

        // On the first pull, a full page (100 or more messages) makes clearOldMsg post a
        // clear-by-time task to ProtoWorker ahead of the batch insert posted further down.
        if (firstPull) {
            clearOldMsg(false, msgList);
        }
        ArrayList<MsgInfo> lossMsgList = new ArrayList<>();
        for (MsgInfo msg : msgList) {
            // Messages are matched by msgUuid, and only those absent from the message table go on.
            // On the first pull their status is set by checkMsgStatus; otherwise a dir of 1 forces
            // msgStatus to 9 and other directions keep the server value.
            if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) == null) {
                // 第一次登陆时更新消息状态
                if (firstPull) {
                    mIMMgr.checkMsgStatus(msg);
                } else {
                    msg.msgStatus = (msg.dir == 1 ? 9 : msg.msgStatus);
                }
                lossMsgList.add(msg);
            }
        }
        ArrayList<MsgInfo> lossListAfterDownload = new ArrayList<>();
        for (MsgInfo lossedMsg : lossMsgList) {
            // Every missing message gets fileStatus 11 and flag -1 before the switch. Each msgtype
            // then derives local paths under the IM folder from a remote field via
            // FileUtils.getCacheFileName. Types 2, 3 and 4 are also queued for download; type 8
            // only gets a path.
            lossedMsg.fileStatus = 11;
            lossedMsg.flag = -1;
            String imFolder = mIMMgr.getIMFolder();
            switch (lossedMsg.msgtype) {
                case 2:
                    lossedMsg.content = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 3:
                    lossedMsg.content_reserve2 = imFolder + FileUtils.getCacheFileName(lossedMsg.content);
                    lossedMsg.content_reserve3 = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 4:
                    lossedMsg.reserve_string1 = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    // The type-4 width and height are parsed from content_reserve3 when
                    // reserve32_1 is 4, and from content_reserve1 otherwise.
                    lossedMsg.reserve32_2 = (lossedMsg.reserve32_1 == 4) ? ImageUtils.getImageWidthFromUrl(lossedMsg.content_reserve3) : ImageUtils.getImageWidthFromUrl(lossedMsg.content_reserve1);
                    lossedMsg.reserve32_3 = (lossedMsg.reserve32_1 == 4) ? ImageUtils.getImageHeightFromUrl(lossedMsg.content_reserve3) : ImageUtils.getImageHeightFromUrl(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 8:
                    lossedMsg.content = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve3);
                    break;
                default:
                    break;
            }
        }
        // The insert task is posted even when every message was already stored, in which case it
        // is handed an empty list.
        DBBatchAddMsgTask dbTask = new DBBatchAddMsgTask(lossMsgList, null, false);
        ProtoWorker.getInstance().post(dbTask);

        // The chat list is refreshed only on the first pull; the log shows the slId of the first
        // missing message only.
        if (firstPull && !lossMsgList.isEmpty()) {
            // 更新消息列表
            IMLog.log("--------first login checkHistory update chat = "+lossMsgList.get(0).slId+"------");
            mIMMgr.updateChatList(lossMsgList, false);
        }

        // Callers receive only the messages that were missing locally, so a page whose messages
        // were all already stored is reported as code 0 with an empty list, not null.
        ArrayList<IMMessage> historyMsgList = new ArrayList<>();
        for (MsgInfo msg : lossMsgList) {
            historyMsgList.add(IMMsgHelper.msgInfo2IMMessage(msg));
        }
        // 返回补回的消息列表
        mIMMgr.notifyQueryMessageRes(0, uid, category, historyMsgList);

        // 下载补回的文件
        if (!lossListAfterDownload.isEmpty()) {
            for (int i = 0; i < lossListAfterDownload.size(); i++) {
                // Each request passes content_reserve1 and reserve_string3 from the message and
                // attaches the message itself; start is called once, after all requests are
                // queued.
                DownloadManager.getInstance().addRequest(new DownloadRequest(2, lossListAfterDownload.get(i).content_reserve1, lossListAfterDownload.get(i).reserve_string3, lossListAfterDownload.get(i)));
            }
            DownloadManager.getInstance().start();
        }
    }

    /**
     * Group counterpart of onQueryHistoryMsgsRes with the same flow. It checks the group message
     * table, inserts with DBBatchAddGrpMsgTask, refreshes through updateGrpChatList and reports
     * through notifyQueryGrpMessageRes, which takes no category.
     */
    public void onQueryHistoryGrpMsgsRes(int response, long grpId, ArrayList<MsgInfo> msgList, boolean firstPull) {
        if (PatchProxy.isSupport(new Object[]{response, grpId, msgList, firstPull ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4408, new Class[]{int.class, long.class, ArrayList.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response, grpId, msgList, firstPull ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4408, new Class[]{int.class, long.class, ArrayList.class, boolean.class}, void.class);
            return;
        }
        if (response != 0) {
            mIMMgr.notifyQueryGrpMessageRes(1, grpId, null);
            return;
        }
        if (msgList == null || msgList.isEmpty()) {
            mIMMgr.notifyQueryGrpMessageRes(0, grpId, null);
            return;
        }

        if (firstPull) {
            clearOldMsg(true, msgList);
        }
        ArrayList<MsgInfo> lossMsgList = new ArrayList<>();
        // The de-duplication key is msgUuid in the group table, with the same first-pull status
        // handling as the one-to-one path.
        for (MsgInfo msg : msgList) {
            if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) == null) {
                // 第一次登陆时更新消息状态
                if (firstPull) {
                    mIMMgr.checkMsgStatus(msg);
                } else {
                    msg.msgStatus = (msg.dir == 1 ? 9 : msg.msgStatus);
                }
                lossMsgList.add(msg);
            }
        }
        ArrayList<MsgInfo> lossListAfterDownload = new ArrayList<>();
        for (MsgInfo lossedMsg : lossMsgList) {
            // The path derivation per msgtype is identical to the one-to-one handler; any change
            // here should be mirrored there.
            lossedMsg.fileStatus = 11;
            lossedMsg.flag = -1;
            String imFolder = mIMMgr.getIMFolder();
            switch (lossedMsg.msgtype) {
                case 2:
                    lossedMsg.content = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 3:
                    lossedMsg.content_reserve2 = imFolder + FileUtils.getCacheFileName(lossedMsg.content);
                    lossedMsg.content_reserve3 = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 4:
                    lossedMsg.reserve_string1 = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve1);
                    lossedMsg.reserve32_2 = (lossedMsg.reserve32_1 == 4) ? ImageUtils.getImageWidthFromUrl(lossedMsg.content_reserve3) : ImageUtils.getImageWidthFromUrl(lossedMsg.content_reserve1);
                    lossedMsg.reserve32_3 = (lossedMsg.reserve32_1 == 4) ? ImageUtils.getImageHeightFromUrl(lossedMsg.content_reserve3) : ImageUtils.getImageHeightFromUrl(lossedMsg.content_reserve1);
                    lossListAfterDownload.add(lossedMsg);
                    break;
                case 8:
                    lossedMsg.content = imFolder + FileUtils.getCacheFileName(lossedMsg.content_reserve3);
                    break;
                default:
                    break;
            }
        }
        // 插入数据库
        DBBatchAddGrpMsgTask dbTask = new DBBatchAddGrpMsgTask(lossMsgList, null, false);
        ProtoWorker.getInstance().post(dbTask);

        if (firstPull && !lossMsgList.isEmpty()) {
            // 更新消息列表
            IMLog.log("--------first login checkHistory update chat = "+lossMsgList.get(0).slId+"------");
            mIMMgr.updateGrpChatList(lossMsgList, false);
        }

        ArrayList<IMMessage> historyMsgList = new ArrayList<>();
        for (MsgInfo msg : lossMsgList) {
            historyMsgList.add(IMMsgHelper.msgInfo2IMMessage(msg));
        }
        // 返回补回的消息列表
        mIMMgr.notifyQueryGrpMessageRes(0, grpId, historyMsgList);

        // 下载补回的文件
        if (!lossListAfterDownload.isEmpty()) {
            for (int i = 0; i < lossListAfterDownload.size(); i++) {
                // Download requests are built the same way as in the one-to-one handler, one per
                // message of type 2, 3 or 4.
                DownloadManager.getInstance().addRequest(new DownloadRequest(2, lossListAfterDownload.get(i).content_reserve1, lossListAfterDownload.get(i).reserve_string3, lossListAfterDownload.get(i)));
            }
            DownloadManager.getInstance().start();
        }
    }

    public void onGrpJoinJtsGetRes(int response, long grpId, long jtsp, PullHistoryMsgBaseTask grpTask) {
        if (PatchProxy.isSupport(new Object[]{response, grpId, jtsp, grpTask}, this, changeQuickRedirect, false, 4409, new Class[]{int.class, long.class, long.class, PullHistoryMsgBaseTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response, grpId, jtsp, grpTask}, this, changeQuickRedirect, false, 4409, new Class[]{int.class, long.class, long.class, PullHistoryMsgBaseTask.class}, void.class);
            return;
        }
        // If the query failed or returned 0, the stored timestamp is used as a fallback.
        // mQueryGJtsStamp is not refreshed here, so the next group pull queries again. With no
        // stored value or no task, the caller gets code 1.
        if (response != 0 || jtsp == 0) {
            long jts = IMSharedPreference.getInstance().getLong("grp_jts_" + grpId, 0L);
            if (jts != 0 && grpTask != null) {
                grpTask.setGrpJts(jts);
                AsyncExecutor.getInstance().post(grpTask);
                return;
            }
            mIMMgr.notifyQueryGrpMessageRes(1, grpId, null);
        } else {
            // The timestamp is persisted before the fetch time is recorded, because the cached
            // path reads it back from preferences for the next 30 minutes.
            IMSharedPreference.apply(IMSharedPreference.getInstance().putLong("grp_jts_" + grpId, jtsp));
            mQueryGJtsStamp.put(grpId, System.currentTimeMillis());
            // With a null task there is nothing to run, so even a successful query is reported to
            // the group listener as code 1.
            if (grpTask != null) {
                grpTask.setGrpJts(jtsp);
                AsyncExecutor.getInstance().post(grpTask);
                return;
            }
            mIMMgr.notifyQueryGrpMessageRes(1, grpId, null);
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], void.class);
        } else {
            // Only the in-memory fetch times are dropped. The next group pull therefore queries
            // again, while failed queries can still fall back to the persisted "grp_jts_" values.
            mQueryGJtsStamp.clear();
        }
    }

    /**
     * 消息按时间倒序排序
     */
    private ArrayList<IMMessage> messageSort(ArrayList<IMMessage> msgList) {
        if (PatchProxy.isSupport(new Object[]{msgList}, this, changeQuickRedirect, false, 4411, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList<IMMessage>) PatchProxy.accessDispatch(new Object[]{msgList}, this, changeQuickRedirect, false, 4411, new Class[]{ArrayList.class}, ArrayList.class);
        }
        // A null input becomes a new empty list. Otherwise the given list is sorted in place by
        // stamp, largest first, and that same list is returned.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        Collections.sort(msgList, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                return (lhs.stamp > rhs.stamp) ? -1 : 1;
            }
        });

        return msgList;
    }

    private void clearOldMsg(boolean isGrp, ArrayList<MsgInfo> lossMsgList) {
        if (PatchProxy.isSupport(new Object[]{isGrp ? (byte) 1 : (byte) 0, lossMsgList}, this, changeQuickRedirect, false, 4412, new Class[]{boolean.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{isGrp ? (byte) 1 : (byte) 0, lossMsgList}, this, changeQuickRedirect, false, 4412, new Class[]{boolean.class, ArrayList.class}, void.class);
            return;
        }
        // Lists shorter than 100 are ignored. For a full page, the loop finds the message with the
        // smallest sstamp, keeping the first of any ties: sstamps 50, 30, 30 select the second
        // message.
        if (lossMsgList == null || lossMsgList.size() < HISTORY_LIMIT) {
            return;
        }

        MsgInfo lastMsg = null;
        for (int i = 0; i < lossMsgList.size(); ++i) {
            MsgInfo msg = lossMsgList.get(i);
            if (lastMsg == null || lastMsg.sstamp > msg.sstamp) {
                lastMsg = msg;
            }
        }

        if (lastMsg != null) {
            IMLog.log("HistoryMsgHelper.clearOldMsg, oldest=" + lastMsg.toString());
            Runnable task;
            // The clear task is built from that oldest message and posted to ProtoWorker, the same
            // worker that later runs the batch insert.
            if (isGrp) {
                task = new DBClearGrpMsgsByTimeTask(lastMsg);
            } else {
                task = new DBClearMsgsByTimeTask(lastMsg);
            }
            ProtoWorker.getInstance().post(task);
        }
    }
}
