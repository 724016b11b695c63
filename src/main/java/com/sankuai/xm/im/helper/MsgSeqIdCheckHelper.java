/*
 * Tracks the sequence ids of incoming messages to find gaps, keeping one window of the lowest and
 * highest seqId seen for private messages and one such window per slId for group messages. A new
 * seqId outside a window records every id between it and the window as lost. A later message whose
 * id is at least first and below second removes that id from the lost set. A gap posts
 * mPullOffLineTask on ProtoWorker 10 seconds ahead; when it runs, any ids still recorded trigger
 * an offline pull for that kind of chat, and the lost ids are emptied.
 */
package com.sankuai.xm.im.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.ConcurrentHashSet;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.ProtoWorker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class MsgSeqIdCheckHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receive window where first is the lowest and second the highest seqId accepted so far; the
     * check methods change these fields in place rather than storing a new Pair.
     */
    private class Pair {
        long first;
        long second;

        public Pair(long first, long second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public String toString() {
            // When PatchProxy reports a patch for this method, the patched result is returned and
            // the body below is skipped; the same guard opens every method here.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4415, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4415, new Class[0], String.class);
            }
            return "Pair{" +
                    "first=" + first +
                    ", second=" + second +
                    '}';
        }
    }

    /**
     * Window for private messages; null until the first valid message arrives and again after
     * clear.
     */
    private AtomicReference<Pair> mRecvSeqId = new AtomicReference<>();

    /**
     * Private seqIds inside the window that have not arrived yet, kept until a late message
     * removes them or the pull task empties the set.
     */
    private ConcurrentHashSet<Long> mLostSeqIdSet = new ConcurrentHashSet<>();

    /**
     * One window per slId, created from the first valid group message of that slId.
     */
    private ConcurrentHashMap<Long, Pair> mRecvGrpMsgMap = new ConcurrentHashMap<>();
    /**
     * Lost group ids per slId; a set is created only when a gap is first found, and later it is
     * emptied but never removed from the map.
     */
    private ConcurrentHashMap<Long, ConcurrentHashSet<Long>> mLostGrpSeqIdSetMap = new ConcurrentHashMap<>();

    private IMMgr mIMMgr;

    public MsgSeqIdCheckHelper(IMMgr mgr) {
        mIMMgr = mgr;
    }

    /**
     * Runs after the delay set by the check methods; it only pulls when lost ids are still
     * recorded, so gaps filled by late messages in the meantime cause no pull.
     */
    private Runnable mPullOffLineTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4413, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4413, new Class[0], Void.TYPE);
                return;
            }
            IMLog.log("MsgSeqIdCheckHelper.PullOffLineTask.run()");
            // Both pulls pass 1 and the own uid from mIMMgr.
            if (checkPull(mLostGrpSeqIdSetMap)) {
                IMLog.error("MsgSeqIdCheckHelper.mPullOffLineTask group lost message, so pull group offline message");
                mIMMgr.getOfflineMsgHelper().pullOfflineGrpMsg(1, mIMMgr.getMyUid());
                // This empties the lost sets of every slId, so one group pull counts as handling
                // the gaps of all groups.
                clearLostSeqIdListMap();
            }
            if (mLostSeqIdSet.size() > 0) {
                IMLog.error("MsgSeqIdCheckHelper.mPullOffLineTask lost message, so pull offline message mLostSeqIdSet.size: " + mLostSeqIdSet.size());
                // The private window in mRecvSeqId is kept as it is, so only gaps beyond it or
                // below it will be recorded afterwards.
                mIMMgr.getOfflineMsgHelper().pullOfflineMsg(1, mIMMgr.getMyUid());
                mLostSeqIdSet.clear();
            }
        }

        // Returns true as soon as any slId has at least one lost id, and false for an empty map or
        // when every set is empty.
        private boolean checkPull(ConcurrentHashMap<Long, ConcurrentHashSet<Long>> grpLostSeqSetMap) {
            if (PatchProxy.isSupport(new Object[]{grpLostSeqSetMap}, this, changeQuickRedirect, false, 4414, new Class[]{ConcurrentHashMap.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{grpLostSeqSetMap}, this, changeQuickRedirect, false, 4414, new Class[]{ConcurrentHashMap.class}, Boolean.TYPE);
            }
            for (Map.Entry<Long, ConcurrentHashSet<Long>> entry : grpLostSeqSetMap.entrySet()) {
                if (entry.getValue().size() > 0) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Compares msg.seqId with the private window and updates the window and mLostSeqIdSet.
     */
    public void checkMsgSeqId(MsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4416, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4416, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        // A seqId of zero or below is ignored and leaves the window untouched.
        if (msg == null || msg.seqId <= 0) {
            IMLog.error("MsgSeqIdCheckHelper.checkMsgSeqId msg is null or seqId less than 0");
            return;
        }
        Pair curSeqId = mRecvSeqId.get();
        IMLog.log("thread test, MsgSeqIdCheckHelper.checkMsgSeqId seqId: " + msg.seqId + "  curSeqId: " + curSeqId);
        if (curSeqId == null) {
            IMLog.log("MsgSeqIdCheckHelper.checkMsgSeqId curSeqId is null");
            // The first message only seeds the window as Pair(seqId, seqId), so no gap can be
            // found from it.
            mRecvSeqId.set(new Pair(msg.seqId, msg.seqId));
            return;
        }
        long first = curSeqId.first;
        long second = curSeqId.second;
        long startT = System.currentTimeMillis();
        // With window (5, 10) and seqId 3, id 4 is added as lost and first becomes 3; second stays
        // 10.
        if (first > msg.seqId) {
            //发生时序穿越
            for (long s = msg.seqId + 1; s < first; ++s) {
                mLostSeqIdSet.add(s);
            }
            long endT = System.currentTimeMillis();
            curSeqId.first = msg.seqId;
            // cannel on the same task comes before post, so each new gap pushes the check back to
            // 10 * 1000 ms after the latest gap.
            ProtoWorker.getInstance().cannel(mPullOffLineTask);
            ProtoWorker.getInstance().post(mPullOffLineTask, 10 * 1000);
            IMLog.log("thread test, MsgSeqIdCheckHelper.checkMsgSeqId, chatid = " + msg.slId + ",msguuid = " + msg.msgUuid + ", for time = " + (endT - startT) + "ms");
        } else if (msg.seqId < second) {
            mLostSeqIdSet.remove(msg.seqId);
        } else {
            curSeqId.second = msg.seqId;
            if ((msg.seqId - second) > 1) {
                for (long s = second + 1; s < msg.seqId; ++s) {
                    mLostSeqIdSet.add(s);
                }
                long endTime = System.currentTimeMillis();
                IMLog.error("thread test, MsgSeqIdCheckHelper.checkMsgSeqId " +
                        "current receive msg.msgid " + msg.msgId + " msg.uuid: " +
                        msg.msgUuid + " msg.seqId: " + msg.seqId + " seqId:" + curSeqId + ", for time = " + (endTime - startT) + "ms");
                ProtoWorker.getInstance().cannel(mPullOffLineTask);
                ProtoWorker.getInstance().post(mPullOffLineTask, 10 * 1000);
            }
        }
    }

    /**
     * Does the same checks as checkMsgSeqId, but against the window and lost set for msg.slId, so
     * gaps in one group never touch another.
     */
    public void checkGrpMsgSeqId(MsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4417, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4417, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        if (msg == null || msg.seqId <= 0) {
            IMLog.error("MsgSeqIdCheckHelper.checkGrpMsgSeqId msg is null or seqId less than 0");
            return;
        }
        Pair curSeqId = mRecvGrpMsgMap.get(msg.slId);
        IMLog.log("MsgSeqIdCheckHelper.checkGrpMsgSeqId seqId: " + msg.seqId + " curSeqId: " + curSeqId);
        if (curSeqId == null) {
            IMLog.log("MsgSeqIdCheckHelper.checkGrpMsgSeqId curSeqId is null");
            mRecvGrpMsgMap.put(msg.slId, new Pair(msg.seqId, msg.seqId));
            return;
        }
        long first = curSeqId.first;
        long second = curSeqId.second;
        // Null when no gap was ever recorded for this slId; it is created below only once a gap is
        // found.
        ConcurrentHashSet<Long> set = mLostGrpSeqIdSetMap.get(msg.slId);
        if (first > msg.seqId) {
            //发生时序穿越
            if (set == null) {
                set = new ConcurrentHashSet<>();
                mLostGrpSeqIdSetMap.put(msg.slId, set);
            }
            for (long s = msg.seqId + 1; s < first; ++s) {
                set.add(s);
            }
            curSeqId.first = msg.seqId;
            ProtoWorker.getInstance().cannel(mPullOffLineTask);
            ProtoWorker.getInstance().post(mPullOffLineTask, 10 * 1000);
        } else if (msg.seqId < second) {
            // With no set for this slId nothing is lost there, so a late id needs no removal.
            if (set != null) {
                set.remove(msg.seqId);
            }
        } else {
            curSeqId.second = msg.seqId;
            if ((msg.seqId - second) > 1) {
                IMLog.error("MsgSeqIdCheckHelper.checkGrpMsgSeqId " +
                        "current receive msg.msgid " + msg.msgId + " msg.uuid: " +
                        msg.msgUuid + " msg.seqId: " + msg.seqId + " curSeqId:" + curSeqId);
                if (set == null) {
                    set = new ConcurrentHashSet<>();
                    mLostGrpSeqIdSetMap.put(msg.slId, set);
                }
                for (long s = second + 1; s < msg.seqId; ++s) {
                    set.add(s);
                }
                ProtoWorker.getInstance().cannel(mPullOffLineTask);
                ProtoWorker.getInstance().post(mPullOffLineTask, 10 * 1000);
            }
        }
    }

    /**
     * Drops every window and all lost ids, so the next message of each kind seeds a fresh window;
     * group sets are emptied but their keys stay.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4418, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4418, new Class[0], Void.TYPE);
            return;
        }
        mRecvSeqId.set(null);
        mRecvGrpMsgMap.clear();
        mLostSeqIdSet.clear();
        clearLostSeqIdListMap();
    }

    /**
     * Empties each group set in place instead of replacing the map, so sets held by running checks
     * stay the ones in the map.
     */
    private void clearLostSeqIdListMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4419, new Class[0], Void.TYPE);
            return;
        }
        for (Map.Entry<Long, ConcurrentHashSet<Long>> entry : mLostGrpSeqIdSetMap.entrySet()) {
            ConcurrentHashSet<Long> value = entry.getValue();
            if (value.size() > 0) {
                value.clear();
            }
        }
    }

}
