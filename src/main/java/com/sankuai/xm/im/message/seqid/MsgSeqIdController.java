/*
 * Detects gaps and repeats in the per-session message sequence ids of incoming IM messages and
 * asks the history controller to fetch the missing ones. Public checkMsgSeqId only buffers a
 * message and, if no check is pending, schedules a CheckMsgSeqIdRunnable 3000 ms later. That
 * runnable drains the buffer, sorts it and feeds each message to the keyed check. The keyed check
 * keeps the lowest and highest message seen per session in an LRU cache. A message outside that
 * range widens it and triggers a repair for the skipped ids; one inside it is reported as a
 * duplicate.
 */
package com.sankuai.xm.im.message.seqid;

import android.support.v4.util.LruCache;

import com.meituan.android.paladin.b;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.MessageRepairStatistics;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMUtils;
import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * @brief 消息Msgid检测器 1.SDK收消息后先放入队列暂存3s，批量排序处理 2.按类型分类，再按sessionId整理 3.检测消息 3.1 数据首次检测到，记录到内存 3.2 检测到msgid 截断，打开补洞任务
 *
 */
public class MsgSeqIdController {
    private static final String PERSON_KEY_PREFIX = "person-";
    private static final String GROUP_KEY_PREFIX = "group-";
    private static final String PUB_KEY_PREFIX = "pub-";
    private static final int CACHE_TIME = 3000; // 缓存时间
    private static final int DEFAULT_RECV_SEQ_ID_MAX_SIZE = 4000; // 补洞列表保持的session个数
    private static final int REPAIR_MAX_COUNT_ONCE = 100; // 补洞一次补洞的最大数量
    /**
     * Created lazily on the first keyed check and set back to null by reset or clear, so the next
     * check rebuilds it with the currently configured size.
     */
    private PairLruCache mRecvSeqIdMap; // 记录开头结尾
    private List<IMMessage> mCacheMessages; // 数据缓存
    /**
     * Non-null only while a batch check is scheduled and has not yet drained the buffer; it is
     * guarded by this object's lock.
     */
    private CheckMsgSeqIdRunnable mCheckMsgSeqIdRunnalbe; // 延时检测
    private MessageProcessor mProcessor; // IM框架 可以调用补洞接口

    static {
        b.a("4dc089d536533d36092604b879d41fc1");
    }

    /**
     * The seq-id cache is not built here; it depends on ModuleConfig at first use.
     */
    public MsgSeqIdController(MessageProcessor processor) {
        mCacheMessages = new ArrayList<>();
        mProcessor = processor;
    }

    /**
     * 重置记录
     */
    public synchronized void reset() {
        if (mRecvSeqIdMap != null) {
            mRecvSeqIdMap.clear();
            mRecvSeqIdMap = null;
        }
    }

    /**
     * 检测消息唯一性
     */
    public void checkMsgSeqId(final IMMessage message) {
        try {
            //过滤掉空消息或无效seqid的消息
            if (message == null || message.getMsgSeqid() <= 0L) {
                return;
            }
            synchronized (this) {
                mCacheMessages.add(message);
                //用缓存时间抖动
                if (mCheckMsgSeqIdRunnalbe == null) {
                    mCheckMsgSeqIdRunnalbe = new CheckMsgSeqIdRunnable();
                    ThreadPoolScheduler.getInstance().runOnQueueThread(15, mCheckMsgSeqIdRunnalbe, CACHE_TIME);
                }
            }
        }
        catch (Exception e) {
            IMLog.e(e, "MsgSeqIdController::checkMsgSeqId");
        }
    }

