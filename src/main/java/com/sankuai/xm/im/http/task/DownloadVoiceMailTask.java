/*
 * Downloads a voice message's audio from content_reserve1 to the path in content, with no progress
 * reporting. Like the other download tasks, it guards the URL through DOWNLOAD_LIST and treats an
 * existing file as done. It retries three times, at 10, 20 and 30 seconds, before reporting 13 to
 * IMMgr.onDownloadRes; success reports 14.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;

/**
 * 下载语音文件的task
 */
public class DownloadVoiceMailTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private IMMgr mImMgr = null;
    private MsgInfo mMsgInfo = null;

    // 以下是下载重试相关
    private int mRetries = 0;// 相同下载请求重试的次数

    /**
     * 構造函數
     *
     * @param imMgr               IMMgr實例
     * @param vMessageInfo        语音消息
     */
    public DownloadVoiceMailTask(IMMgr imMgr, MsgInfo vMessageInfo) {
        super(false);
        mImMgr = imMgr;
        mMsgInfo = vMessageInfo.clone();
        // URL and path are read from the message passed in, while the callbacks report the stored
        // clone.
        setUrlAndPath(vMessageInfo.content_reserve1, vMessageInfo.content);
        setDownloadListener(this);
        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.put(getRemoteUrl(), DOWNLOAD);
        }
    }

    @Override
    public void run() {
        boolean result = new File(getDestFilePath()).exists();
        if (result) {
            // A file already present short-circuits to success without touching the network.
            onDownloadSuccess();
        } else {
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                int curstate = DOWNLOAD_LIST.get(getRemoteUrl());
                if (curstate == DOWNLOADING) {
                    IMLog.error("DownloadVoiceMailTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url="
                            + getRemoteUrl());
                    return;
                } else if (curstate == REDOWNLOAD && mRetries == 0) {
                    IMLog.error("DownloadVoiceMailTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid
                            + ", url=" + getRemoteUrl());
                    return;
                }

                // Marking the URL DOWNLOADING here makes other tasks for it return early until
                // this attempt ends.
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

    @Override
    public void onDownloadSuccess() {
        mImMgr.onDownloadRes(14, mMsgInfo);
        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        if (mRetries <= 2) {
            // This reposts the same instance, so the next run sees mRetries above 0 and passes the
            // REDOWNLOAD check.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.put(getRemoteUrl(), REDOWNLOAD);
            }
        } else {
            mImMgr.onDownloadRes(13, mMsgInfo);
            // The entry is cleared after the final failure so a fresh task can try again.
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }
}
