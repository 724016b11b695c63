package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The tabs of the home operating tab (TabSaasFragment): each a name and the web page it shows.
 */
@Keep
public class DynamicTabList {
    private List<DynamicTab> tabs;

    public List<DynamicTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<DynamicTab> tabs) {
        this.tabs = tabs;
    }

    @Keep
    public static class DynamicTab {
        private String name;
        private String url;

        public DynamicTab() {
        }

        public DynamicTab(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
