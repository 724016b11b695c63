package com.meituan.msc.modules.update;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import unnamed.AppInfo5;

/**
 * The app module of one mini program runtime, under the short names its callers use: the release's meta info,
 * its code packages (through the runtime's {@link PackageModule}) and its page config (the runtime's app config).
 */
public class a {
    private final AppEngine engine;

    public a(AppEngine engine) {
        this.engine = engine;
    }

    /** Meta info of the release the runtime loads, or null before it is fetched. */
    public AppInfo5 l3() {
        return engine.getPackageModule().getMetaInfo();
    }

    /** The base library package. */
    public PackageInfoWrapper S2() {
        return engine.getPackageModule().getBasePackage();
    }

    /** The main package. */
    public PackageInfoWrapper I2() {
        return engine.getPackageModule().getMainPackage();
    }

    /**
     * The package that holds the file path: the sub-package whose root it lies under, else the main package;
     * with subOnly, null when no sub-package holds it.
     */
    public PackageInfoWrapper s3(String path, boolean subOnly) {
        PackageInfoWrapper sub = engine.getPackageModule().getPackageByPath(path);
        if (sub != null || subOnly) {
            return sub;
        }
        return I2();
    }

    /** Whether the program has sub-packages, so that a script's package may have to be fetched before it is imported. */
    public boolean M2() {
        return engine.getPackageModule().hasSubPackages();
    }

    /** How the page's loading view goes away ("auto" or "manual"). */
    public String g3(String pagePath) {
        return engine.getRenderConfig().getLoadingHideMode(pagePath);
    }

    /** What hides a manual page's loading view when the page never does; "" when none is set. */
    public String f3(String pagePath) {
        return engine.getRenderConfig().getLoadingHideFallback(pagePath);
    }

    /** The program's entry page path. */
    public String E3() {
        return engine.getRenderConfig().getMainPath();
    }

    /** How the page of the path is rendered. */
    public RendererType y3(String path) {
        return engine.getRenderConfig().getRendererType(path);
    }
}
