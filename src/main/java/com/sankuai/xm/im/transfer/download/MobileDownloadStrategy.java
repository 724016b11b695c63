/*
 * Decides which download requests may start, and in what order, with at most two running at once.
 * needDownload admits a request that has no message and rejects one missing a URL or path.
 * Otherwise it admits real-time requests or messages under seven days old, except that category-2
 * or public-service messages outside the current session wait unless they are real-time. The
 * comparator ranks by priority, then puts the newer timestamp first. One shared instance is
 * created when the class loads.
 */
package com.sankuai.xm.im.transfer.download;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.Comparator;

public class MobileDownloadStrategy implements IDownloadStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2833051866967594532L);
    }

    public SortByTimestamp sSortByTimestamp;
    public static MobileDownloadStrategy instance;

    static {
        instance = new MobileDownloadStrategy();
    }

    public MobileDownloadStrategy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MobileDownloadStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1402710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1402710);
        } else {
            sSortByTimestamp = new SortByTimestamp();
        }
    }

    @Override
    public boolean needDownload(DownloadRequest downloadRequest) {
        Object[] objArr = {downloadRequest};
        ChangeQuickRedirect changeQuickRedirect = MobileDownloadStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9760564)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9760564);
        }
        if (downloadRequest == null) {
            return false;
        }
        // A request with no message skips every check below, including the empty URL and path
        // test.
        if (downloadRequest.getMessage() == null) {
            return true;
        }
        if (TextUtils.isEmpty(downloadRequest.getUrl()) ||
                TextUtils.isEmpty(downloadRequest.getLocalPath())) {
            return false;
        }
        // 604800000 equals 7 × 24 × 3600 × 1000. A NORMAL request whose message sts is eight days
        // old fails all three tests, while one two days old passes the third. An sts later than
        // now passes the second test before the subtraction is used.
        long startTime = System.currentTimeMillis();
        // messages older than seven days are only downloaded on real-time priority
        boolean needDownload = downloadRequest.getPriority() ==
                DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME ||
                startTime <= downloadRequest.getMessage().getSts() ||
                startTime - downloadRequest.getMessage().getSts() < 604800000L;
        // Asks the client's session processor whether the message's session is the current one.
        // This runs for every message request, whatever its category.
        boolean inCurSession = IMClient.getInstance().getSessionProcessor()
                .isInSession(SessionId.obtain(downloadRequest.getMessage()));
        // This check overrides the age result. A NORMAL category-2 message from one hour ago is
        // still rejected while its session is not current, yet it passes once the user is in that
        // session or the request is real-time.
        if ((downloadRequest.getMessage().getCategory() == 2 ||
                MessageUtils.isPubService(downloadRequest.getMessage().getCategory())) &&
                !inCurSession &&
                downloadRequest.getPriority() != DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME) {
            return false;
        }
        return needDownload;
    }

    public static MobileDownloadStrategy getInstance() {
        return instance;
    }

    @Override
    public Comparator getComparator() {
        return sSortByTimestamp;
    }

    @Override
    public int getMaxConcurrentCount() {
        // Allows two concurrent downloads, against three in WIFIDownloadStrategy.
        return 2;
    }

    /**
     * Sorts by priority in descending order, then by tamp in descending order. For two NORMAL
     * requests with tamp 100 and 200, compare(100, 200) returns 1, so the 200 request sorts ahead.
     */
    public class SortByTimestamp implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(DownloadRequest d1, DownloadRequest d2) {
            Object[] objArr = {d1, d2};
            ChangeQuickRedirect changeQuickRedirect = SortByTimestamp.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10510494)) {
                return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10510494);
            }
            /*判断依据*/
            long diff = d1.getTamp() - d2.getTamp();
            // Returning 1 when d1's priority is lower puts d1 after d2, which yields descending
            // priority.
            if (d1.getPriority() < d2.getPriority()) {
                return 1;
            } else if (d1.getPriority() > d2.getPriority()) {
                return -1;
            } else if (diff > 0) {//d1大: d1优先
                return -1;
            } else if (diff < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
