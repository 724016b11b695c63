/*
 * Wraps the engine's file module and resolves some paths itself. Resolved paths are mscfile URIs
 * carrying this engine's app id, plus any path given to openDioFile. Such paths map into the local
 * directory of the main package or a sub package, using app meta info that is loaded lazily and
 * cached. When a package has no local path, the directory comes from one of the two PathSupplier
 * callbacks. Every other method forwards to the wrapped module.
 */
package com.meituan.msc.render.rn.renderingcache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.io.File;

import unnamed.AppInfo5;
import unnamed.Logger11;
import unnamed.MSCAppMetaStore;

public class RenderingCacheFileModule implements IFileModule {
    public interface PathSupplier {
        String getAppMeta();
    }

    /**
     * Taken from the engine once, in the constructor. Later changes to the engine's file module
     * are not picked up.
     */
    public IFileModule delegate;
    public AppEngine engine;
    /**
     * Cached after the first successful lookup. Volatile so a value set on one thread is seen by
     * readers on others.
     */
    public volatile AppInfo5 appMeta;

    public PathSupplier mainAppDefaultPath;
    public PathSupplier packageDefaultPath;

    static {
        Paladin.c(-8277718673256263366L);
    }

    public RenderingCacheFileModule(AppEngine engine, PathSupplier mainApp, PathSupplier pkg) {
        this.engine = engine;
        this.delegate = engine.getFileModule();
        this.mainAppDefaultPath = mainApp;
        this.packageDefaultPath = pkg;
    }

    /**
     * Tries the engine's app module first, then the meta store keyed by app id. If both are empty
     * it returns null without caching, so the next call retries. Two threads may both build a
     * value, and the last write wins.
     */
    private AppInfo5 getAppMeta() {
        if (null == appMeta) {
            AppInfo5 meta = engine.getAppModule().getMetaInfo();
            if (null == meta) {
                MSCAppMetaInfo appMetaInfo = MSCAppMetaStore.getInstance().getAppMetaInfo(engine.getAppId());
                if (appMetaInfo == null) {
                    return null;
                }
                meta = new AppInfo5(appMetaInfo);
            }
            appMeta = meta;
        }
        return appMeta;
    }

    /**
     * Maps a package-relative path to a file. For example, "/__app/main_app/pages/a.js" becomes
     * DioFile(main package local path, "pages/a.js"). Returns null for a missing app info or for
     * framework paths.
     */
    private DioFile resolveFile(AppInfo5 appInfo, String path) {
        if (appInfo == null) {
            return null;
        }
        // Framework paths are never resolved here. readFile therefore falls through to the
        // delegate, and openDioFile returns null.
        if (path.startsWith("/__framework/")) {
            return null;
        }
        if (path.startsWith("/__app/main_app/")) {
            String basePath = appInfo.getMainPackage().getLocalPath();
            if (TextUtils.isEmpty(basePath)) {
                basePath = mainAppDefaultPath.getAppMeta();
            }

            return new DioFile(basePath, path.replace("/__app/main_app/", ""));
        }

        if (path.startsWith("/__app/")) {
            // The sub package id is the text from prefixLength up to the next separator. split >
            // prefixLength rejects an empty id and a missing separator (-1). An unknown id falls
            // through to the generic lookup below.
            int prefixLength = UpdateManager2.APP_PATH_PREFIX_LENGTH;
            int split = path.indexOf(File.separatorChar, prefixLength);
            if (split > prefixLength) {
                String subPkgId = path.substring(prefixLength, split);
                PackageInfoWrapper packageInfoWrapper = appInfo.getSubPackage(subPkgId);
                if (packageInfoWrapper != null) {
                    // A path that ends right after the id's separator names no file, so it yields
                    // null rather than the package directory.
                    if (split + 1 >= path.length()) {
                        return null;
                    }

                    String basePath = packageInfoWrapper.getLocalPath();
                    if (TextUtils.isEmpty(basePath)) {
                        basePath = packageDefaultPath.getAppMeta();
                    }

                    return new DioFile(basePath, path.substring(split + 1));
                }
            }
        }

        // Generic case: the package is picked from the whole path, and the full path, leading
        // slash included, is used as the child name under its directory.
        String basePath = appInfo.getPackageByPath(path).getLocalPath();
        if (TextUtils.isEmpty(basePath)) {
            basePath = mainAppDefaultPath.getAppMeta();
        }

        return new DioFile(basePath, path);
    }

    @Nullable
    @Override
    public String readFile(String uri) {
        if (uri == null) {
            return null;
        }

        String prefix = "mscfile://msc_" + engine.getAppId();
        if (uri.startsWith(prefix + "/")) {
            // Only URIs carrying this engine's app id are resolved here; everything after it is the path. If
            // no file is found, the URI is logged and falls through to the delegate.
            String path = uri.substring(prefix.length());
            DioFile file = resolveFile(getAppMeta(), path);
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
            Logger11.warn(path, "file not exists", uri);
        }

        return delegate.readFile(uri);
    }

    @Override
    public void removeFile(String filePath) {
        delegate.removeFile(filePath);
    }

    @Override
    public String getUserDataPath() {
        return delegate.getUserDataPath();
    }

    @Override
    public String getRootPath() {
        return delegate.getRootPath();
    }

    @Override
    public String getCodeDir() {
        return delegate.getCodeDir();
    }

    @Override
    public DioFile openDioFile(String filePath) {
        // Unlike readFile, this neither checks that the file exists nor falls back to the
        // delegate, so callers may get null or a file that is absent.
        return resolveFile(getAppMeta(), filePath);
    }

    @Override
    public String getPackagePath() {
        return delegate.getPackagePath();
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public File getMiniAppDir() {
        return delegate.getMiniAppDir();
    }

    @Override
    public boolean exists(String path) {
        return delegate.exists(path);
    }
}
