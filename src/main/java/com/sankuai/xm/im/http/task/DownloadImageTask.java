/*
 * Downloads one image of a message without progress reporting, retrying up to three times with
 * growing delays. The size type picks both the URL and the local path. run skips the download when
 * the file exists or when another task owns the URL. IMMgr gets a prepare notice and then
 * onDownloadRes with 14 on success, or 13 when retries are used up.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;

/**
 * ps下载http task
 */
public class DownloadImageTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private IMMgr mImMgr = null;
    private MsgInfo mMsgInfo = null;
    private short mSizeType = 0;

    private int mRetries = 0;// 相同下载请求重试的次数

    /**
     * 構造函數
     *
     * @param imMgr       IMMgr實例
     * @param messageInfo 消息實例
     */
    public DownloadImageTask(IMMgr imMgr, MsgInfo messageInfo, short type) {
        // Passing false turns off progress callbacks from the base class, which is why
        // onDownloadProcess is empty.
        super(false);
        mImMgr = imMgr;
        mMsgInfo = messageInfo.clone();
        mSizeType = type;
        setDownloadListener(this);
        setUrlAndPath(getUrl(), getFilePath());

        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.put(getRemoteUrl(), DOWNLOAD);
        }
    }

    @Override
    public void run() {
        boolean result = new File(getDestFilePath()).exists();
        if (result) {
            onDownloadSuccess();
        } else {
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                int curstate = DOWNLOAD_LIST.get(getRemoteUrl());
                if (curstate == DOWNLOADING) {
                    IMLog.error("DownloadImageTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url="
                            + getRemoteUrl());
                    return;
                } else if (curstate == REDOWNLOAD && mRetries == 0) {
                    IMLog.error("DownloadImageTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid + ", url="
                            + getRemoteUrl());
                    return;
                }

                DOWNLOAD_LIST.put(getRemoteUrl(), DOWNLOADING);
            }
            super.run();
        }
    }

    @Override
    public void onDownloadPrepare() {
        mImMgr.onDownloadPrepare(mMsgInfo);
    }

    @Override
    public void onDownloadProcess(int offset, int contentLength) {
    }

    private String getUrl() {
        // Type 2 maps to content_reserve2 and reserve_string2, type 3 to content_reserve3 and
        // content, and any other value to content_reserve1 and reserve_string1. getFilePath
        // follows the same mapping.
        String uri = mMsgInfo.content_reserve1;
        if (mSizeType == 2) {
            uri = mMsgInfo.content_reserve2;
        } else if (mSizeType == 3) {
            uri = mMsgInfo.content_reserve3;
        }
        return uri;
    }

    private String getFilePath() {
        String destFile = mMsgInfo.reserve_string1;
        if (mSizeType == 2) {
            destFile = mMsgInfo.reserve_string2;
        } else if (mSizeType == 3) {
            destFile = mMsgInfo.content;
        }
        return destFile;
    }

    @Override
    public void onDownloadSuccess() {
        mImMgr.onDownloadRes(14, mMsgInfo);
        // Removing the entry lets a later task for the same URL download again.
        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        if (mRetries <= 2) {
            // The delay is taken before mRetries grows: the first failure waits 10000 ms, the
            // second 20000 ms, the third 30000 ms.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.put(getRemoteUrl(), REDOWNLOAD);
            }
        } else {
            mImMgr.onDownloadRes(13, mMsgInfo);
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }
}
