package com.meituan.android.mrn.update;

import java.io.File;

/**
 * Where and whether a bundle installer puts bundles: the installer asks this before downloading,
 * and hands it the downloaded file to install.
 */
public interface BundleInstallConfig {

    /** Whether the bundle must be (re)installed; {@code force} asks for it even when present. */
    boolean needToInstallBundle(String entryName, String bundleName, boolean force);

    /** Whether a usable copy of the bundle is installed. */
    boolean isBundleInstalled(String entryName, String bundleName);

    /** Download timeout in milliseconds; 0 or less means the installer's default. */
    int getDownloadTimeout();

    /** The file or folder the bundle is installed to. */
    File getInstallTargetPath(String entryName, String bundleName);

    /** The installed file that a diff patch applies to. */
    File getPatchSourceBundleFile(String entryName, String bundleName);

    /** Installs the downloaded {@code bundleFile}; true on success. */
    boolean installBundle(String entryName, String bundleName, File bundleFile, BundleInstallOptions installOptions);
}
