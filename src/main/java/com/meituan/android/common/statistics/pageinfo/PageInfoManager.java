package com.meituan.android.common.statistics.pageinfo;

import com.meituan.android.common.statistics.Statistics;

/**
 * Looks up the pages known to the analytics SDK.
 */
public class PageInfoManager {

    private static final PageInfoManager INSTANCE = new PageInfoManager();

    public static PageInfoManager getInstance() {
        return INSTANCE;
    }

    /** The page with this key, or null for a page that was never named or given values. */
    public PageInfo getPageInfo(String pageInfoKey) {
        return Statistics.hasPage(pageInfoKey) ? new PageInfo(pageInfoKey) : null;
    }
}
