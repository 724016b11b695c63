/*
 * Download policy whose automatic download is switched through setAutoDownload, with a concurrency
 * limit of 2. needDownload applies the same URL and age rules as WIFIDownloadStrategy, plus a
 * filter that skips group messages outside the open chat. getNextDownloadItem sorts the caller's
 * list in place by priority, then stamp, and returns its head.
 */
package com.sankuai.xm.im.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.chat.ChatService;
import com.sankuai.xm.im.util.IMLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XGDownloadStrategy implements IDownloadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Static, so the flag is shared across instances and stays false until setAutoDownload is
     * called.
     */
    private static boolean isAutoDownload;
    private static XGDownloadStrategy instance = new XGDownloadStrategy();

    public static XGDownloadStrategy getInstance() {
        return instance;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    @Override
    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    @Override
    public int getMaxConcurrentCount() {
        return 2;
    }

    @Override
    public boolean needDownload(DownloadRequest request) {

        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 4207,
                new Class[]{DownloadRequest.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 4207,
                    new Class[]{DownloadRequest.class}, boolean.class);
        }

        // Requests without a URL are rejected, and requests with no message info are accepted
        // without the age and chat checks.
        if (request == null || TextUtils.isEmpty(request.downloadUrl))
            return false;

        if (request.msgInfo == null) {
            return true;
        }

        // priority 2 is always downloaded, others only if the message is less than a week old
        long time = System.currentTimeMillis();
        // A send stamp at or after the current time also counts as recent.
        if (request.priority == 2 || time <=  request.msgInfo.sstamp
                || time - request.msgInfo.sstamp < 604800000L) {
            // group messages outside the open chat are skipped unless priority 2
            if (request.msgInfo.category == 2 &&
                    !ChatService.getInstance().isInChat(request.msgInfo.slId, request.msgInfo.peerAppid, request.msgInfo.category == 2)
                    && request.priority != 2) {
                // Skipped requests are logged with their group id and message id; isInChat was
                // asked with true here because category is already 2.
                IMLog.log("IMDownloadService.add, not wifi, gid=" + request.msgInfo.slId + ", msgid=" + request.msgInfo.msgId);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public DownloadRequest getNextDownloadItem(List<DownloadRequest> requestList) {
        if (PatchProxy.isSupport(new Object[]{requestList}, this, changeQuickRedirect, false, 4208,
                new Class[]{List.class}, DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[]{requestList}, this, changeQuickRedirect,
                    false, 4208, new Class[]{List.class}, DownloadRequest.class);
        }
        // Sorts requestList in place; an empty list makes get(0) throw IndexOutOfBoundsException.
        Collections.sort(requestList, new SortByTimestamp());
        return requestList.get(0);
    }


    /**
     * Orders higher priority first, then smaller stamp first; unlike WIFIDownloadStrategy's
     * ordering it never consults chat state.
     */
    class SortByTimestamp implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public int compare(DownloadRequest left, DownloadRequest right) {
            // Example: with equal priority, stamps 300 and 100 give 200, so left sorts after
            // right.
            long timeLong = left.stamp - right.stamp;

            if (left.priority < right.priority) {
                return 1;
            } else if (left.priority > right.priority) {
                return -1;
            } else if (timeLong > 0) {
                return 1;
            } else if (timeLong < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
