package com.sankuai.xm.im.http.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.util.IMLog;

/**
 * A history pull of the messages before a message id, sent as an "id" condition to URL action 5.
 */
public class PullHistoryMsgsByMsgIdTask extends PullHistoryMsgBaseTask {
    private long mMsgId = 0;

    public PullHistoryMsgsByMsgIdTask(IMMgr im, long uid, short fromAppid, long msgId, int order, int limit,
                                      String cookie, long peerUid, long gid, short toAppid) {
        super(im, uid, fromAppid, toAppid, order, limit, cookie, peerUid, gid);
        mMsgId = msgId;
    }

    @Override
    public void run() {
        setUrl(5);
        setExtCondAndValue(QueryType.MID, mMsgId);
        IMLog.log("PullHistoryMsgsByMsgIdTask.run, msgId=" + mMsgId);
        // When createSendJson returns false, it has already sent the failure callback.
        if (!createSendJson()) {
            return;
        }
        super.run();
    }
}
