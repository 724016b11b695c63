/*
 * Download strategy that allows three downloads at once and always downloads automatically.
 * needDownload accepts a request that has a URL when either there is no message, or the message is
 * priority 2, dated in the future, or less than seven days old. getNextDownloadItem sorts the
 * pending list in place and returns its head. The order is higher priority first, then messages
 * whose chat is currently open, then the earlier stamp.
 */
package com.sankuai.xm.pub.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.chat.ChatService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WIFIDownloadStrategy implements IDownloadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static WIFIDownloadStrategy instance = new WIFIDownloadStrategy();

    public static WIFIDownloadStrategy getInstance() {
        return instance;
    }

    @Override
    public int getMaxConcurrentCount() {
        return 3;
    }

    @Override
    public boolean isAutoDownload() {
        return true;
    }

    @Override
    public boolean needDownload(DownloadRequest task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 7262,
                new Class[]{DownloadRequest.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 7262,
                    new Class[]{DownloadRequest.class}, boolean.class);
        }
        // A null request or an empty URL is never downloaded.
        if (task != null && !TextUtils.isEmpty(task.downloadUrl)) {
            if (task.msgInfo == null) {
                return true;
            }
            // 604800000 ms is seven days. A message sent three days ago, 259200000 ms earlier, is
            // inside the window, and a priority 2 message is downloaded at any age.
            long curTime = System.currentTimeMillis();
            // 高优先级或七天内的消息才下载
            if (task.priority == 2 || curTime <= task.msgInfo.sstamp
                    || curTime - task.msgInfo.sstamp < 604800000L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DownloadRequest getNextDownloadItem(List<DownloadRequest> tasks) {
        if (PatchProxy.isSupport(new Object[]{tasks}, this, changeQuickRedirect, false, 7263,
                new Class[]{List.class}, DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[]{tasks}, this, changeQuickRedirect, false, 7263,
                    new Class[]{List.class}, DownloadRequest.class);
        }
        // Sorts the caller's list in place; the list must be non-empty, or get(0) throws
        // IndexOutOfBoundsException.
        Collections.sort(tasks, new SortByPriority());
        return tasks.get(0);
    }

    class SortByPriority implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * isInChat is queried for both requests on every comparison the sort makes.
         */
        @Override
        public int compare(DownloadRequest task1, DownloadRequest task2) {
            if (PatchProxy.isSupport(new Object[]{task1, task2}, this, changeQuickRedirect, false, 7261,
                    new Class[]{DownloadRequest.class, DownloadRequest.class}, int.class)) {
                return (int) PatchProxy.accessDispatch(new Object[]{task1, task2}, this, changeQuickRedirect, false, 7261,
                        new Class[]{DownloadRequest.class, DownloadRequest.class}, int.class);
            }
            // A task without a message counts as not in chat.
            boolean isS1InChat = false;
            // A request without a message counts as not in any open chat.
            boolean isS2InChat = false;
            if (task1.msgInfo != null) {
                isS1InChat = ChatService.getInstance().isInChat(task1.msgInfo.pubUid, task1.msgInfo.peerUid);
            }
            if (task2.msgInfo != null) {
                isS2InChat = ChatService.getInstance().isInChat(task2.msgInfo.pubUid, task2.msgInfo.peerUid);
            }
            long temp = task1.stamp - task2.stamp;
            // A larger priority value sorts first, so priority 2 comes before priority 1.
            if (task1.priority < task2.priority) {
                return 1;
            } else if (task1.priority > task2.priority) {
                return -1;
            } else if (isS1InChat && !isS2InChat) {
                return -1;
            } else if (!isS1InChat && isS2InChat) {
                return 1;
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
