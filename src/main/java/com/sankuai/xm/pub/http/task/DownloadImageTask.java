package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;

import java.io.File;

/**
 * Downloads one size of a message's image, with the size type choosing which URL and local path to
 * use. run treats an existing file as success and otherwise claims the URL in the shared
 * DOWNLOAD_LIST before the base download starts. Success and final failure go to
 * PubMgr.onDownloadRes and free the URL; earlier failures mark it 3 and repost this task with a
 * delay.
 */
public class DownloadImageTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private PubMgr mPubMgr = null;
    private PubMsgInfo mMsgInfo = null;
    private short mSizeType = 0;
    private int mRetries = 0;

    public DownloadImageTask(PubMgr pubMgr, PubMsgInfo msgInfo, short sizeType) {
        super(false);
        mPubMgr = pubMgr;
        mMsgInfo = msgInfo.clone();
        mSizeType = sizeType;

        setDownloadListener(this);
        setUrlAndPath(getUrl(), getFilePath());

        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.put(getRemoteUrl(), 1);
        }
    }

    @Override
    public void run() {
        String destFileName = getDestFilePath();
        final File destFile = new File(destFileName);

        // An already present file counts as success without any network work, and still clears the
        // URL's entry.
        if (destFile.exists()) {
            onDownloadSuccess();
        } else {
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                int status = DOWNLOAD_LIST.get(getRemoteUrl());
                if (status == 2) {
                    PubLog.error("DownloadImageTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                } else if (status == 3 && mRetries == 0) {
                    PubLog.error("DownloadImageTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                }
                // Claims the URL so that any other task reaching run for it meanwhile returns
                // early.
                DOWNLOAD_LIST.put(getRemoteUrl(), 2);
            }
            super.run();
        }
    }

    private String getUrl() {
        // Size type 2 uses content_reserve2, 3 uses content_reserve3, and any other value falls
        // back to content_reserve1. getFilePath follows the same mapping.
        String url = mMsgInfo.content_reserve1;
        if (mSizeType == 2) {
            url = mMsgInfo.content_reserve2;
        } else if (mSizeType == 3) {
            url = mMsgInfo.content_reserve3;
        }
        return url;
    }

    private String getFilePath() {
        String path = mMsgInfo.reserve_string1;
        if (mSizeType == 2) {
            path = mMsgInfo.reserve_string2;
        } else if (mSizeType == 3) {
            path = mMsgInfo.content;
        }
        return path;
    }

    @Override
    public void onDownloadPrepare() {
        mPubMgr.onDownloadPrepare(mMsgInfo);
    }

    @Override
    public void onDownloadProcess(int curLen, int totalLen) {
    }

    @Override
    public void onDownloadSuccess() {
        mPubMgr.onDownloadRes(14, mMsgInfo);

        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        // Up to three delayed reruns; the fourth failure reports 13 and drops the URL from
        // DOWNLOAD_LIST.
        if (mRetries <= 2) {
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                // Status 3 keeps new tasks for this URL out while this instance waits for its
                // rerun.
                DOWNLOAD_LIST.put(getRemoteUrl(), 3);
            }
        } else {
            mPubMgr.onDownloadRes(13, mMsgInfo);
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }

}
