/*
 * Captures a big-image download outcome (result code, message uuid, local file path and type) and,
 * when run, passes them unchanged to the listener held by the manager's SDK.
 */
package com.sankuai.xm.im.task;

import com.sankuai.xm.im.IMMgr;

public class CBOnDownloadBigImageResTask implements Runnable {
    private IMMgr mIMMgr = null;
    private int mRes = 0;
    private String mMsgUuid = null;
    private String mFilepath = null;
    private short mType = 0;

    public CBOnDownloadBigImageResTask(IMMgr mgr, int res, String msgUuid, String filepath, short type) {
        mIMMgr = mgr;
        mRes = res;
        mMsgUuid = msgUuid;
        mFilepath = filepath;
        mType = type;
    }

    @Override
    public void run() {
        mIMMgr.getSDK().getListener().onDownloadBigImageRes(mRes, mMsgUuid, mFilepath, mType);
    }
}
