package com.sankuai.titans.offline.titans.adapter.plugin.debug;

import com.sankuai.titans.offline.titans.adapter.plugin.debug.entity.OfflineDebugItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * debug panel's list of the offline resources the last finished page used.
 */
public class OfflineDebugDialog {
    private static volatile List<OfflineDebugItem> debugItems = Collections.emptyList();

    public static void setDebugItems(List<OfflineDebugItem> items) {
        debugItems = items == null ? Collections.<OfflineDebugItem>emptyList() : new ArrayList<>(items);
    }

    public static List<OfflineDebugItem> getDebugItems() {
        return debugItems;
    }
}
