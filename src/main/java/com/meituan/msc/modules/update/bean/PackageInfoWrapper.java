package com.meituan.msc.modules.update.bean;

import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDResource;

/**
 * One code package of a mini program (the base library, the main package or a sub-package) with the
 * downloaded resource that holds it on disk.
 */
public class PackageInfoWrapper {
    private final String packageName;
    /** Page root a sub-package serves (e.g. "pages/order/"); null for the main and base packages. */
    private final String root;
    private DDResource resource;
    private boolean preCheckFileExist;
    private boolean preCheckMd5Same;
    /** Whether the package's files were cleaned off the disk after it was loaded. */
    public volatile boolean deleted;

    public PackageInfoWrapper(String packageName, String root, DDResource resource) {
        this.packageName = packageName;
        this.root = root;
        this.resource = resource;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRoot() {
        return root;
    }

    /** Whether the page path lies under this sub-package's root. */
    public boolean servesPath(String path) {
        if (TextUtils.isEmpty(root) || path == null) {
            return false;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        String r = root.startsWith("/") ? root.substring(1) : root;
        return p.startsWith(r.endsWith("/") ? r : r + "/") || p.equals(r);
    }

    public DDResource getDDResource() {
        return resource;
    }

    public void setDDResource(DDResource resource) {
        this.resource = resource;
    }

    /** The downloaded resource of the package (its version, md5, path), or null before it is loaded. */
    public DDResource getPackageInfo() {
        return resource;
    }

    /** Folder the package was unpacked to, or null before it is loaded. */
    public String getLocalPath() {
        return resource != null ? resource.getLocalPath() : null;
    }

    public String getVersion() {
        return resource != null ? resource.getVersion() : null;
    }

    public String getPackageHash() {
        return resource != null ? resource.getMd5() : null;
    }

    public boolean isFromNet() {
        return resource != null && resource.isFromNet();
    }

    public boolean isPreCheckFileExist() {
        return preCheckFileExist;
    }

    public boolean isPreCheckMd5Same() {
        return preCheckMd5Same;
    }

    /** Records the result of checking the package's files before use. */
    public void setPreCheckResult(boolean fileExist, boolean md5Same) {
        this.preCheckFileExist = fileExist;
        this.preCheckMd5Same = md5Same;
    }

    @Override
    public String toString() {
        return "PackageInfoWrapper{" + packageName + ", root=" + root + ", path=" + getLocalPath() + "}";
    }
}
