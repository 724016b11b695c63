package com.sankuai.merchant.home;

import com.sankuai.merchant.home.model.DynamicTabList;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the operating tab's tabs as the service last delivered them; until then there are none and
 * TabSaasFragment shows its own two.
 */
public final class DynamicTabManager {
    private static final DynamicTabManager INSTANCE = new DynamicTabManager();

    private volatile List<DynamicTabList.DynamicTab> dynamicTabs = Collections.emptyList();

    private DynamicTabManager() {
    }

    public static DynamicTabManager getInstance() {
        return INSTANCE;
    }

    public List<DynamicTabList.DynamicTab> getDynamicTabs() {
        return dynamicTabs;
    }

    public void setDynamicTabs(DynamicTabList tabList) {
        List<DynamicTabList.DynamicTab> tabs = tabList == null ? null : tabList.getTabs();
        this.dynamicTabs = tabs == null ? Collections.<DynamicTabList.DynamicTab>emptyList() : tabs;
    }
}
