/*
 * Download strategy that allows two downloads at once and downloads automatically only after
 * setAutoDownload(true). needDownload uses the same seven-day and priority 2 window as the other
 * strategy, but below priority 2 it also needs the message's chat to be open. getNextDownloadItem
 * sorts the pending list in place by priority, then by earlier stamp, and returns its head.
 */
package com.sankuai.xm.pub.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.chat.ChatService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XGDownloadStrategy implements IDownloadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static XGDownloadStrategy instance = new XGDownloadStrategy();
    /**
     * The flag is static, so setAutoDownload changes it for every user of this strategy.
     */
    private static boolean isAutoDownload = false;

    public static XGDownloadStrategy getInstance() {
        return instance;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    @Override
    public int getMaxConcurrentCount() {
        return 2;
    }

    @Override
    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    @Override
    public boolean needDownload(DownloadRequest task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 7264,
                new Class[]{DownloadRequest.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 7264,
                    new Class[]{DownloadRequest.class}, boolean.class);
        }
        // A null request or an empty URL is never downloaded; a request without a message always
        // is.
        if (task != null && !TextUtils.isEmpty(task.downloadUrl)) {
            if (task.msgInfo == null) {
                return true;
            }
            // The same seven-day window applies here: a future date, an age under 604800000 ms, or
            // priority 2 passes.
            long curTime = System.currentTimeMillis();
            // 高优先级或七天内的消息，且处于当前会话中才下载
            if (task.priority == 2 || curTime <= task.msgInfo.sstamp
                    || curTime - task.msgInfo.sstamp < 604800000L) {
                // Only inside the window, a priority 2 message is taken at once; otherwise the
                // message's chat must be open.
                if (task.priority == 2 || ChatService.getInstance().isInChat(task.msgInfo.pubUid, task.msgInfo.peerUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public DownloadRequest getNextDownloadItem(List<DownloadRequest> tasks) {
        if (PatchProxy.isSupport(new Object[]{tasks}, this, changeQuickRedirect, false, 7265,
                new Class[]{List.class}, DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[]{tasks}, this, changeQuickRedirect, false, 7265,
                    new Class[]{List.class}, DownloadRequest.class);
        }
        // Sorts the caller's list in place, which must be non-empty for get(0).
        Collections.sort(tasks, new SortByTimestamp());
        return tasks.get(0);
    }

    class SortByTimestamp implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(DownloadRequest task1, DownloadRequest task2) {
            // A larger priority value comes first. At equal priority, stamps of 1000 and 2000 give
            // temp -1000, which returns -1, so the older request comes first.
            long temp = task1.stamp - task2.stamp;
            if (task1.priority < task2.priority) {
                return 1;
            } else if (task1.priority > task2.priority) {
                return -1;
            } else if (temp > 0) {
                return 1;
            } else if (temp < 0) {
                return -1;
            } else {
                return 0;
            }
        }

    }

}
