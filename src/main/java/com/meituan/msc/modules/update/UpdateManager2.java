package com.meituan.msc.modules.update;

import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import unnamed.AppInfo5;

/**
 * The update side of a program's packages as its reports see them: which main and base package are in use.
 */
public class UpdateManager2 {
    /** The length of "/__app/", after which a package path names its sub-package. */
    public static final int APP_PATH_PREFIX_LENGTH = "/__app/".length();

    private final PackageModule packages;

    public UpdateManager2(PackageModule packages) {
        this.packages = packages;
    }

    /** The main package in use, or null before it is loaded. */
    public PackageInfoWrapper getMainPackage() {
        return packages.getMainPackage();
    }

    public PackageInfoWrapper getMainPackageInfo() {
        return packages.getMainPackage();
    }

    /** Meta info of the release in use, or null before it is fetched. */
    public AppInfo5 getAppInfo() {
        return packages.getMetaInfo();
    }

    public AppInfo5 getMetaInfo() {
        return getAppInfo();
    }

    /** The package serving the page path: its sub-package, else the main package. */
    public PackageInfoWrapper getPackageByPath(String path) {
        PackageInfoWrapper sub = packages.getPackageByPath(path);
        return sub != null ? sub : packages.getMainPackage();
    }

    public PackageInfoWrapper getBasePackageInfo() {
        return packages.getBasePackage();
    }
}
