package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

/** Whether the data center shows its setting tab, and that tab's name and link. */
@Keep
public class DataCenterSetting {
    private boolean show;
    private Menu menu;

    public boolean isShow() {
        return show;
    }

    public Menu getMenu() {
        return menu;
    }

    @Keep
    public static class Menu {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
