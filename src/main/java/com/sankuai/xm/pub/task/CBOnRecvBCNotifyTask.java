/*
 * Tells the SDK listener that a broadcast notification arrived, passing the saved app id, message
 * id and sender id when run.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMgr;

/**
 * 收到广播通知任务
 */
public class CBOnRecvBCNotifyTask implements Runnable{
    private PubMgr mPubMgr = null;
    private short mAppId = 0;
    private long mMsgId = 0;
    private long mFromuid = 0;

    public CBOnRecvBCNotifyTask(PubMgr aPubMgr, short aAppId, long aMsgId, long aFromuid){
        mPubMgr = aPubMgr;
        mAppId = aAppId;
        mMsgId = aMsgId;
        mFromuid = aFromuid;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onRecvBCNotify(mAppId, mMsgId, mFromuid);
    }
}
