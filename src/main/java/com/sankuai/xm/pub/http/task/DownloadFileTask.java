/*
 * Downloads a file attachment of a public-account message using the same DOWNLOAD_LIST guard and
 * retry scheme as the other download tasks. This one also forwards the prepare step and throttled
 * progress to PubMgr and its SDK listener. The end result goes to PubMgr.onDownloadRes: 14 on
 * success, 13 after the retries run out.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;

import java.io.File;

public class DownloadFileTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private PubMgr mPubMgr = null;
    private PubMsgInfo mMsgInfo = null;
    private int mLastDownloadLen = 0;
    private int mCurLen = 0;
    private int mod = 0;
    private int mRetries = 0;

    public DownloadFileTask(PubMgr pubMgr, PubMsgInfo msgInfo) {
        super(true);
        mPubMgr = pubMgr;
        mMsgInfo = msgInfo.clone();

        setDownloadListener(this);
        // The URL comes from content_reserve3 and the local path from content.
        setUrlAndPath(mMsgInfo.content_reserve3, mMsgInfo.content);
        mCurLen = 0;
        mod = 0;

        // Only an absent URL is marked 1, so a new task never overwrites the status of a task
        // already downloading it.
        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.put(getRemoteUrl(), 1);
        }
    }

    @Override
    public void run() {
        String destFileName = getDestFilePath();
        final File destFile = new File(destFileName);

        if (destFile.exists()) {
            onDownloadSuccess();
        } else {
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                int status = DOWNLOAD_LIST.get(getRemoteUrl());
                if (status == 2) {
                    PubLog.error("DownloadVoiceMailTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                } else if (status == 3 && mRetries == 0) {
                    PubLog.error("DownloadVoiceMailTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                }
                DOWNLOAD_LIST.put(getRemoteUrl(), 2);
            }
            super.run();
        }
    }

    @Override
    public void onDownloadPrepare() {
        mPubMgr.onDownloadPrepare(mMsgInfo);
    }

    @Override
    public void onDownloadProcess(int curLen, int totalLen) {
        mCurLen = curLen;
        if (mCurLen >= mLastDownloadLen) {
            // Widened to long so that curLen times 100 cannot overflow int for files larger than
            // about 21 MB (2147483647 / 100 bytes).
            int schedule = (int) ((long) mCurLen * 100 / totalLen);
            // 控制回调频次(5%)
            if (schedule >= (mod * 100 / 20)) {
                mPubMgr.getSDK().getListener().onDownloadSchedule(schedule,
                        8, mMsgInfo.msgUuid);
                mod++;
            }
        }
    }

    @Override
    public void onDownloadSuccess() {
        mPubMgr.onDownloadRes(14, mMsgInfo);

        // Clearing the entry lets a later task for the same URL start fresh instead of being
        // treated as a duplicate.
        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        if (mRetries <= 2) {
            // Keeps the furthest point reached, so a rerun that restarts from zero stays silent
            // until it passes it.
            if (mCurLen >= mLastDownloadLen) {
                mLastDownloadLen = mCurLen;
            }
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.put(getRemoteUrl(), 3);
            }
        } else {
            // Reset before the failure report, once four attempts have failed.
            mLastDownloadLen = 0;
            mPubMgr.onDownloadRes(13, mMsgInfo);

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }

}
