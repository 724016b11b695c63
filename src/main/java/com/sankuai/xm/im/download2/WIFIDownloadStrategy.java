/*
 * Download policy that always allows automatic download and returns a concurrency limit of 3.
 * needDownload accepts requests with a URL that have no message info, have priority 2 or have a
 * recent message. getNextDownloadItem sorts the caller's list in place with SortByPriority
 * (priority, then whether the request's chat is open, then stamp) and returns its head.
 */
package com.sankuai.xm.im.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.chat.ChatService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WIFIDownloadStrategy implements IDownloadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;



    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static WIFIDownloadStrategy instance = new WIFIDownloadStrategy();

    public static WIFIDownloadStrategy getInstance() {
        return instance;
    }

    @Override
    public boolean isAutoDownload() {
        return true;
    }

    @Override
    public int getMaxConcurrentCount() {
		return 3;
	}

    @Override
    public boolean needDownload(DownloadRequest request) {

        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 4205,
                new Class[]{DownloadRequest.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 4205,
                    new Class[]{DownloadRequest.class}, boolean.class);
        }

        // Requests without a URL are rejected, and requests with no message info are accepted
        // without the age check.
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
            return true;
        }
        return false;
    }

    @Override
    public DownloadRequest getNextDownloadItem(List<DownloadRequest> requestList) {
        if (PatchProxy.isSupport(new Object[]{requestList}, this, changeQuickRedirect, false, 4206,
                new Class[]{List.class}, DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[]{requestList}, this, changeQuickRedirect,
                    false, 4206, new Class[]{List.class}, DownloadRequest.class);
        }
        // Sorts requestList in place, so the caller's order changes. The list must not be empty,
        // since get(0) on an empty list throws IndexOutOfBoundsException.
        Collections.sort(requestList, new SortByPriority());
        return requestList.get(0);
    }

    /**
     * Orders requests so the one to download first sorts first: higher priority, then open chat,
     * then smaller stamp.
     */
    class SortByPriority implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public int compare(DownloadRequest left, DownloadRequest right) {
            if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, 4204,
                    new Class[]{DownloadRequest.class, DownloadRequest.class}, int.class)) {
                return (int) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false,
                        4204, new Class[]{DownloadRequest.class, DownloadRequest.class}, int.class);
            }
            boolean leftInChat = false, rightInChat = false;
            // A request without message info counts as not in chat.
            if (left.msgInfo != null) {
                // isInChat is queried on every comparison, so the order reflects chat state at
                // sort time; category 2 is passed as its boolean flag.
                leftInChat = ChatService.getInstance().isInChat(left.msgInfo.slId, left.msgInfo.peerAppid, left.msgInfo.category == 2);
            }
            if (right.msgInfo != null) {
                rightInChat = ChatService.getInstance().isInChat(right.msgInfo.slId, right.msgInfo.peerAppid, right.msgInfo.category == 2);
            }

            // Example: with equal priority and equal chat state, stamps 100 and 200 give -100, so
            // left sorts first.
            long timeLong = left.stamp - right.stamp;

            // Higher priority sorts first: a left priority of 1 against a right priority of 2
            // returns 1, placing right ahead.
            if (left.priority < right.priority) {
                return 1;
            } else if (left.priority > right.priority) {
                return -1;
            } else if (leftInChat && !rightInChat) {
                return -1;
            } else if (!leftInChat && rightInChat) {
                return 1;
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
