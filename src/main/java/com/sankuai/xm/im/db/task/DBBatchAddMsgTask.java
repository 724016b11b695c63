/*
 * Writes single-chat messages in batches grouped by the (peerAppid, slId) pair. run() buckets the
 * list under CacheKeyInfo keys. For each bucket it loads a missing cache from timestamp 0 and
 * calls addMsgs once. When acking is enabled and the result is 1, it passes the bucket's msgIds to
 * IMMgr.ackIMMsgs. Buckets and the task's list are cleared afterwards, so a second run() writes
 * nothing.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBBatchAddMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<MsgInfo> mMsgList = null;
    private IMMgr mIMmgr = null;
    private boolean mNeedAck = false;

    public DBBatchAddMsgTask(MsgInfo msg) {
        if (null == mMsgList) {
            mMsgList = new ArrayList<MsgInfo>();
        }
        mMsgList.add(msg);
    }

    public DBBatchAddMsgTask(ArrayList<MsgInfo> msgList, IMMgr imMgr, boolean needAck) {
        // Copied so the clear at the end of run() does not empty the caller's list.
        mMsgList = new ArrayList<MsgInfo>(msgList);
        mIMmgr = imMgr;
        mNeedAck = needAck;
    }

    /**
     * Composite map key. A new instance is built per message, so grouping relies on equals and
     * hashCode comparing the two fields by value, not by identity.
     */
    private static class CacheKeyInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public short peerAppid;
        public long slid;

        @Override
        public boolean equals(Object object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 4128, new Class[]{Object.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 4128, new Class[]{Object.class}, Boolean.TYPE);
            } else if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Only reached for another CacheKeyInfo; two keys are equal when both peerAppid and
            // slid match.
            CacheKeyInfo that = (CacheKeyInfo) object;
            if (peerAppid != that.peerAppid) {
                return false;
            }
            return slid == that.slid;
        }

        @Override
        public int hashCode() {
            // The long is folded into an int by XOR of its high and low halves, then peerAppid is
            // mixed in. For example, slid 5 and peerAppid 1 give 5, then 31*5+1 = 156; a negative
            // short is sign-extended, so peerAppid -1 adds -1.
            int result = (int) (slid ^ (slid >>> 32));
            result = 31 * result + (int) peerAppid;
            return result;
        }

    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4129, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4129, new Class[0], void.class);
            return;
        }
        if (null == mMsgList && mMsgList.isEmpty()) {
            return;
        }
        if (DBService.getInstance().getMsgTable() != null) {
            HashMap<CacheKeyInfo, ArrayList<MsgInfo>> msgMap = new HashMap<>();
            for (int i = 0; i < mMsgList.size(); i++) {
                MsgInfo msg = mMsgList.get(i);
                // A fresh key per message is fine because containsKey and get match it against an
                // equal earlier key.
                CacheKeyInfo keyInfo = new CacheKeyInfo();
                keyInfo.peerAppid = msg.peerAppid;
                keyInfo.slid = msg.slId;

                if (msgMap.containsKey(keyInfo)) {
                    msgMap.get(keyInfo).add(msg);
                } else {
                    ArrayList<MsgInfo> msgList = new ArrayList<>();
                    msgList.add(msg);
                    msgMap.put(keyInfo, msgList);
                }
            }
            for (Map.Entry<CacheKeyInfo, ArrayList<MsgInfo>> entry : msgMap.entrySet()) {
                CacheKeyInfo keyInfo = entry.getKey();
                // hasCahce takes (slid, peerAppid) but loadMsgs and addMsgs take (peerAppid,
                // slid); the order must not be swapped.
                if (!DBService.getInstance().getMsgTable().hasCahce(keyInfo.slid, keyInfo.peerAppid)) {
                    DBService.getInstance().getMsgTable().loadMsgs(keyInfo.peerAppid, keyInfo.slid, 0L);
                }
                int ret = DBService.getInstance().getMsgTable().addMsgs(keyInfo.peerAppid, keyInfo.slid, entry.getValue());
                // Acks are decided per pair: only buckets whose addMsgs returned 1 are acked, with
                // the ids in list order.
                if (mNeedAck && mIMmgr != null && ret == 1) {
                    ArrayList<Long> ids = new ArrayList<Long>();
                    for (MsgInfo msg : entry.getValue()) {
                        ids.add(msg.msgId);
                    }
                    mIMmgr.ackIMMsgs(ids);
                }
                entry.getValue().clear();
            }
            msgMap.clear();
            // After this clear, a repeated run() finds an empty list and writes nothing.
            mMsgList.clear();
        }
    }
}
