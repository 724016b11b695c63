/*
 * Holds shared download constants: a table of four retry delays, a retry limit of 2, and two
 * priority levels.
 */
package com.sankuai.xm.im.transfer.download;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class DownloadConstant {

    /**
     * The delays rise in order: 1000, 3000, 5000, 7000.
     */
    public static final int[] RETIES;
    public static final int MAX_RETRIES_TIMES = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4341825813545234547L);
        RETIES = new int[]{1000, 3000, 5000, 7000};
    }

    /**
     * A larger value is more urgent, because the comparators in this package rank
     * PRIORITY_REAL_TIME (1) ahead of PRIORITY_NORMAL (0).
     */
    public static class DownloadPriority {
        public static final int PRIORITY_NORMAL = 0;
        public static final int PRIORITY_REAL_TIME = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
