/*
 * Queues and runs file downloads for the IM manager, keyed by URL. A request either goes straight
 * to a worker or, after the network strategy approves it, into the static pending map; start()
 * then posts a DownloadServiceTask that picks the next pending request, records a DownloadInfo in
 * the static active map and posts an IDownloadTask. Status and progress come back by URL, and a
 * status of 3 or 4 removes the entry, reports a result code to IMMgr and calls start() again while
 * requests remain. With no network, start() reschedules itself each minute and fails requests
 * after MAX_RETRIES passes. setMgr must run before start or addRequest, which use mIMMgr.
 */
package com.sankuai.xm.im.download2;

import android.text.TextUtils;

import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.Utils;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.login.util.FileUtils;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadManager sInstance = null;

    /**
     * Set by setMgr; hasDownloadPermission lets a missing file inside this directory skip the
     * storage permission check.
     */
    private static String APP_STORAGE_DIR;     // app的存储路径

    private IMMgr mIMMgr = null;
    /**
     * Queued requests by URL; an entry stays here while it downloads and getNextDownloadRequest
     * skips URLs also present in mDownloadList.
     */
    private static ConcurrentHashMap<String, DownloadRequest> mDownloadRequestList = new ConcurrentHashMap<>();    // 存储需要下载的资源项
    /**
     * An entry here means a task was dispatched for that URL; it stays until removeRequest runs,
     * so the URL cannot be dispatched twice meanwhile.
     */
    private static final ConcurrentHashMap<String, DownloadInfo> mDownloadList = new ConcurrentHashMap<>();   // 当前正在下载的项

    // 服务重试次数
    private static final int MAX_RETRIES = 3;
    // 网络中断时, 休眠1分钟
    private static final int NET_NONE_TIMER_INTERVAL = 1 * 60 * 1000;
    // 上次休眠时间
    private long mLastSleepTs = 0;

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Both maps are static, so they are cleared here; the next getInstance builds an instance with
     * no IMMgr, so setMgr is needed again.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            synchronized (DownloadManager.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    public void release() {
        IMLog.log("IMDownloadService.release.");
        mDownloadRequestList.clear();
        mDownloadList.clear();
    }

    public void setMgr(IMMgr mIMMgr) {
        this.mIMMgr = mIMMgr;
        if (mIMMgr != null) {
            APP_STORAGE_DIR = FileUtils.getDefaultStorageDir(mIMMgr.getSDK().getContext());
        }
    }

    public void start() {
        if (!mDownloadRequestList.isEmpty()) {
            long currentTs = System.currentTimeMillis();
            // 网络类型0: 无网络
            if (mIMMgr.getNetType() == 0) {
                // Throttles the no-network pass: with the first pass at time T, a call at T+30000
                // does nothing because 30000 is not above 60000. Each pass adds one retry, so a
                // waiting request fails on the third pass (retries 3 >= 3).
                if (mLastSleepTs == 0 || currentTs - mLastSleepTs > NET_NONE_TIMER_INTERVAL) {
                    mLastSleepTs = currentTs;
                    onNetNone();
                    // Goes through getInstance, so after releaseInstance the delayed retry acts on
                    // a fresh instance.
                    ProtoLPWorker.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.getInstance().start();
                        }
                    }, NET_NONE_TIMER_INTERVAL);
                }
            } else {
                // Reset so that the next loss of network runs onNetNone at once instead of waiting
                // out an old interval.
                mLastSleepTs = 0;
                if (!isMaxCount()) {
                    // One task per call; further tasks start as each download finishes and
                    // onDownloadFinished calls start() again.
                    ProtoLPWorker.getInstance().post(new DownloadServiceTask());
                }
            }
        }
    }

    /**
     * Runs either the request it was built with (immediate path from addRequest) or, when built
     * empty by start(), the next queued request chosen by the strategy.
     */
    public class DownloadServiceTask implements Runnable {
        private DownloadRequest req;

        public DownloadServiceTask() {
        }

        public DownloadServiceTask(DownloadRequest request) {
            this.req = request;
        }

        @Override
        public void run() {
            if (req == null) {
                req = getNextDownloadRequest();
            }
            if (req == null) {
                return;
            }
            // An empty URL is reported as result 13 without entering the active map.
            if (TextUtils.isEmpty(req.downloadUrl)) {
                IMLog.error("DownloadManager.DownloadServiceTask, url is null");
                mIMMgr.onDownloadFinish(13, req.downloadUrl, req.downloadPath);
                return;
            }
            // Cheap early exit; the putIfAbsent below is what stops two concurrent tasks from both
            // dispatching the same URL.
            if (mDownloadList.containsKey(req.downloadUrl)) {
                // 已经在下载列表中
                return;
            }

            DownloadInfo downloadItem = new DownloadInfo();
            downloadItem.isNeedNotifyProcess = true;
            downloadItem.downloadUrl = req.downloadUrl;
            // Without a given path the file goes to the IM folder under the MD5 of the URL, so the
            // same URL always maps to the same file.
            downloadItem.filePath = TextUtils.isEmpty(req.downloadPath)
                    ? (mIMMgr.getIMFolder() + getCacheFileName(req.downloadUrl))
                    : req.downloadPath;
            downloadItem.downloadToken = req.downloadToken;
            downloadItem.isAddQueue = req.isAddQueue;

            if (mDownloadList.putIfAbsent(req.downloadUrl, downloadItem) != null) {
                return;
            }
            // 发送下载任务
            AsyncExecutor.getInstance().post(new IDownloadTask(downloadItem.downloadUrl, downloadItem.filePath, downloadItem.downloadToken));
            IMLog.log("DownloadManager.DownloadServiceTask, request.isAddQueue=" + req.isAddQueue + " url = " + req.downloadUrl
                    + ",path = " + downloadItem.filePath + ",sstmap = " + req.stamp);
        }
    }

    /**
     * 添加一项待下载资源 (isAddQueue控制是否添加到队列中, 否则立即下载)
     */
    public synchronized void addRequest(DownloadRequest request) {
        if (request == null) {
            return;
        }
        // Immediate requests skip the strategy and the queue; since isAddQueue is false, finishing
        // them leaves mDownloadRequestList untouched.
        if (!request.isAddQueue) {
            DownloadServiceTask downloadServiceTask = new DownloadServiceTask(request);
            AsyncExecutor.getInstance().post(downloadServiceTask);
            IMLog.log("DownloadManager.addRequest, request.isAddQueue=" + request.isAddQueue + " url = " + request.downloadUrl
                    + "sstmap = " + request.stamp);
            return;
        }
        // Queuing does not call start(), so an approved request waits until something calls
        // start().
        boolean need = getStrategy(mIMMgr.getNetType()).needDownload(request);
        if (need) {
            // 添加到需要下载队列中
            add(request);
        }
    }

    /**
     * 删除一项下载资源
     * downloadUrl 下载文件的url
     * isFromRequests 是否从请求队列中删除
     */
    public synchronized void removeRequest(String downloadUrl, boolean isFromRequests) {
        // 从正在下载列表中删除
        mDownloadList.remove(downloadUrl);
        // updateDownloadStatus passes item.isAddQueue here, so only queued downloads are dropped
        // from the pending map.
        if (isFromRequests) {
            mDownloadRequestList.remove(downloadUrl);
        }
    }

    /**
     * An active download is only flagged, and the flag is read via checkDownloadIsCancel; a
     * request still waiting is removed and reported cancelled at once.
     */
    public synchronized void cancelRequest(String downloadUrl){
        if (mDownloadList.containsKey(downloadUrl)){
            DownloadInfo item = mDownloadList.get(downloadUrl);
            item.isCancel = true;
        }else if (mDownloadRequestList.containsKey(downloadUrl))
        {
            DownloadRequest request = mDownloadRequestList.get(downloadUrl);
            // The request is read before removal so its path can still be reported.
            removeRequest(downloadUrl , true);
            onDownloadCancel(downloadUrl , request.downloadPath);
        }
    }

    public boolean checkDownloadIsCancel(String downloadUrl){
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(downloadUrl)) {
                DownloadInfo item = mDownloadList.get(downloadUrl);
                return item.isCancel;
            }
            return false;
        }
    }

    /**
     * 更新下载状态
     */
    public void updateDownloadStatus(String url, int status) {
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(url)) {
                DownloadInfo item = mDownloadList.get(url);
                item.status = status;
                // Status 3 or 4 ends the download.
                if (item.status == 3
                        || item.status == 4) {
                    // 删除下载项
                    removeRequest(item.downloadUrl, item.isAddQueue);
                    onDownloadFinished(item.status, item.filePath, item.downloadUrl);
                }
            }
        }
    }

    /**
     * 更新下载进度
     */
    public void updateDownloadProgress(String url, int percent) {
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(url)) {
                DownloadInfo item = mDownloadList.get(url);
                // Progress for a URL not in the active map is dropped.
                item.schedule = percent;
                onDownloadProgress(url, percent);
            }
        }
    }

    public void onDownloadProgress(String url, int percent) {
        mIMMgr.getSDK().getListener().onDownloadProgress(percent, url);
    }

    /**
     * Maps status to a result: 4 gives 15; otherwise 14 if a file exists at path, else 13, so
     * status 3 with the file missing gives 13.
     */
    public void onDownloadFinished(int status, String path, String downloadUrl) {
        File dest = new File(path);
        if (status == 4) {
            mIMMgr.onDownloadFinish(15, downloadUrl, path);
        } else if (dest.exists()) {
            mIMMgr.onDownloadFinish(14, downloadUrl, path);
        } else {
            mIMMgr.onDownloadFinish(13, downloadUrl, path);
        }

        // 开启下一个下载
        if (!mDownloadRequestList.isEmpty()) {
            start();
        }
    }

    public void onDownloadCancel(String downloadUrl ,String path){
        // Same code 15 as status 4 in onDownloadFinished.
        mIMMgr.onDownloadFinish(15, downloadUrl, path);

        // 开启下一个下载
        if (!mDownloadRequestList.isEmpty()) {
            start();
        }
    }

    public boolean isKickedOrLogOff() {
        return mIMMgr.isKickedOrLogOff();
    }

    /**
     * An existing file counts by its writability; a missing one is allowed inside APP_STORAGE_DIR,
     * or elsewhere only with storage permission.
     */
    public boolean hasDownloadPermission(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.canWrite();
        } else {
            if (!path.contains(APP_STORAGE_DIR) && !Utils.checkSelfStoragePermission(mIMMgr.getSDK().getContext())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 添加一个下载请求（保证了只有一个）
     */
    private void add(DownloadRequest request) {
        // A duplicate URL keeps the original object, with its retries, path and token, and only
        // takes the new priority, msgInfo and stamp.
        if (mDownloadRequestList.containsKey(request.downloadUrl)) {  // 已存在该请求
            DownloadRequest origin = mDownloadRequestList.get(request.downloadUrl);
            origin.priority = request.priority;
            origin.msgInfo = request.msgInfo;
            origin.stamp = request.stamp;
        } else {
            mDownloadRequestList.put(request.downloadUrl, request);
        }
    }

    private IDownloadStrategy getStrategy(int netType) {
        // Net types -1, 2, 3 and 4 use the XG strategy; every other value, including 0, uses the
        // WIFI strategy.
        switch (netType) {
            case -1:
            case 2:
            case 3:
            case 4:
                return XGDownloadStrategy.getInstance();
            default:
                return WIFIDownloadStrategy.getInstance();
        }
    }

    /**
     * 获取缓存文件名称. 不带任何后缀
     */
    private String getCacheFileName(String url) {
        String name = HashUtils.MD5(url);
        // Falls back to the decimal hashCode of the URL when MD5 returns an empty name.
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }

    /**
     * 无网络状态时, 对未在下载的请求累计重试次数, 达到上限后按失败通知并删除请求.
     */
    private void onNetNone() {
        // ConcurrentHashMap iteration allows removing entries inside this loop.
        for (Map.Entry<String, DownloadRequest> entry : mDownloadRequestList.entrySet()) {
            // Requests that already have an active entry do not use up retries.
            if (!isDownloading(entry.getKey())) {
                DownloadRequest item = entry.getValue();
                // 判断重试次数
                item.retries++;
                if (item.retries >= MAX_RETRIES) {
                    try {
                        IMLog.log("DownloadManager.onNetNone, msgid=" + (item.msgInfo == null ? null : item.msgInfo.msgUuid) + ", url = " + entry.getKey());
                        onDownloadTimeOut(entry.getValue());
                        // 删除请求
                        mDownloadRequestList.remove(entry.getKey());
                    } catch (Exception e) {
                        IMLog.error("IMDownloadService.onNetNone, exception=" + e.getMessage());
                    }
                }
            }
        }
    }

    private void onDownloadTimeOut(DownloadRequest downloadRequest) {
        if (downloadRequest == null || TextUtils.isEmpty(downloadRequest.downloadUrl)) {
            return;
        }
        // The path is null because a timed-out request never had a file assigned here.
        mIMMgr.onDownloadFinish(13, downloadRequest.downloadUrl, null);
    }

    /**
     * 从DownloadRequestList里面获取下一个需要下载的项(由当前网络的下载策略选取)
     */
    private DownloadRequest getNextDownloadRequest() {
        if (mDownloadRequestList == null || mDownloadRequestList.isEmpty()) {
            return null;
        }
        List<DownloadRequest> list = new ArrayList<>();
        for (Map.Entry<String, DownloadRequest> entry : mDownloadRequestList.entrySet()) {
            DownloadRequest item = entry.getValue();
            // Only waiting requests are offered to the strategy, which chooses by its own rules.
            if (item != null && !TextUtils.isEmpty(entry.getKey()) && !isDownloading(entry.getKey())) {
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return null;
        } else {
            return getStrategy(mIMMgr.getNetType()).getNextDownloadItem(list);
        }
    }

    // 是否正在下载(还在正在下载队列中)
    private boolean isDownloading(String downloadUrl) {
        return !TextUtils.isEmpty(downloadUrl) && mDownloadList.containsKey(downloadUrl);
    }

    /**
     * 是否正在下载的任务数已达到上限
     */
    private boolean isMaxCount() {
        int runningCount = 0;
        for (Map.Entry<String, DownloadInfo> entry : mDownloadList.entrySet()) {
            DownloadInfo item = entry.getValue();
            // Only status 2 entries count toward the strategy's concurrency limit.
            if (item.status == 2) {
                runningCount += 1;
            }
        }
        return runningCount >= getStrategy(mIMMgr.getNetType()).getMaxConcurrentCount();
    }
}
