package com.meituan.msc.modules.update;

import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import unnamed.AppInfo5;

import java.util.ArrayList;
import java.util.List;

/**
 * The code packages one mini program runtime has loaded: the main package and its sub-packages; finds the
 * package that serves a page path.
 */
public class PackageModule {
    private volatile PackageInfoWrapper basePackage;
    private volatile PackageInfoWrapper mainPackage;
    private volatile AppInfo5 metaInfo;

    /** Meta info of the release this runtime loads, or null before it is fetched. */
    public AppInfo5 getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(AppInfo5 metaInfo) {
        this.metaInfo = metaInfo;
    }

    /** The base library package every page runs on. */
    public PackageInfoWrapper getBasePackage() {
        return basePackage;
    }

    public void setBasePackage(PackageInfoWrapper basePackage) {
        this.basePackage = basePackage;
    }

    private final List<PackageInfoWrapper> subPackages = new ArrayList<>();

    public PackageInfoWrapper getMainPackage() {
        return mainPackage;
    }

    public void setMainPackage(PackageInfoWrapper mainPackage) {
        this.mainPackage = mainPackage;
    }

    public String getMainPackagePath() {
        PackageInfoWrapper main = mainPackage;
        return main != null ? main.getLocalPath() : null;
    }

    public synchronized void addSubPackage(PackageInfoWrapper subPackage) {
        subPackages.remove(findByName(subPackage.getPackageName()));
        subPackages.add(subPackage);
    }

    /** The sub-package whose root holds the page path, or null (the main package serves it then). */
    public synchronized PackageInfoWrapper getPackageByPath(String path) {
        for (PackageInfoWrapper sub : subPackages) {
            if (sub.servesPath(path)) {
                return sub;
            }
        }
        return null;
    }

    /** Whether the program has sub-packages, which are fetched when a page of theirs is first opened. */
    public synchronized boolean hasSubPackages() {
        return !subPackages.isEmpty();
    }

    private PackageInfoWrapper findByName(String name) {
        for (PackageInfoWrapper sub : subPackages) {
            if (sub.getPackageName() != null && sub.getPackageName().equals(name)) {
                return sub;
            }
        }
        return null;
    }
}
