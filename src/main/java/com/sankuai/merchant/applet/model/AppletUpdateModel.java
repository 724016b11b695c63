/*
 * Describes the result of an applet update check: int flags for whether to update and whether to
 * degrade, a degrade URL, a list of packages, and a WhiteEntity with network and web string lists.
 * AppletInfo also declares a WhiteEntity field, so an instance read here can be set there
 * unchanged. The flags are ints with no validation, and the list setters keep the references they
 * are given.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AppletUpdateModel {

    /**
     * Robust hot-fix hook used by the constructors of this class and its two nested classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String degradeUrl;
    /**
     * An int flag rather than a boolean. Nothing here restricts it to 0 or 1, and nothing links it
     * to degradeUrl.
     */
    private int isDegrade;
    /**
     * Another int flag, read as stored. A missing value stays 0.
     */
    private int needUpdate;
    private List<PackagesEntity> packages;
    private WhiteEntity whiteList;

    /**
     * One package with a name and url plus int isMain and isKeep values. The class imposes no
     * relation between these flags, either within one package or across the packages list.
     */
    @Keep
    public static class PackagesEntity {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int isKeep;
        private int isMain;
        private String packageName;
        private String url;

        public PackagesEntity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "027bf1eca507b7f4d0cef52c5e3d9be6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "027bf1eca507b7f4d0cef52c5e3d9be6", new Class[0], Void.TYPE);
            }
        }

        public int getIsKeep() {
            return this.isKeep;
        }

        public int getIsMain() {
            return this.isMain;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getUrl() {
            return this.url;
        }

        public void setIsKeep(int isKeep) {
            this.isKeep = isKeep;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Two separate string lists, one for network entries and one for web entries. Each is null
     * until set, so readers must handle null as well as an empty list.
     */
    @Keep
    public static class WhiteEntity {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> appletNetWhiteList;
        private List<String> appletWebWhiteList;

        public WhiteEntity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e676daf9590c951cfa766bcd1815815", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e676daf9590c951cfa766bcd1815815", new Class[0], Void.TYPE);
            }
        }

        public List<String> getAppletNetWhiteList() {
            return this.appletNetWhiteList;
        }

        public List<String> getAppletWebWhiteList() {
            return this.appletWebWhiteList;
        }

        public void setAppletNetWhiteList(List<String> appletNetWhiteList) {
            this.appletNetWhiteList = appletNetWhiteList;
        }

        public void setAppletWebWhiteList(List<String> appletWebWhiteList) {
            this.appletWebWhiteList = appletWebWhiteList;
        }
    }

    public AppletUpdateModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bffeb71753fcc76247b766f83c2806c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bffeb71753fcc76247b766f83c2806c", new Class[0], Void.TYPE);
        }
    }

    public String getDegradeUrl() {
        return this.degradeUrl;
    }

    public int getIsDegrade() {
        return this.isDegrade;
    }

    public int getNeedUpdate() {
        return this.needUpdate;
    }

    public List<PackagesEntity> getPackages() {
        return this.packages;
    }

    public WhiteEntity getWhiteList() {
        return this.whiteList;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public void setIsDegrade(int isDegrade) {
        this.isDegrade = isDegrade;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Keeps the given list reference, so entries added to it later are visible through
     * getPackages.
     */
    public void setPackages(List<PackagesEntity> packages) {
        this.packages = packages;
    }

    public void setWhiteList(WhiteEntity whiteList) {
        this.whiteList = whiteList;
    }
}
