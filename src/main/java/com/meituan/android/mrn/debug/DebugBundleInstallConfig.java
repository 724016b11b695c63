/*
 * Provides the debug way of installing bundles, backed by the shared MRNBundleManager and
 * MRNStorageManager instances. Whether to install depends only on whether the manager already
 * returns a bundle for the entry and bundle name. Files are placed at the storage manager's bundle
 * path, and the install itself is handed to the manager.
 */
package com.meituan.android.mrn.debug;

import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.update.BundleInstallConfig;
import com.meituan.android.mrn.update.BundleInstallOptions;

import java.io.File;

public class DebugBundleInstallConfig implements BundleInstallConfig {

    static {
        com.meituan.android.paladin.b.a(-8541158161903568819L);
    }

    @Override
    public boolean needToInstallBundle(String entryName, String bundleName, boolean force) {
        //判断Bundle是否已安装过
        return MRNBundleManager.sharedInstance().getBundle(entryName, bundleName) == null;
    }

    @Override
    public boolean isBundleInstalled(String entryName, String bundleName) {
        return MRNBundleUtils.checkBundle(MRNBundleManager.sharedInstance().getBundle(entryName, bundleName));
    }

    @Override
    public int getDownloadTimeout() {
        return 0;
    }

    @Override
    public File getInstallTargetPath(String entryName, String bundleName) {
        return MRNStorageManager.sharedInstance().getDioBundlePath(entryName, bundleName);
    }

    @Override
    public File getPatchSourceBundleFile(String entryName, String bundleName) {
        // The patch source is the install target path itself, so a patch is applied to the same
        // bundle location an install writes to.
        return getInstallTargetPath(entryName, bundleName);
    }

    @Override
    public boolean installBundle(String entryName, String bundleName, File bundleFile, BundleInstallOptions installOptions) {
        // Success means installBundleFromFile returned a non-null result. Only the file and the
        // quickInstall flag are passed on; the entry and bundle names are not used here.
        return MRNBundleManager.sharedInstance().installBundleFromFile(bundleFile, installOptions.quickInstall) != null;
    }
}
