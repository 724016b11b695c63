/*
 * Downloads a voice mail from content_reserve1 to the path in content. It follows the shared
 * pattern: a DOWNLOAD_LIST entry per URL stops duplicate runs, an existing file ends in success at
 * once, and failures are retried with a delay before PubMgr hears the result. No progress is
 * reported.
 */
package com.sankuai.xm.pub.http.task;

import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;

import java.io.File;

public class DownloadVoiceMailTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private PubMgr mPubMgr = null;
    private PubMsgInfo mMsgInfo = null;
    private int mRetries = 0;

    public DownloadVoiceMailTask(PubMgr pubMgr, PubMsgInfo msgInfo) {
        super(false);
        mPubMgr = pubMgr;
        mMsgInfo = msgInfo.clone();

        setDownloadListener(this);
        setUrlAndPath(msgInfo.content_reserve1, msgInfo.content);
        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl()))
        {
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
                // Status 2 always stops this run. Status 3 stops it only when mRetries is 0, so
                // the instance that scheduled the retry can proceed. A URL with no entry is
                // downloaded without being marked.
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
    }

    @Override
    public void onDownloadSuccess() {
        // Reports 14 and frees the URL for later tasks.
        mPubMgr.onDownloadRes(14, mMsgInfo);
        if (DOWNLOAD_LIST.containsKey(getRemoteUrl()))
        {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        if (mRetries <= 2) {
            // The delay uses the retry count before it is raised, so the three reruns get
            // getRetryDelay(0), (1) and (2).
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;

            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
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
