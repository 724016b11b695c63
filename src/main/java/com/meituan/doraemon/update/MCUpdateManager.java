package com.meituan.doraemon.update;

import com.meituan.android.mrn.engine.p;
import com.meituan.android.mrn.update.MRNUrlModel;
import com.meituan.android.mrn.update.g;
import com.meituan.android.mrn.update.i;
import com.meituan.doraemon.sdk.install.IDownloadCallback;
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
        return p.b(bundleName);
    }

    /**
     * Only unzip results and download failures reach downloadCallback. With a null callback the
     * request still runs, but no one hears the outcome.
     */
    public static void downloadPackageMRN(String bundleId, final IDownloadCallback downloadCallback) {
        Object[] objArr = {bundleId, downloadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "c06b27466fe691495dede3e6196e5629", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "c06b27466fe691495dede3e6196e5629");
            return;
        }
        // The request uses the bundle name derived from bundleId, not bundleId itself.
        i.a().a(CommonUtils.convertToBundleName(bundleId), true, new g() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void unZipFail(String str, String str2, String str3) {
                Object[] objArr = {str, str2, str3};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "5ebc30922c2c48d0d50767315a2b20b1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "5ebc30922c2c48d0d50767315a2b20b1");
                } else if (downloadCallback != null) {
                    // 612 means an unzip failure ("decompression error"), kept distinct from 611
                    // for a failed download. Callers tell the two stages apart only by these
                    // codes.
                    downloadCallback.onDownloadFail(612, "解压错误");
                }
            }

            public void unZipSuccess(String str, String str2, File file) {
                Object[] objArr = {str, str2, file};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "c7b56ecc661a3860c2e1c8520dd1c290", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "c7b56ecc661a3860c2e1c8520dd1c290");
                } else if (downloadCallback != null) {
                    // Success is reported only here, after unpacking, with the path of the File
                    // given to unZipSuccess. A null file would throw here.
                    downloadCallback.onDownloadSuccess(file.getAbsolutePath());
                }
            }

            public void onDownloadFail(String str, String str2, String str3, MRNUrlModel mRNUrlModel) {
                Object[] objArr = {str, str2, str3, mRNUrlModel};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "64ede44216f7cca95898bf8ba642d8e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "64ede44216f7cca95898bf8ba642d8e5");
                } else if (downloadCallback != null) {
                    // 611 comes with the message "download error". The downloader's strings and
                    // URL model are not passed on.
                    downloadCallback.onDownloadFail(611, "下载错误");
                }
            }

            // The start of a download is not forwarded.
            public void onStartDownload(String str, String str2, String str3) {
            }

            // A finished download is not yet success for the caller, which waits for unZipSuccess.
            public void onDownloadSuccess(String str, String str2, File file, String str3, MRNUrlModel mRNUrlModel) {
            }
        });
    }
}
