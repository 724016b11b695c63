/*
 * Downloads a file message's attachment from content_reserve3 to the path in content, reporting
 * progress and retrying up to three times. run returns at once with success if the file exists,
 * and backs off when DOWNLOAD_LIST shows another task for the URL is active. Otherwise it marks
 * the URL DOWNLOADING and runs the base download. IMMgr gets a prepare notice, progress through
 * the SDK listener with 8, and a final onDownloadRes with 14 or 13.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;

/**
 * 下载文件的task
 */
public class DownloadFileTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private IMMgr mImMgr = null;
    private MsgInfo mMsgInfo = null;

    // 以下是下载重试相关
    private int mLastDownloadLen = 0;// 上次下载的缓冲区偏移量
    private int mCurLen = 0;// 当前下载的缓冲区偏移量
    private int mod = 0;// 记录上次返回的百分比等级
    private int mRetries = 0;// 相同下载请求重试的次数

    /**
     * 構造函數
     *
     * @param imMgr       IMMgr實例
     * @param messageInfo 消息實例
     */
    public DownloadFileTask(IMMgr imMgr, MsgInfo messageInfo) {
        super(true);
        mImMgr = imMgr;
        mMsgInfo = messageInfo.clone();
        setDownloadListener(this);
        setUrlAndPath(mMsgInfo.content_reserve3, mMsgInfo.content);
        mCurLen = 0;
        mod = 0;

        if (!DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.put(getRemoteUrl(), DOWNLOAD);
        }
    }

    @Override
    public void run() {
        boolean result = new File(getDestFilePath()).exists();
        if (result) {
            // An existing file counts as downloaded: no request is made and the URL entry is
            // cleared.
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
        mCurLen = offset;
        if (mCurLen >= mLastDownloadLen) {
            int index = (int) ((long) offset * 100 / contentLength);
            // mod is never reset between attempts, so a retry does not repeat the early percentage
            // steps.
            if (index >= mod * 100 / 20) {
                mImMgr.getSDK().getListener().onDownloadSchedule(index, 8, mMsgInfo.msgUuid);
                mod++;
            }
        }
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
        // mRetries values 0, 1 and 2 each schedule another run after 10, 20 and 30 seconds. The
        // fourth failure reports 13 and clears the URL.
        if (mRetries <= 2) {

            // Records the furthest offset reached so far, which onDownloadProcess uses to hide
            // progress that a restarted attempt has already shown.
            if (mCurLen >= mLastDownloadLen) {
                mLastDownloadLen = mCurLen;
            }

            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                // REDOWNLOAD keeps new tasks for this URL from starting while the retry waits.
                DOWNLOAD_LIST.put(getRemoteUrl(), REDOWNLOAD);
            }
        } else {
            mLastDownloadLen = 0;
            mImMgr.onDownloadRes(13, mMsgInfo);
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }
}
