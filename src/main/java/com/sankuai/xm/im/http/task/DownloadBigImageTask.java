/*
 * Downloads one image of a message, picked by a size type, with progress reporting and up to three
 * delayed retries. The task is its own listener. run skips the network when the file already
 * exists, and backs off when another task holds the same URL in DOWNLOAD_LIST. The final outcome
 * goes to IMMgr.onDownloadImageRes with 14 on success or 13 after the last failed retry. A retry
 * reposts this same instance, so mRetries, mod and the offsets carry over between attempts.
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
public class DownloadBigImageTask extends DownloadBaseTask implements DownloadBaseTask.DownloadListener {

    private IMMgr mIMMgr = null;
    private MsgInfo mMsgInfo = null;
    private short mType = 0;

    // 以下是下载重试相关
    private int mLastDownloadLen = 0;// 上次下载的缓冲区偏移量
    private int mCurLen = 0;// 当前下载的缓冲区偏移量
    private int mod = 0;// 记录上次返回的百分比等级
    private int mRetries = 0;// 相同下载请求重试的次数

    /**
     * 構造函數
     *
     * @param imMgr       IMMgr實例
     * @param messageInfo 消息实例
     */
    public DownloadBigImageTask(IMMgr imMgr, MsgInfo messageInfo, short type) {
        super(true);
        mIMMgr = imMgr;
        mMsgInfo = messageInfo.clone();
        this.mType = type;

        setDownloadListener(this);
        setUrlAndPath(getUrl(), getFilePath());
        mCurLen = 0;
        mod = 0;

        // The URL is registered only if absent, so a task created while another holds DOWNLOADING
        // or REDOWNLOAD leaves that state alone.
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
                    IMLog.error("DownloadBigImageTask.run, duplicate task, uuid=" + mMsgInfo.msgUuid + ", url="
                            + getRemoteUrl());
                    return;
                } else if (curstate == REDOWNLOAD && mRetries == 0) {
                    IMLog.error("DownloadBigImageTask.run, duplicate task in retry, uuid=" + mMsgInfo.msgUuid
                            + ", url=" + getRemoteUrl());
                    return;
                }

                // An entry that is missing, for example one removed by another task's success, is
                // not re-added, but the download still runs.
                DOWNLOAD_LIST.put(getRemoteUrl(), DOWNLOADING);
            }
            super.run();
        }
    }

    /**
     * Unlike the other download tasks, this one sends no prepare notice to IMMgr.
     */
    @Override
    public void onDownloadPrepare() {
    }

    @Override
    public void onDownloadProcess(int offset, int contentLength) {
        mCurLen = offset;
        // Each attempt restarts from zero, so offsets below the furthest point reached before a
        // failure are not reported again.
        if (mCurLen >= mLastDownloadLen) {
            int index = (int) ((long) offset * 100 / contentLength);
            // A report fires when index reaches mod*5. With contentLength 1000, offset 120 gives
            // index 12, which passes threshold 0 and makes mod 1, so the next report needs index 5
            // or more.
            if (index >= mod * 100 / 20) {
                mIMMgr.getSDK().getListener().onDownloadSchedule(index, 4, mMsgInfo.msgUuid);
                mod++;
            }
        }
    }

    /**
     * Type 3 uses content_reserve3 and content; every other type uses content_reserve2 and
     * reserve_string2.
     */
    private String getUrl() {
        String uri = mMsgInfo.content_reserve2;
        if (mType == 2) {
            uri = mMsgInfo.content_reserve2;
        } else if (mType == 3) {
            uri = mMsgInfo.content_reserve3;
        }
        return uri;
    }

    private String getFilePath() {
        String destFile = mMsgInfo.reserve_string2;
        if (mType == 2) {
            destFile = mMsgInfo.reserve_string2;
        } else if (mType == 3) {
            destFile = mMsgInfo.content;
        }
        return destFile;
    }

    @Override
    public void onDownloadSuccess() {
        mIMMgr.onDownloadImageRes(14, mMsgInfo, mType);
        if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
            DOWNLOAD_LIST.remove(getRemoteUrl());
        }
    }

    @Override
    public void onDownloadFailure() {
        if (mRetries <= 2) {
            if (mCurLen >= mLastDownloadLen) {
                mLastDownloadLen = mCurLen;
            }
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
            mRetries++;
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.put(getRemoteUrl(), REDOWNLOAD);
            }
        } else {
            mLastDownloadLen = 0;
            mIMMgr.onDownloadImageRes(13, mMsgInfo, mType);
            if (DOWNLOAD_LIST.containsKey(getRemoteUrl())) {
                DOWNLOAD_LIST.remove(getRemoteUrl());
            }
        }
    }
}
