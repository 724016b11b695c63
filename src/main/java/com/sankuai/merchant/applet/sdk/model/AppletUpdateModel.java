/*
 * Carries an update flag, a degrade URL with the isDegrade flag that selects it, the packages to
 * fetch, and two string allowlists for network and web entries. Every field is private with a
 * plain getter and setter. Nothing is computed or checked here, so every rule about the values
 * lives with the callers.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 小程序更新包，白名单等信息 (@Keep 不允许混淆)
 *
 */

@Keep
public class AppletUpdateModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int flag rather than a boolean; this class does not interpret it, and it is 0 until set.
     */
    private int needUpdate;
    private String degradeUrl;
    private int isDegrade;  // 1:降级  其他：不降级
    /**
     * Null until setPackages is called; getPackages hands back the same list reference, so a
     * caller's changes to it are seen by this model.
     */
    private List<PackagesEntity> packages;
    private WhiteEntity whiteList;

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public int getIsDegrade() {
        return isDegrade;
    }

    public void setIsDegrade(int isDegrade) {
        this.isDegrade = isDegrade;
    }

    public List<PackagesEntity> getPackages() {
        return packages;
    }

    public void setPackages(List<PackagesEntity> packages) {
        this.packages = packages;
    }

    public WhiteEntity getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(WhiteEntity whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * One package entry: its name, its URL, and two int flags, isMain and isKeep, that are stored
     * without any check.
     */
    @Keep
    public static class PackagesEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int isMain;
        private String packageName;
        private String url;
        private int isKeep;

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsKeep() {
            return isKeep;
        }

        public void setIsKeep(int isKeep) {
            this.isKeep = isKeep;
        }
    }

    /**
     * Holds two separate string lists, one for network entries and one for web entries; either
     * stays null until its setter is called.
     */
    @Keep
    public static class WhiteEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> appletNetWhiteList;
        private List<String> appletWebWhiteList;

        public List<String> getAppletNetWhiteList() {
            return appletNetWhiteList;
        }

        public void setAppletNetWhiteList(List<String> appletNetWhiteList) {
            this.appletNetWhiteList = appletNetWhiteList;
        }

        public List<String> getAppletWebWhiteList() {
            return appletWebWhiteList;
        }

        public void setAppletWebWhiteList(List<String> appletWebWhiteList) {
            this.appletWebWhiteList = appletWebWhiteList;
        }
    }
}
