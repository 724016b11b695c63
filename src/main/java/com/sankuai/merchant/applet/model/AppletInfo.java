/*
 * Describes an installable applet: its identity and checksum, minimum platform versions, server
 * address parts, a root path, its main pages, its sub-packages, and a whitelist object whose type
 * is shared with AppletUpdateModel. PageModel entries appear both directly in pages and inside
 * each SubPackagesModel, each with its own root, url, md5 and degrade flag. Only getName
 * normalises its value. Every other getter returns the field as stored, including null.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AppletInfo {

    /**
     * Robust hot-fix hook. It lets a patch take over the constructor and getName through
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appKey;
    private boolean install;
    /**
     * Exposed as getIsISVApplet and setIsISVApplet, while the boolean install uses isInstall. Code
     * that maps accessor names must follow both patterns.
     */
    private boolean isISVApplet;
    private String jssdk;
    /**
     * Top-level md5, separate from the md5 carried by each PageModel. Nothing in this class
     * compares them.
     */
    private String md5;
    /**
     * The underscored field is exposed as getMinAndroid and setMinAndroid (likewise min_ios), so
     * the field name and the accessor names differ.
     */
    private String min_android;
    private String min_ios;
    private String name;
    private List<PageModel> pages;
    /**
     * Port is held as a String, not an int, so no range or format is checked here.
     */
    private String port;
    private String protocol;
    private String rootPath;
    private String server;
    private String serverPath;
    private List<SubPackagesModel> subPackages;
    private String version;
    /**
     * Uses the WhiteEntity type nested in AppletUpdateModel, so the same instance can be passed
     * between the two models.
     */
    private AppletUpdateModel.WhiteEntity whiteList;

    /**
     * One page with its own md5 and degrade flag alongside root and url. The same type is reused
     * inside SubPackagesModel.pages, so a page can be listed at either level.
     */
    @Keep
    public static class PageModel {

        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean degrade;
        private String md5;
        private String root;
        private String url;

        public PageModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "add66db6fe91025da9ddc14e3742e67a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "add66db6fe91025da9ddc14e3742e67a", new Class[0], Void.TYPE);
            }
        }

        public String getMd5() {
            return this.md5;
        }

        public String getRoot() {
            return this.root;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isDegrade() {
            return this.degrade;
        }

        public void setDegrade(boolean degrade) {
            this.degrade = degrade;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setRoot(String root) {
            this.root = root;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Groups pages under a root with one downloadUrl. Its pages list is null until setPages is
     * called.
     */
    @Keep
    public static class SubPackagesModel {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String downloadUrl;
        private List<PageModel> pages;
        private String root;

        public SubPackagesModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09f00a71d7c714aa3da67ccf7a3dfddd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09f00a71d7c714aa3da67ccf7a3dfddd", new Class[0], Void.TYPE);
            }
        }

        public String getDownloadUrl() {
            return this.downloadUrl;
        }

        public List<PageModel> getPages() {
            return this.pages;
        }

        public String getRoot() {
            return this.root;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setPages(List<PageModel> pages) {
            this.pages = pages;
        }

        public void setRoot(String root) {
            this.root = root;
        }
    }

    public AppletInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7dc72ddd483d4e8a501fd69edf2f12b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7dc72ddd483d4e8a501fd69edf2f12b", new Class[0], Void.TYPE);
        }
    }

    public String getAppKey() {
        return this.appKey;
    }

    public boolean getIsISVApplet() {
        return this.isISVApplet;
    }

    public String getJssdk() {
        return this.jssdk;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getMinAndroid() {
        return this.min_android;
    }

    public String getMinIos() {
        return this.min_ios;
    }

    /**
     * Returns "" when name is null or empty, so callers never get null from it. For example, name
     * = null gives "", and name = "Shop" gives "Shop". When a hot-fix patch is active, its result
     * is returned instead, and this guarantee then depends on the patch.
     */
    public String getName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9e0260afe466d361172f1ae3020e6b4", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9e0260afe466d361172f1ae3020e6b4", new Class[0], String.class) : TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    public List<PageModel> getPages() {
        return this.pages;
    }

    public String getPort() {
        return this.port;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public String getServer() {
        return this.server;
    }

    public String getServerPath() {
        return this.serverPath;
    }

    public List<SubPackagesModel> getSubPackages() {
        return this.subPackages;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Returns the stored reference, not a copy, so changes to its lists are seen by every holder
     * of that object.
     */
    public AppletUpdateModel.WhiteEntity getWhiteList() {
        return this.whiteList;
    }

    public boolean isInstall() {
        return this.install;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public void setIsISVApplet(boolean isISVApplet) {
        this.isISVApplet = isISVApplet;
    }

    public void setJssdk(String jssdk) {
        this.jssdk = jssdk;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinAndroid(String min_android) {
        this.min_android = min_android;
    }

    public void setMinIos(String min_ios) {
        this.min_ios = min_ios;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPages(List<PageModel> pages) {
        this.pages = pages;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setSubPackages(List<SubPackagesModel> subPackages) {
        this.subPackages = subPackages;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhiteList(AppletUpdateModel.WhiteEntity whiteList) {
        this.whiteList = whiteList;
    }
}
