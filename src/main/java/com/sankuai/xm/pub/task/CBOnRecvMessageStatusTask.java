/*
 * Reports a received subscription message's status to the SDK listener when run, passing the saved
 * uuid, message status and file status.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMgr;

/**
 * @file
 * @brief 接受订阅消息状态回调任务类
 */
public class CBOnRecvMessageStatusTask implements Runnable{
    private PubMgr mPubMgr = null;
    private String mUuid = null;
    private int mMsgStatus = 0;
    private int mFileStatus = 0;

    public CBOnRecvMessageStatusTask(PubMgr aPubMgr, String aUuid, int aMsgStatus, int aFileStatus){
        mPubMgr = aPubMgr;
        mUuid = aUuid;
        mMsgStatus = aMsgStatus;
        mFileStatus = aFileStatus;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onRecvPubMessageStatus(mUuid, mMsgStatus, mFileStatus);
    }
}
