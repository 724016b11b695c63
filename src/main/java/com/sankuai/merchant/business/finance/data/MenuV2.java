package com.sankuai.merchant.business.finance.data;

import android.support.annotation.Keep;

/**
 * One sub-menu of a category switch page: the tab's name and the page the tab opens.
 * Gson fills it from the sub-menus answer.
 */
@Keep
public class MenuV2 {
    private int id;
    private String name;
    private String jumpUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
