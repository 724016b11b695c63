package com.meituan.android.common.weaver.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages recently shown, in the order they were pushed, so that an indicator can name the page
 * that was on screen when it started. Keeps the last {@link #MAX_PAGES} pages.
 */
public final class PageStacker {
    public static final int MAX_PAGES = 20;
    private static final PageStacker INSTANCE = new PageStacker();

    private final List<PageInfo> pages = new ArrayList<>();

    private PageStacker() {
    }

    public static PageStacker getInstance() {
        return INSTANCE;
    }

    public synchronized void push(PageInfo page) {
        if (page == null) {
            return;
        }
        pages.add(page);
        if (pages.size() > MAX_PAGES) {
            pages.remove(0);
        }
    }

    /**
     * The last page pushed at or before the given time, as page_name, module_name, page_time and
     * type; an empty map when there is none.
     */
    public synchronized Map<String, Object> getLastPage(long timeMs) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            PageInfo page = pages.get(i);
            if (page.pageTime <= timeMs) {
                Map<String, Object> map = new HashMap<>();
                map.put("page_name", page.pageName);
                map.put("module_name", page.moduleName);
                map.put("page_time", page.pageTime);
                if (page.type != null) {
                    map.put("type", page.type);
                }
                return map;
            }
        }
        return Collections.emptyMap();
    }
}
