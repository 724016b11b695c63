package com.sankuai.xm.im.task;

import com.sankuai.xm.im.IMMgr;

/**
 * Tells the listener the send status of one message; both status codes reach it unchanged.
 */
public class CBOnSendMessageStatusTask implements Runnable {
    private IMMgr mIMMgr = null;
    private String mUuid = null;
    private int mMsgStatus = 0;
    private int mFileStatus = 0;

    public CBOnSendMessageStatusTask(IMMgr imMgr, String uuid, int msgStatus, int fileStatus) {
        mIMMgr = imMgr;
        mUuid = uuid;
        mMsgStatus = msgStatus;
        mFileStatus = fileStatus;
    }

    @Override
    public void run() {
        mIMMgr.getSDK().getListener().onSendMessageStatus(mUuid, mMsgStatus, mFileStatus);
    }
}