    private void runCheckMsgSeqId() {
        try {
            List<IMMessage> tempCache = new ArrayList<>();
            // Snapshot and clear under the lock so messages arriving during the check go into a
            // fresh batch with its own scheduled run.
            synchronized (this) {
                tempCache.addAll(mCacheMessages);
                mCacheMessages.clear();
                mCheckMsgSeqIdRunnalbe = null;
            }
            // Sorting first lets a batch that arrived out of order extend each session's range
            // step by step rather than reporting false gaps.
            IMUtils.sortByMsgSeqid(tempCache, false);
            //按照分类区分
            ListIterator<IMMessage> it = tempCache.listIterator();
            while (it.hasNext()) {
                IMMessage message = it.next();
                // Categories other than 1, 2 and 3 are never tracked; the prefix keeps equal
                // session keys of different categories apart.
                switch (message.getCategory()) {
                    case 1:
                        checkMsgSeqId(PERSON_KEY_PREFIX + SessionId.obtain(message).getIDKey(), message);
                        break;
                    case 2:
                        checkMsgSeqId(GROUP_KEY_PREFIX + SessionId.obtain(message).getIDKey(), message);
                        break;
                    case 3:
                        checkMsgSeqId(PUB_KEY_PREFIX + SessionId.obtain(message).getIDKey(), message);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception e) {
            IMLog.e(e, "MsgSeqIdController::checkMsgSeqId");
        }
    }

    /**
     * 检测消息唯一性
     */
    private synchronized void checkMsgSeqId(String key, IMMessage message) {
        // 忽略没有msgId的消息
        if (message == null || message.getMsgId() <= 0) {
            return;
        }
        long msgSeqid = message.getMsgSeqid();
        if (mRecvSeqIdMap == null) {
            int keepTotalSessionCount = ModuleConfig.getSessionKeepTotalCount();
            // A configured count of zero or less falls back to 4000 sessions.
            mRecvSeqIdMap = new PairLruCache(keepTotalSessionCount <= 0 ? DEFAULT_RECV_SEQ_ID_MAX_SIZE : keepTotalSessionCount);
        }
        // The Pair is changed in place below, so no second put is needed; the get also marks the
        // session as recently used.
        Pair pair = mRecvSeqIdMap.get(key);
        if (pair == null) {
            // The first message of a session sets both bounds and cannot show a gap yet.
            mRecvSeqIdMap.putValue(key, new Pair(message, message));
            return;
        }
        long minSeqid = pair.startMessage.getMsgSeqid();
        IMMessage startMessage = pair.startMessage;
        long maxSeqid = pair.endMessage.getMsgSeqid();
        IMMessage endMessage = pair.endMessage;
        if (minSeqid > msgSeqid) {
            pair.startMessage = message; // 更新起点
            // Missing ids are listed downward from the old start. Example: start 10, received 5,
            // gives 9,8,7,6, each at most 100 per call.
            if (minSeqid - msgSeqid > 1L) {
                List<Long> lostMsgSeqIds = new ArrayList<>(); // 缺失的msgSeqIds
                StringBuilder lostMsgSeqIdsStr = new StringBuilder();
                for (long i = minSeqid - 1; i > msgSeqid; i--) {
                    if (lostMsgSeqIds.size() >= REPAIR_MAX_COUNT_ONCE) {
                        IMLog.e("MsgSeqIdCheckHelper.checkMsgSeqId over limit");
                        break;
                    }
                    lostMsgSeqIds.add(i);
                    lostMsgSeqIdsStr.append(i).append(",");
                }
                IMLog.i("MsgSeqIdCheckHelper.checkMsgSeqId,lost seqid=%s, start=%s, end=%s, recv=%s", lostMsgSeqIdsStr, minSeqid, maxSeqid, msgSeqid);
                // The repair is anchored on the old start message, with direction 0, since the gap
                // lies just below it.
                repairMessage(key, startMessage, lostMsgSeqIds, (short) 0);
            }
        }
        else if (maxSeqid < msgSeqid) {
            pair.endMessage = message; // 更新终点
            // Example: end 10, received 14, gives missing ids 13,12,11, again capped at 100.
            if (msgSeqid - maxSeqid > 1L) {
                List<Long> lostMsgSeqIds = new ArrayList<>(); // 缺失的msgSeqIds
                StringBuilder lostMsgSeqIdsStr = new StringBuilder();
                for (long i = msgSeqid - 1; i > maxSeqid; i--) {
                    if (lostMsgSeqIds.size() >= REPAIR_MAX_COUNT_ONCE) {
                        IMLog.e("MsgSeqIdCheckHelper.checkMsgSeqId over limit");
                        break;
                    }
                    lostMsgSeqIds.add(i);
                    lostMsgSeqIdsStr.append(i).append(",");
                }
                IMLog.i("MsgSeqIdCheckHelper.checkMsgSeqId, lost seqid=%s, start=%s,end=%s, recv=%s", lostMsgSeqIdsStr, minSeqid, maxSeqid, msgSeqid);
                // Anchored on the old end message with direction 1, as the gap lies just above it.
                repairMessage(key, endMessage, lostMsgSeqIds, (short) 1);
            }
        }
        else {
            // Any id from min to max inclusive lands here, so an id that fills an earlier gap is
            // also reported as a duplicate.
            seqidDuplicateEvent(key, msgSeqid);
            IMLog.i("MsgSeqIdCheckHelper.checkMsgSeqId, repeat seqid, start=%s, end=%s, recv=%s", minSeqid, maxSeqid, msgSeqid);
        }
    }

    /**
     * 缺失msgit,执行补洞操作
     *
     * @param direction 补洞检测方向
     */
    private void repairMessage(String key, IMMessage base, List<Long> lostMsgSeqIds, short direction) {
        // An empty gap list, empty key or null anchor makes no report and no query.
        if (CollectionUtils.isEmpty(lostMsgSeqIds) || TextUtils.isEmpty(key) || base == null) {
            return;
        }
        MessageRepairStatistics.reportGetHistory(key, base.getMsgId(), lostMsgSeqIds.size(), lostMsgSeqIds.toArray(new Long[lostMsgSeqIds.size()]));
        mProcessor.getHistoryController().queryMessagesHistoryByIDWithDirection(SessionId.obtain(base), base.getMsgId(),
                lostMsgSeqIds.size() > REPAIR_MAX_COUNT_ONCE ? REPAIR_MAX_COUNT_ONCE : lostMsgSeqIds.size(), direction, null, true);
    }

    /**
     * 清除记录
     */
    public synchronized void clear() {
        if (mRecvSeqIdMap != null) {
            mRecvSeqIdMap.clear();
            mRecvSeqIdMap = null;
        }
    }

    private void seqidMissEvent(String sessionid, Long[] seqids) {//seqid 不连续
        MessageRepairStatistics.reportOnlineMiss(sessionid, seqids);
    }

    private void seqidDuplicateEvent(String sessionid, long seqid) {//seqid 重复
        MessageRepairStatistics.reportOnlineDuplicate(sessionid, seqid);
    }

    /**
     * Holds the messages with the lowest and highest sequence id seen for one session; both fields
     * are replaced as the range grows.
     */
    public static class Pair {
        public IMMessage startMessage;

        public IMMessage endMessage;

        public Pair(IMMessage startMessage, IMMessage endMessage) {
            this.startMessage = startMessage;
            this.endMessage = endMessage;
        }
    }

    public static class PairLruCache extends LruCache<String, Pair> {
        /**
         * Zero means no entry has been added since creation or the last clear; set by the first
         * putValue.
         */
        private long mStartTime = 0;

        public PairLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Pair oldValue, Pair newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Skipped when the start time is zero, so entries dropped by clear are not logged.
            if (mStartTime == 0) {
                return;
            }
            Map<String, Object> content = new HashMap<>();
            content.put("sessionId", key);
            content.put("count", size());
            content.put("time", System.currentTimeMillis() - mStartTime);
            MonitorSDKUtils.logEvent("seq_id_check_overload", content);
        }

        public void putValue(String key, Pair value) {
            if (mStartTime == 0) {
                mStartTime = System.currentTimeMillis();
            }
            put(key, value);
        }

        public void clear() {
            // Zeroed before evictAll so the removals it causes are not reported as overload
            // events.
            mStartTime = 0;
            evictAll();
        }
    }

    /**
     * Its run does the batch work on the scheduler's queue thread, off the thread that received
     * the messages.
     */
    public class CheckMsgSeqIdRunnable implements Runnable {

        private TraceInfo mSharedTraceInfo__;

        public CheckMsgSeqIdRunnable() {
            // Taken on the thread that scheduled the check, so the later run continues that
            // caller's trace.
            mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
        }

        @Override
        public void run() {
            Tracing.traceRunnableBegin(mSharedTraceInfo__);
            runCheckMsgSeqId();
            Tracing.traceRunnableEnd(mSharedTraceInfo__);
        }
    }
}
