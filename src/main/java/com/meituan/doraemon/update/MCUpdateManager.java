/*
 * Connects this SDK's update calls to the MRN bundle engine. checkUpdateMRN asks MRNManager
 * whether a newer version of a named bundle exists. downloadPackageMRN asks MRNUpdater to fetch
 * and install one bundle and turns the install listener's success and failure events into calls on
 * the caller's IDownloadCallback. Each public method first offers the call to PatchProxy and skips
 * its body when that reports support.
 */
package com.meituan.doraemon.update;

import android.support.annotation.NonNull;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.update.BundleDownloadType;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.doraemon.sdk.install.IDownloadCallback;
import com.meituan.doraemon.sdk.update.ICheckUpdateCallback;
import com.meituan.doraemon.sdk.update.bean.UpdateInfo;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MCUpdateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void checkUpdate(String bundleName, String version, String url, String name, String bussinessType, ICheckUpdateCallback callback) {
    }

    private static void downloadPackage(String bundleName, String version, String url, IDownloadCallback downloadCallback) {
    }

    private static void sendUpdateInfo(UpdateInfo info) {
    }

    public static boolean checkUpdateMRN(String bundleName) {
        Object[] objArr = {bundleName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "90cacb3e93b1b30c31cefa680a422220", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "90cacb3e93b1b30c31cefa680a422220")).booleanValue();
        }
        // The bundle name goes to MRNManager as given, with no conversion, unlike
        // downloadPackageMRN, which converts an id first.
        return MRNManager.checkHasNewVersion(bundleName);
    }

    /**
     * downloadCallback may be null, in which case the install events are still received but
     * dropped.
     */
    public static void downloadPackageMRN(String bundleId, final IDownloadCallback downloadCallback) {
        Object[] objArr = {bundleId, downloadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "c06b27466fe691495dede3e6196e5629", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "c06b27466fe691495dede3e6196e5629");
            return;
        }
        // The request uses the bundle name derived from bundleId, not bundleId itself.
        // MRN's updater downloads (when needed) and unpacks the bundle: success comes after the
        // unpacking, with the unpacked bundle's path; a failed download or unpacking fails.
        MRNUpdater.getShareInstance().updateSingleBundle(CommonUtils.convertToBundleName(null, bundleId), true, new BundleInstallListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Start events are ignored, so the caller hears only the final success or failure.
            @Override
            public void onBundleInstallStart(@NonNull BundleInstallListener.BundleInstallStartEvent event) {
            }

            @Override
            public void onBundleInstallSuccess(@NonNull BundleInstallListener.BundleInstallSuccessEvent event) {
                // A success event without a bundleFile still counts as success and is reported
                // with a null path.
                if (downloadCallback != null) {
                    downloadCallback.onDownloadSuccess(event.bundleFile == null ? null : event.bundleFile.getAbsolutePath());
                }
            }

            @Override
            public void onBundleInstallFail(@NonNull BundleInstallListener.BundleInstallFailEvent event) {
                // The fail event's own fields are never read, so every failure reaches the caller
                // in the same form.
                if (downloadCallback != null) {
                    // 611 comes with the message "download error"; the updater does not say which
                    // stage failed.
                    downloadCallback.onDownloadFail(611, "下载错误");
                }
            }
        }, true, BundleDownloadType.LOAD_PAGE, true);
    }
}
