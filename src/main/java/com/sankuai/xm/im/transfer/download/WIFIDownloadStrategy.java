/*
 * Admits a request when it has no message, is real-time, or its message is under seven days old,
 * and allows up to three downloads at once. Unlike MobileDownloadStrategy, it applies no URL,
 * path, category or session filter in needDownload. Its comparator ranks by priority, then by
 * whether the request's session is current, then by newer timestamp. A single instance is built
 * when the class loads and returned by getInstance.
 */
package com.sankuai.xm.im.transfer.download;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.SessionProcessor;

import java.util.Comparator;

public class WIFIDownloadStrategy implements IDownloadStrategy{

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8535899941615541752L);
    }

    public SortByPriority mSortByPriority;
    public static WIFIDownloadStrategy instance;

    static {
        instance = new WIFIDownloadStrategy();
    }

    public WIFIDownloadStrategy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WIFIDownloadStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4347094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4347094);
        } else {
            mSortByPriority = new SortByPriority();
        }
    }

    @Override
    public boolean needDownload(DownloadRequest downloadRequest) {
        Object[] objArr = {downloadRequest};
        ChangeQuickRedirect changeQuickRedirect = WIFIDownloadStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14621034)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14621034);
        }
        if (downloadRequest == null) {
            return false;
        }
        // A message-less request is admitted at once, and a message request is not checked for an
        // empty URL or local path here.
        if (downloadRequest.getMessage() == null) {
            return true;
        }
        // Uses the same seven-day rule. A NORMAL request whose message sts is ten days old is
        // rejected, while a real-time request is always admitted.
        long startTime = System.currentTimeMillis();
        // messages older than seven days are only downloaded on real-time priority
        return downloadRequest.getPriority() == DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME ||
                startTime <= downloadRequest.getMessage().getSts() ||
                startTime - downloadRequest.getMessage().getSts() < 604800000L;
    }

    public static WIFIDownloadStrategy getInstance() {
        return instance;
    }

    @Override
    public Comparator getComparator() {
        return mSortByPriority;
    }

    @Override
    public int getMaxConcurrentCount() {
        // Allows three concurrent downloads, one more than MobileDownloadStrategy.
        return 3;
    }

    /**
     * Sort key is priority descending, then in-current-session first, then tamp descending. For
     * two NORMAL requests, A in the session with tamp 100 and B outside it with tamp 500, A sorts
     * first because the session test comes before the timestamp. Session state is read at compare
     * time, so the same pair can order differently after the current session changes.
     */
    public class SortByPriority implements Comparator<DownloadRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(DownloadRequest d1, DownloadRequest d2) {
            Object[] objArr = {d1, d2};
            ChangeQuickRedirect changeQuickRedirect = SortByPriority.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1467756)) {
                return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1467756);
            }
            boolean d1InSession, d2InSession;
            // Session membership is judged for each request on its own; a request without a
            // message is treated as outside the current session.
            if (d1.getMessage() != null || d2.getMessage() != null) {
                SessionProcessor sessionProcessor = IMClient.getInstance().getSessionProcessor();
                d1InSession = d1.getMessage() != null && sessionProcessor.isInSession(SessionId.obtain(d1.getMessage()));
                d2InSession = d2.getMessage() != null && sessionProcessor.isInSession(SessionId.obtain(d2.getMessage()));
            } else {
                d1InSession = false;
                d2InSession = false;
            }
            /*判断依据*/
            long diff = d1.getTamp() - d2.getTamp();
            // A lower priority on d1 returns 1 and places it after d2, and priority outranks both
            // the session and the timestamp tests.
            if (d1.getPriority() < d2.getPriority()) {
                return 1;
            } else if (d1.getPriority() > d2.getPriority()) {
                return -1;
            } else if (d1InSession && !d2InSession) {
                return -1;
            } else if (!d1InSession && d2InSession) {
                return 1;
            } else if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            } else {
                return 0;
            }
        }

    }
}
