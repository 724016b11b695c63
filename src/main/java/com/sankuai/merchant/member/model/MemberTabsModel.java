package com.sankuai.merchant.member.model;

import android.support.annotation.Keep;

/**
 * One tab of the member centre: its name, the page it opens, and its icons (urls) while selected
 * and otherwise.
 */
@Keep
public class MemberTabsModel {
    private String name;
    private String url;
    private String selectedIcon;
    private String defaultIcon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
}
