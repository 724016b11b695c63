/*
 * Downloads the large image attached to a public-account message and reports progress, the final
 * result and retries back to PubMgr. The constructor registers the URL in the shared
 * DOWNLOAD_LIST. run finishes at once if the file already exists, and steps aside if another task
 * holds the URL. The listener callbacks then update or clear that entry. A failed attempt is rerun
 * on AsyncExecutor after getRetryDelay, up to three times, before the failure result is sent.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;

import java.io.File;

public class DownloadBigImageTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private PubMgr mPubMgr = null;
    private PubMsgInfo mMsgInfo = null;
    private short mType = 0;
    /**
     * Highest byte count reached by an earlier failed attempt; progress is not reported again
     * until a rerun gets at least this far.
     */
    private int mLastDownloadLen = 0;
    private int mCurLen = 0;
    /**
     * Number of progress reports sent so far. Each report raises the next threshold by 5 percent,
     * and the count is kept across retries.
     */
    private int mod = 0;
    private int mRetries = 0;

    public DownloadBigImageTask(PubMgr pubMgr, PubMsgInfo msgInfo, short type) {
        super(true);
        mPubMgr = pubMgr;
        mMsgInfo = msgInfo.clone();
        mType = type;

        setDownloadListener(this);
        setUrlAndPath(getUrl(), getFilePath());
        mCurLen = 0;
        mod = 0;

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
                // A status of 2 means another run is active, so this one exits. A status of 3
                // stops only a task that has never retried, which lets the rescheduled owner
                // continue.
                if (status == 2) {
                    PubLog.error("DownloadBigImageTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                } else if (status == 3 && mRetries == 0) {
                    PubLog.error("DownloadBigImageTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid + ", url=" + getRemoteUrl());
                    return;
                }
                DOWNLOAD_LIST.put(getRemoteUrl(), 2);
            }
            super.run();
        }
    }

    private String getUrl() {
        String url = mMsgInfo.content_reserve2;
        if (mType == 2) {
            url = mMsgInfo.content_reserve2;
        } else if (mType == 3) {
            url = mMsgInfo.content_reserve3;
        }
        return url;
    }

    private String getFilePath() {
        String path = mMsgInfo.reserve_string2;
        if (mType == 2) {
            path = mMsgInfo.reserve_string2;
        } else if (mType == 3) {
            path = mMsgInfo.content;
        }
        return path;
    }

    @Override
    public void onDownloadPrepare() {
    }

    @Override
    public void onDownloadProcess(int curLen, int totalLen) {
        mCurLen = curLen;
        if (mCurLen >= mLastDownloadLen) {
            int schedule = (int) ((long) mCurLen * 100 / totalLen);
            // 控制回调频次(5%)
            if (schedule >= (mod * 100 / 20)) {
                mPubMgr.getSDK().getListener().onDownloadSchedule(schedule,
                        4, mMsgInfo.msgUuid);
                mod++;
            }
        }
    }

    @Override
    public void onDownloadSuccess() {
        mPubMgr.onDownloadImageRes(14, mMsgInfo, mType);

        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        // Reruns while mRetries is 0, 1 or 2, so the fourth failure ends the task. The delay is
        // taken from the count before it is raised.
        if (mRetries <= 2) {
            if (mCurLen >= mLastDownloadLen)
            {
                mLastDownloadLen = mCurLen;
            }
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.put(getRemoteUrl(), 3);
            }
        } else {
            mLastDownloadLen = 0;
            mPubMgr.onDownloadImageRes(13, mMsgInfo, mType);

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }
}
