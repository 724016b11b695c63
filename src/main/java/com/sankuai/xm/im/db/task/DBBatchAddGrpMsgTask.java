/*
 * Writes group messages in batches grouped by session id. run() buckets the list by slId, keeping
 * list order inside each bucket. For each bucket it loads a missing cache from timestamp 0 and
 * calls addGrpMsgs once. When acking is enabled and the result is 1, it passes that bucket's
 * msgIds to IMMgr.ackGrpMsgs. The buckets and the task's own list are cleared at the end, so a
 * second run() has nothing to write.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBBatchAddGrpMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<MsgInfo> mMsgList = null;
    private IMMgr mIMmgr = null;
    private boolean mNeedAck = false;

    /**
     * The single-message constructor leaves the IMMgr null and needAck false, so tasks built this
     * way never ack.
     */
    public DBBatchAddGrpMsgTask(MsgInfo msg) {
        if (null == mMsgList) {
            mMsgList = new ArrayList<MsgInfo>();
        }
        mMsgList.add(msg);
    }

    public DBBatchAddGrpMsgTask(ArrayList<MsgInfo> msgList, IMMgr imMgr, boolean needAck) {
        // Copied so the clear at the end of run() empties only this task's list, not the caller's.
        mMsgList = new ArrayList<MsgInfo>(msgList);
        mIMmgr = imMgr;
        mNeedAck = needAck;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4127, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4127, new Class[0], void.class);
            return;
        }
        if (null == mMsgList && mMsgList.isEmpty()) {
            return;
        }
        if (DBService.getInstance().getGrpMsgTable() != null) {
            HashMap<Long, ArrayList<MsgInfo>> msgMap = new HashMap<>();
            IMLog.log("DBBatchAddGrpMsgTask.run");
            for (int i = 0; i < mMsgList.size(); i++) {
                MsgInfo msg = mMsgList.get(i);
                if (!msgMap.containsKey(msg.slId)) {
                    ArrayList<MsgInfo> msgList = new ArrayList<>();
                    msgList.add(msg);
                    msgMap.put(msg.slId, msgList);
                } else {
                    msgMap.get(msg.slId).add(msg);
                }
            }
            // Sessions are visited in HashMap order, which need not match the order in which they
            // first appear in the list.
            for (Map.Entry<Long, ArrayList<MsgInfo>> entry: msgMap.entrySet()) {
                long slid = entry.getKey();
                if (!DBService.getInstance().getGrpMsgTable().hasCahce(slid)) {
                    DBService.getInstance().getGrpMsgTable().loadGrpMsgs(slid, 0L);
                }
                int ret = DBService.getInstance().getGrpMsgTable().addGrpMsgs(slid, entry.getValue());
                // Acks are decided per bucket: a session whose add does not return 1 gets no ack,
                // while other sessions are still acked.
                if (mNeedAck && mIMmgr != null && ret == 1) {
                    ArrayList<Long> ids = new ArrayList<>();
                    for (MsgInfo msg : entry.getValue()) {
                        ids.add(msg.msgId);
                    }
                    mIMmgr.ackGrpMsgs(ids);
                }
                // Clearing releases each bucket's references once it is written; the shared
                // MsgInfo objects themselves are untouched.
                entry.getValue().clear();
            }
            msgMap.clear();
            mMsgList.clear();
        }
    }
}
