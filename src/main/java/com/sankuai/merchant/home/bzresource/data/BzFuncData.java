package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The business tab's service menus: how many a line and the menus, each with its icon, name, link and badge.
 */
@Keep
public class BzFuncData implements Serializable {
    private int countPerLine;
    private List<Menu> menus;

    public int getCountPerLine() {
        return countPerLine;
    }

    public void setCountPerLine(int countPerLine) {
        this.countPerLine = countPerLine;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    @Keep
    public static class Menu implements Serializable {
        private int id;
        private String name;
        private String iconUrl;
        private String jumpUrl;
        private boolean hasBadge;
        private com.sankuai.merchant.home.model.Badge badge;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public boolean isHasBadge() {
            return hasBadge;
        }

        public void setHasBadge(boolean hasBadge) {
            this.hasBadge = hasBadge;
        }

        public com.sankuai.merchant.home.model.Badge getBadge() {
            return badge;
        }

        public void setBadge(com.sankuai.merchant.home.model.Badge badge) {
            this.badge = badge;
        }
    }
}
