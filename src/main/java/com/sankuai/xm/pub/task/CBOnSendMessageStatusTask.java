/*
 * Reports a sent subscription message's status to the SDK listener when run, passing the saved
 * uuid, message status and file status.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMgr;

/**
 * @file
 * @brief 发送订阅消息状态回调任务类
 */
public class CBOnSendMessageStatusTask implements Runnable{
    private PubMgr mPubMgr = null;
    private String mUuid = null;
    private int mMsgStatus = 0;
    private int mFileStatus = 0;

    public CBOnSendMessageStatusTask(PubMgr aPubMgr, String aUuid, int aMsgStatus, int aFileStatus){
        mPubMgr = aPubMgr;
        mUuid = aUuid;
        mMsgStatus = aMsgStatus;
        mFileStatus = aFileStatus;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onSendPubMessageStatus(mUuid, mMsgStatus, mFileStatus);
    }
}
