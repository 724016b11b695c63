/*
 * Holds the result of a big-image download (result code, message id, saved file path and type) so
 * it can run later and pass that result to the listener reached through the PubMgr's SDK.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMgr;

public class CBOnDownloadBigImageResTask implements Runnable {
    private PubMgr mPubMgr;
    private int mRes;
    private String mMsgUuid;
    private String mFilepath;
    private short mType;

    public CBOnDownloadBigImageResTask(PubMgr pubMgr, int res, String msgUuid, String filepath, short type) {
        this.mPubMgr = null;
        this.mRes = 0;
        this.mMsgUuid = null;
        this.mFilepath = null;
        this.mType = 0;
        this.mPubMgr = pubMgr;
        this.mRes = res;
        this.mMsgUuid = msgUuid;
        this.mFilepath = filepath;
        this.mType = type;
    }

    @Override
    public void run() {
        // The listener is looked up when the task runs, not when it is built.
        this.mPubMgr.getSDK().getListener().onDownloadBigImageRes(this.mRes, this.mMsgUuid, this.mFilepath, this.mType);
    }
}
