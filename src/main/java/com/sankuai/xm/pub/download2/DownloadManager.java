/*
 * Queues and runs file downloads, keyed by URL, for one shared manager. A request either runs at
 * once or waits in mDownloadRequestList, depending on isAddQueue, and a strategy chosen by net
 * type decides which requests are kept. start posts a DownloadServiceTask that takes one waiting
 * request, records it in mDownloadList and posts an IDownloadTask. Status and progress come back
 * through updateDownloadStatus and updateDownloadProgress, and a finished or cancelled download
 * reports to PubMgr and calls start again. setMgr must run before methods that read mPubMgr, such
 * as start with requests waiting, addRequest and the listener callbacks.
 */
package com.sankuai.xm.pub.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.Utils;
import com.sankuai.xm.login.util.FileUtils;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_RETRIES = 3;
    private static final int NET_NONE_TIMER_INTERVAL = 60000;
    /**
     * Set by setMgr; hasDownloadPermission accepts any not-yet-existing path that contains it.
     */
    private static String APP_STORAGE_DIR;
    private static volatile DownloadManager sInstance = null;
    /**
     * Waiting requests keyed by download URL. A queued URL stays here while its download runs and
     * leaves only when it finishes, is cancelled or times out in onNetNone.
     */
    private static ConcurrentHashMap<String, DownloadRequest> mDownloadRequestList = new ConcurrentHashMap();
    /**
     * Started downloads keyed by URL, holding status, progress and the cancel flag; being present
     * here is what isDownloading treats as running.
     */
    private static final ConcurrentHashMap<String, DownloadInfo> mDownloadList = new ConcurrentHashMap<>();
    private PubMgr mPubMgr = null;
    /**
     * Time start last entered the net type 0 wait path; 0 means not waiting.
     */
    private long mLastSleepTs = 0;

    public static DownloadManager getInstance() {
        // When a replacement is registered on changeQuickRedirect for this method, PatchProxy runs
        // it and the body is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7220, new Class[0], DownloadManager.class)) {
            return (DownloadManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7220, new Class[0], DownloadManager.class);
        }
        // Double-checked lazy creation; sInstance is volatile so a second thread sees the instance
        // only after it is fully built.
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
     * Clears both maps through release and drops the instance, so the next getInstance builds a
     * manager without a PubMgr until setMgr is called again.
     */
    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7221, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7221, new Class[0], Void.TYPE);
        } else if (sInstance != null) {
            synchronized (DownloadManager.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Both maps are static, so this forgets every waiting and running entry. Downloads already
     * posted are not stopped, but their later status and progress updates find no entry and are
     * ignored.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7222, new Class[0], Void.TYPE);
            return;
        }
        PubLog.log("IMDownloadService.release.");
        mDownloadRequestList.clear();
        mDownloadList.clear();
    }

    /**
     * A null manager is stored as is and leaves APP_STORAGE_DIR unchanged.
     */
    public void setMgr(PubMgr imMgr) {
        if (PatchProxy.isSupport(new Object[]{imMgr}, this, changeQuickRedirect, false, 7223, new Class[]{PubMgr.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imMgr}, this, changeQuickRedirect, false, 7223, new Class[]{PubMgr.class}, Void.TYPE);
            return;
        }
        this.mPubMgr = imMgr;
        if (this.mPubMgr != null) {
            APP_STORAGE_DIR = FileUtils.getDefaultStorageDir(imMgr.getSDK().getContext());
        }
    }

    /**
     * Does nothing when no request is waiting. Otherwise it either takes the wait path for net
     * type 0 or posts one DownloadServiceTask, provided fewer downloads have status 2 than the
     * strategy allows.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0], Void.TYPE);
        } else if (!mDownloadRequestList.isEmpty()) {
            long currentTs = System.currentTimeMillis();
            if (this.mPubMgr.getNetType() == 0) {
                // Without network, re-check at most once per interval
                if (this.mLastSleepTs == 0 || currentTs - this.mLastSleepTs > 60000) {
                    this.mLastSleepTs = currentTs;
                    onNetNone();
                    // Example: a call at t=0 runs onNetNone and schedules another start; a call at
                    // t=30000 returns at once because 30000 is not above 60000.
                    ProtoLPWorker.getInstance().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], Void.TYPE);
                            } else {
                                DownloadManager.getInstance().start();
                            }
                        }
                    }, 60000);
                    return;
                }
                return;
            }
            // Any other net type ends the wait, so the next time net type 0 is seen, onNetNone
            // runs at once.
            this.mLastSleepTs = 0;
            // Only one task is posted per call, so each finished or cancelled download starts at
            // most one more through start.
            if (!isMaxCount()) {
                ProtoLPWorker.getInstance().post(new DownloadServiceTask());
            }
        }
    }

    /**
     * Requests with isAddQueue false skip the queue and the strategy check and run at once on
     * AsyncExecutor. Queued requests are stored only if the strategy for the current net type
     * accepts them, and they wait until something calls start.
     */
    public synchronized void addRequest(DownloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 7225, new Class[]{DownloadRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 7225, new Class[]{DownloadRequest.class}, Void.TYPE);
        } else if (request != null) {
            if (!request.isAddQueue) {
                AsyncExecutor.getInstance().post(new DownloadServiceTask(request));
            } else if (getStrategy(this.mPubMgr.getNetType()).needDownload(request)) {
                add(request);
            }
        }
    }

    /**
     * The waiting entry is dropped only for queued requests, since an immediate request never
     * entered mDownloadRequestList.
     */
    public synchronized void removeRequest(String url, boolean isAddQueue) {
        if (PatchProxy.isSupport(new Object[]{url, Byte.valueOf(isAddQueue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7226, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Byte.valueOf(isAddQueue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7226, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            mDownloadList.remove(url);
            if (isAddQueue) {
                mDownloadRequestList.remove(url);
            }
        }
    }

    /**
     * A running download is only marked isCancel, so checkDownloadIsCancel returns true for it. A
     * request still waiting is removed and reported as cancelled at once, and an unknown URL is
     * ignored.
     */
    public synchronized void cancelRequest(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7227, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7227, new Class[]{String.class}, Void.TYPE);
        } else if (mDownloadList.containsKey(url)) {
            DownloadInfo item = mDownloadList.get(url);
            item.isCancel = true;
        } else if (mDownloadRequestList.containsKey(url)) {
            DownloadRequest request = mDownloadRequestList.get(url);
            // The request was read before removal so its downloadPath can still be reported.
            removeRequest(url, true);
            onDownloadCancel(url, request.downloadPath);
        }
    }

    /**
     * False for any URL that is not running, including one still waiting in the queue.
     */
    public boolean checkDownloadIsCancel(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7228, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7228, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(url)) {
                DownloadInfo item = mDownloadList.get(url);
                return item.isCancel;
            }
            return false;
        }
    }

    /**
     * Reports for URLs missing from mDownloadList, for example after release cleared it, are
     * dropped.
     */
    public void updateDownloadStatus(String url, int status) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(status)}, this, changeQuickRedirect, false, 7229, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(status)}, this, changeQuickRedirect, false, 7229, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(url)) {
                DownloadInfo item = mDownloadList.get(url);
                item.status = status;
                // Statuses 3 and 4 end the download: the entry is removed, then the listener is
                // told and the next download starts. Other statuses are only stored.
                if (item.status == 3 || item.status == 4) {
                    // Removal comes first so the isEmpty check and start inside onDownloadFinished
                    // already see this URL gone from both maps.
                    removeRequest(item.downloadUrl, item.isAddQueue);
                    onDownloadFinished(item.status, item.filePath, item.downloadUrl);
                }
            }
        }
    }

    /**
     * Progress is stored as schedule and forwarded to the listener only for URLs still in
     * mDownloadList.
     */
    public void updateDownloadProgress(String url, int progress) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(progress)}, this, changeQuickRedirect, false, 7230, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(progress)}, this, changeQuickRedirect, false, 7230, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (mDownloadList) {
            if (mDownloadList.containsKey(url)) {
                DownloadInfo item = mDownloadList.get(url);
                item.schedule = progress;
                onDownloadProgress(url, progress);
            }
        }
    }

    public void onDownloadProgress(String url, int schedule) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(schedule)}, this, changeQuickRedirect, false, 7231, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(schedule)}, this, changeQuickRedirect, false, 7231, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.mPubMgr.getSDK().getListener().onDownloadProgress(schedule, url);
        }
    }

    /**
     * Maps the outcome to a PubMgr code: status 4 gives 15, otherwise 14 when a file exists at
     * path and 13 when none does. Example: status 3 with the file written gives 14, and status 3
     * with nothing at path gives 13. It then calls start if any request is still waiting.
     */
    public void onDownloadFinished(int status, String path, String url) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(status), path, url}, this, changeQuickRedirect, false, 7232, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status), path, url}, this, changeQuickRedirect, false, 7232, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        File file = new File(path);
        if (status == 4) {
            this.mPubMgr.onDownloadFinish(15, url, path);
        } else if (file.exists()) {
            this.mPubMgr.onDownloadFinish(14, url, path);
        } else {
            this.mPubMgr.onDownloadFinish(13, url, path);
        }
        if (!mDownloadRequestList.isEmpty()) {
            start();
        }
    }

    public void onDownloadCancel(String url, String path) {
        if (PatchProxy.isSupport(new Object[]{url, path}, this, changeQuickRedirect, false, 7233, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, path}, this, changeQuickRedirect, false, 7233, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Uses the same code 15 that onDownloadFinished uses for status 4.
        this.mPubMgr.onDownloadFinish(15, url, path);
        if (!mDownloadRequestList.isEmpty()) {
            start();
        }
    }

    public boolean isKickedOrLogOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mPubMgr.isKickedOrLogOff();
    }

    /**
     * An existing file must be writable. For a path not yet created, one containing
     * APP_STORAGE_DIR is accepted without a check, and any other path needs the storage permission
     * from Utils.checkSelfStoragePermission.
     */
    public boolean hasDownloadPermission(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 7235, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 7235, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.canWrite();
        }
        if (path.contains(APP_STORAGE_DIR) || Utils.checkSelfStoragePermission(this.mPubMgr.getSDK().getContext())) {
            return true;
        }
        return false;
    }

    /**
     * A second request for a waiting URL adds no entry; it copies priority, msgInfo and stamp into
     * the existing request, which keeps its retries, path and isAddQueue.
     */
    private void add(DownloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 7236, new Class[]{DownloadRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 7236, new Class[]{DownloadRequest.class}, Void.TYPE);
        } else if (mDownloadRequestList.containsKey(request.downloadUrl)) {
            DownloadRequest oldReq = mDownloadRequestList.get(request.downloadUrl);
            oldReq.priority = request.priority;
            oldReq.msgInfo = request.msgInfo;
            oldReq.stamp = request.stamp;
        } else {
            mDownloadRequestList.put(request.downloadUrl, request);
        }
    }

    /**
     * Net types -1, 2, 3 and 4 use XGDownloadStrategy; every other value, including 0 and 1, uses
     * WIFIDownloadStrategy.
     */
    private IDownloadStrategy getStrategy(int netType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(netType)}, this, changeQuickRedirect, false, 7237, new Class[]{Integer.TYPE}, IDownloadStrategy.class)) {
            return (IDownloadStrategy) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(netType)}, this, changeQuickRedirect, false, 7237, new Class[]{Integer.TYPE}, IDownloadStrategy.class);
        }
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
     * Falls back to the decimal String.hashCode of the URL, which may start with a minus sign,
     * when HashUtils.MD5 gives an empty or null result.
     */
    private String getCacheFileName(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7238, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7238, new Class[]{String.class}, String.class);
        }
        String ret = HashUtils.MD5(url);
        if (TextUtils.isEmpty(ret)) {
            ret = String.valueOf(url.hashCode());
        }
        return ret;
    }

    /**
     * Starts one download: the request it was built with, or, when built empty, the next waiting
     * request the strategy picks. A URL already in mDownloadList is skipped, so repeated posts
     * start it only once.
     */
    public class DownloadServiceTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DownloadRequest req;

        public DownloadServiceTask() {
        }

        public DownloadServiceTask(DownloadRequest request) {
            this.req = request;
        }

        @Override
        public void run() {
            DownloadInfo info;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0], Void.TYPE);
                return;
            }
            if (this.req == null) {
                // Null when no request waits or every waiting URL is already running, and the task
                // then ends without work.
                this.req = DownloadManager.this.getNextDownloadRequest();
            }
            if (this.req != null) {
                // An empty URL is reported with code 13 at once and never enters mDownloadList.
                if (TextUtils.isEmpty(this.req.downloadUrl)) {
                    PubLog.error("DownloadManager.DownloadServiceTask, url is null");
                    DownloadManager.this.mPubMgr.onDownloadFinish(13, this.req.downloadUrl, this.req.downloadPath);
                } else if (!DownloadManager.mDownloadList.containsKey(this.req.downloadUrl)) {
                    DownloadInfo newInfo = new DownloadInfo();
                    newInfo.isNeedNotifyProcess = true;
                    newInfo.downloadUrl = this.req.downloadUrl;
                    // Without a downloadPath the file goes into the pub folder under the name from
                    // getCacheFileName.
                    if (TextUtils.isEmpty(this.req.downloadPath)) {
                        info = newInfo;
                        newInfo.filePath = DownloadManager.this.mPubMgr.getPubFolder() + DownloadManager.this.getCacheFileName(this.req.downloadUrl);
                    } else {
                        info = newInfo;
                        newInfo.filePath = this.req.downloadPath;
                    }
                    info.isAddQueue = this.req.isAddQueue;
                    info.downloadToken = this.req.downloadToken;
                    // Registered before the task is posted, so isDownloading, cancel and progress
                    // updates already see it. A task that lost the race for this URL stops here.
                    if (DownloadManager.mDownloadList.putIfAbsent(this.req.downloadUrl, info) != null) {
                        return;
                    }
                    // The transfer itself runs on AsyncExecutor; this task only registers it and
                    // returns.
                    AsyncExecutor.getInstance().post(new IDownloadTask(info.downloadUrl, info.filePath, info.downloadToken));
                    PubLog.log("DownloadManager.DownloadServiceTask, request.isAddQueue=" + this.req.isAddQueue + " url = " + this.req.downloadUrl + ",path = " + info.filePath + ",sstmap = " + this.req.stamp);
                }
            }
        }
    }

    // Counts a retry for each waiting request and drops those that reached the retry limit as timed out
    private void onNetNone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], Void.TYPE);
            return;
        }
        // Iterating a ConcurrentHashMap entry set lets entries be removed inside the loop without
        // a ConcurrentModificationException.
        Iterator<Map.Entry<String, DownloadRequest>> it = mDownloadRequestList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownloadRequest> item = it.next();
            // Running downloads are not charged a retry. Example: a waiting request at retries 2
            // reaches 3 on this pass, is reported with code 13 and a null path, and leaves the
            // queue.
            if (!isDownloading(item.getKey())) {
                DownloadRequest req = item.getValue();
                req.retries++;
                if (req.retries >= 3) {
                    try {
                        PubLog.log("DownloadManager.onNetNone, msgid=" + (req.msgInfo == null ? null : req.msgInfo.msgUuid) + ", url = " + item.getKey());
                        onDownloadTimeOut(item.getValue());
                        mDownloadRequestList.remove(item.getKey());
                    } catch (Exception e) {
                        PubLog.error("IMDownloadService.onNetNone, exception=" + e.getMessage());
                    }
                }
            }
        }
    }

    private void onDownloadTimeOut(DownloadRequest downloadRequest) {
        if (PatchProxy.isSupport(new Object[]{downloadRequest}, this, changeQuickRedirect, false, 7240, new Class[]{DownloadRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadRequest}, this, changeQuickRedirect, false, 7240, new Class[]{DownloadRequest.class}, Void.TYPE);
        } else if (downloadRequest != null && !TextUtils.isEmpty(downloadRequest.downloadUrl)) {
            this.mPubMgr.onDownloadFinish(13, downloadRequest.downloadUrl, null);
        }
    }

    /**
     * Keeps waiting requests with a non-empty URL that are not already running and lets the
     * strategy for the current net type choose among them; returns null itself when none
     * qualifies.
     */
    private DownloadRequest getNextDownloadRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0], DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0], DownloadRequest.class);
        } else if (mDownloadRequestList == null || mDownloadRequestList.isEmpty()) {
            return null;
        } else {
            List<DownloadRequest> arrayList = new ArrayList<>();
            Iterator<Map.Entry<String, DownloadRequest>> it = mDownloadRequestList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DownloadRequest> entry = it.next();
                DownloadRequest req = entry.getValue();
                if (!(req == null || TextUtils.isEmpty(entry.getKey()) || isDownloading(entry.getKey()))) {
                    arrayList.add(req);
                }
            }
            if (arrayList.isEmpty()) {
                return null;
            }
            return getStrategy(this.mPubMgr.getNetType()).getNextDownloadItem(arrayList);
        }
    }

    /**
     * Running means present in mDownloadList, whatever its status.
     */
    private boolean isDownloading(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7242, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7242, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(url) || !mDownloadList.containsKey(url)) {
            return false;
        }
        return true;
    }

    /**
     * Counts only entries with status 2, so registered entries at any other status do not count
     * toward the limit. Example: a strategy limit of 2 with two entries at status 2 returns true,
     * and start posts nothing.
     */
    private boolean isMaxCount() {
        boolean isMax;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int count = 0;
        Iterator<Map.Entry<String, DownloadInfo>> it = mDownloadList.entrySet().iterator();
        while (true) {
            isMax = false;
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, DownloadInfo> item = it.next();
            if (item.getValue().status == 2) {
                count++;
            }
        }
        if (count >= getStrategy(this.mPubMgr.getNetType()).getMaxConcurrentCount()) {
            isMax = true;
        }
        return isMax;
    }
}
