/*
 * Hands a batch of newly received subscription messages to the SDK listener when run.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;

import java.util.ArrayList;

/**
 * @file
 * @brief 收到订阅消息的回调任务类
 */
public class CBOnRecvMessageTask implements Runnable {
    private PubMgr mPubMgr = null;
    private ArrayList<PubMessage> mMsgList = null;

    public CBOnRecvMessageTask(PubMgr aPubMgr, ArrayList<PubMessage> aMsgList) {
        mPubMgr = aPubMgr;
        // Copying the list, or substituting an empty one for null, means the listener never gets
        // null and does not see the caller's later list changes.
        if (aMsgList != null)
            mMsgList = new ArrayList<PubMessage>(aMsgList);
        else
            mMsgList = new ArrayList<PubMessage>();
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onRecvPubMessage(mMsgList);
    }
}
