/*
 * Applies a batch of server read-sync records to the local database and reports the sessions whose
 * unread state changed. run loads the stored records for the batch's chat keys through
 * obtainOldInDB. It drops any item whose read timestamp is not newer than the stored one. For each
 * remaining item it calls handleUnreadBySts, which updates message read status and the session's
 * unread count and collects changed sessions in mChangedChats. The surviving items are written in
 * one call inside the same begin/end transaction span, and then the callback receives
 * mChangedChats, or error code 10019 if anything threw.
 */
package com.sankuai.xm.im.message.syncread;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.DBStatisticsContext;
import com.sankuai.xm.im.cache.UnreadCacheProcessor;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.cache.bean.DBSyncRead;
import com.sankuai.xm.im.message.bean.SyncRead;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBSyncServerReadTask implements Runnable {
    private static final String TAG = "DBSyncServerReadTask::";
    private List<SyncRead> mSyncReadItems;
    private Callback<List<Session>> mCallback;
    /**
     * Only handleUnreadBySts adds to this list and nothing clears it, so running the same instance
     * twice would report sessions from the earlier run again.
     */
    private List<Session> mChangedChats;
    private TraceInfo mSharedTraceInfo__;

    /**
     * @param syncReadItems 服务器入库同步已读命令item
     * @param callback      同步已读处理后的回调
     */
    public DBSyncServerReadTask(List<SyncRead> syncReadItems, Callback<List<Session>> callback) {
        mSyncReadItems = syncReadItems;
        mCallback = callback;
        mChangedChats = new ArrayList<>();
        // Captured on the constructing thread so that run can resume the same trace wherever it
        // executes.
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // A null or empty batch still reports success, but with null rather than an empty list, so
        // callbacks must accept null.
        if (CollectionUtils.isEmpty(mSyncReadItems)) {
            if (mCallback != null) {
                mCallback.onSuccess(null);
            }
            Tracing.traceRunnableEnd(mSharedTraceInfo__);
            return;
        }

        long start = System.currentTimeMillis();
        List<DBSyncRead> needUpdateSyncReadList = new ArrayList<>();
        DBProxy proxy = DBProxy.getInstance();
        DBDatabase database = proxy.getWritableDatabase();
        try {
            // The lookups, the per-item session and message updates, and the final batch write all
            // happen between this call and endTransaction.
            proxy.beginTransaction(database);
            Map<String, DBSyncRead> queryResult = obtainOldInDB(mSyncReadItems);
            if (queryResult == null) {
                queryResult = new HashMap<>();
            }
            StringBuilder sb = new StringBuilder();
            for (SyncRead item : mSyncReadItems) {
                DBSyncRead old = queryResult.get(item.getChatKey());
                if (old != null) {
                    // Example: if the stored rsts is 500, an incoming 400 or 500 is skipped and
                    // logged as "key:500;". An incoming 600 takes over the stored lsts and
                    // continues to the update.
                    if (old.getRsts() >= item.getRsts()) {
                        sb.append(old.getChatKey()).append(":").append(old.getRsts()).append(";");
                        continue;
                    } else {
                        // 沿用原先已读会话起始点
                        item.setLsts(old.getLsts());
                    }
                }
                // 以本地时间作为更新时间戳
                item.setUpdateStamp(System.currentTimeMillis());
                // 根据同步已读时间戳处理未读数
                handleUnreadBySts(item);
                needUpdateSyncReadList.add(item.transfer2DBObj());
            }
            queryResult.clear();
            // Writes, in one call, every item that passed the rsts check, before the transaction
            // is marked successful.
            proxy.getSyncReadDBProxy().add(null, needUpdateSyncReadList, null);
            proxy.setTransactionSuccessful(database);
            if (!needUpdateSyncReadList.isEmpty()) {
                // Logged only when something was written, and the first item's chat type is used
                // for the whole batch.
                DBStatisticsContext.logKeyActionEvent(TAG, System.currentTimeMillis() - start,
                        needUpdateSyncReadList.size(), mSyncReadItems.get(0).getChatType());
            }
            IMLog.i(TAG + "run, " + (System.currentTimeMillis() - start)
                    + "ms, query size：" + mSyncReadItems.size()
                    + ", updated size = " + needUpdateSyncReadList.size()
                    + ", oldArray = [" + sb.toString() + "]");
        } catch (Throwable e) {
            // The transaction is ended here because the normal endTransaction below is skipped. If
            // the throwable came before setTransactionSuccessful, the transaction ends without
            // being marked successful. The trace is also closed here, and the throwable is
            // rethrown after the callback has been told.
            proxy.endTransaction(database);
            if (mCallback != null) {
                mCallback.onFailure(10019, "DB action failed");
            }
            Tracing.traceRunnableEnd(mSharedTraceInfo__);
            throw e;
        }
        // On the success path the transaction is ended exactly once, and the callback only fires
        // after that.
        proxy.endTransaction(database);

        if (mCallback != null) {
            mCallback.onSuccess(mChangedChats);
        }
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }

    /**
     * 批量查询表里面数据,超过100条时按每批100条查询
     */
    private Map<String, DBSyncRead> obtainOldInDB(List<SyncRead> syncReadItems) {
        // Example: 250 items gives batch = 250/100+1 = 3, with ranges [0,100), [100,200) and
        // [200,250). With exactly 200 items the third range is [200,200), which the start < end
        // check skips.
        if (syncReadItems.size() > 100) {
            Map<String, DBSyncRead> map = new HashMap<>();
            int batch = syncReadItems.size() / 100 + 1;
            for (int i = 0; i < batch; i++) {
                int start = i * 100;
                int end = Math.min(syncReadItems.size(), (i + 1) * 100);
                if (start < end) {
                    List<String> list = new ArrayList<>();
                    for (int index = start; index < end; index++) {
                        list.add(syncReadItems.get(index).getChatKey());
                    }
                    // A null sub-result is ignored. If a chat key appears in several batches, the
                    // later lookup overwrites the earlier one in the merged map.
                    Map<String, DBSyncRead> subMap = DBProxy.getInstance().getSyncReadDBProxy().get(list);
                    if (subMap != null) {
                        map.putAll(subMap);
                    }
                }
            }
            return map;
        } else {
            List<String> list = new ArrayList<>();
            for (SyncRead item : syncReadItems) {
                list.add(item.getChatKey());
            }
            // A single query covers up to 100 keys. A null result is replaced with an empty map by
            // run.
            return DBProxy.getInstance().getSyncReadDBProxy().get(list);
        }
    }

    /**
     * 根据同步已读时间戳处理未读数
     *
     * @param item 一条同步已读数据
     */
    private void handleUnreadBySts(SyncRead item) {
        // 如果会话在会话页面中不更新未读数
        boolean inChat = IMClient.getInstance().getSessionProcessor().isInSession(item.getSessionId());
        String chatKey = item.getChatKey();
        DBSession dbSession = DBProxy.getInstance().getSessionDBProxy().getDBSession(chatKey);
        // If no session row exists for the chat key, nothing is changed here, but run still writes
        // the sync-read item itself.
        if (dbSession != null && !inChat) {
            // update message db readstatus by sts;
            DBProxy.getInstance().getMessageDBProxy().updateSessionReadStatusBySts(
                    item.getSessionId(), item.getRsts());
            // This snapshot is taken before any change, so the equals check below can tell whether
            // this item altered the session.
            DBSession old = dbSession.clone();
            long sts = dbSession.getSts();
            // Example: session sts 800 and rsts 900 means everything up to the last message is
            // read, so unread becomes 0 and status 7 becomes 9. An sts of 0 always takes the else
            // branch.
            if (sts <= item.getRsts() && sts != 0L) { // 最后一条消息是已读消息,则未读数更新为0
                if (dbSession.getUnRead() > 0) {
                    dbSession.setUnRead(0);
                    DBProxy.getInstance().getSessionDBProxy().setUnread(chatKey, 0, null);
                    if (dbSession.getMsgStatus() == 7) {
                        dbSession.setMsgStatus(9);
                        DBProxy.getInstance().getSessionDBProxy().updateStatus(chatKey,
                                dbSession.getMsgStatus(), null);
                    }
                }

                //清除内存未读MAP
                UnreadCacheProcessor.getInstance().removeUnreadCache(item.getSessionId());
            } else {// 最后一条消息是未读消息则更新未读数
                // Only a positive unread count is recomputed from the in-memory cache. A count of
                // 0 is left as is.
                if (dbSession.getUnRead() > 0) {
                    // 用该条同步已读时间戳内存中查询该会话未读,更新该会话未读数
                    dbSession.setUnRead(UnreadCacheProcessor.getInstance().getUnreadBySyncRead(item));
                    DBProxy.getInstance().getSessionDBProxy().setUnread(chatKey, dbSession.getUnRead(), null);
                }
            }
            // An unchanged session is not reported to the callback, even though the message read
            // status above was still updated.
            if (dbSession.equals(old)) {
                IMLog.w(TAG + "handleUnreadBySts,"
                        + "new sync read item =" + item.toString()
                        + "/unread=" + dbSession.getUnRead()
                        + "/session no change");
                return;
            }
            mChangedChats.add(MessageUtils.dbSessionToSession(dbSession));
            IMLog.i(TAG + "handleUnreadBySts,"
                    + "new sync read item =" + item.toString()
                    + "/unread=" + dbSession.getUnRead()
                    + "/session currentMaxSts = " + sts);
        }
    }
}
