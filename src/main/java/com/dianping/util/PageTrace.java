package com.dianping.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the last pages (intent data strings) the app was asked to open, newest last, so they
 * can go into crash and feedback logs; each one is also written to DPLog.
 */
public final class PageTrace {

    private static final String TAG = "PageTrace";
    private static final int MAX_PAGES = 20;
    private static final ArrayDeque<String> PAGES = new ArrayDeque<>(MAX_PAGES);

    private PageTrace() {
    }

    /** Records a page start; null or empty data is ignored. */
    public static void logStartPage(String page) {
        if (page == null || page.length() == 0) {
            return;
        }
        synchronized (PAGES) {
            if (PAGES.size() == MAX_PAGES) {
                PAGES.pollFirst();
            }
            PAGES.addLast(page);
        }
        DPLog.log(TAG, "start page: " + page);
    }

    /** The remembered pages, oldest first. */
    public static List<String> recentPages() {
        synchronized (PAGES) {
            return new ArrayList<>(PAGES);
        }
    }
}
