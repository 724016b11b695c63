/*
 * Starts a download of an app's main package and turns the outcome into callbacks, records and
 * reports. preDownloadMainPackage first checks two gates that can cancel the request. It then
 * builds an MSCLoadCallback and hands it to the r call, together with the merged extra params and
 * the QuickJS product type. On success that callback wraps the first app entry's metadata,
 * notifies the caller, may build a code cache, then records, reports and tracks the package; on
 * failure it notifies the caller and reports by error code.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.android.mercury.msc.adaptor.bean.MSCMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.met.mercury.load.bean.ExtraParamsBean;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.service.codecache.CodeCacheConfig;
import com.meituan.msc.modules.update.PackagePreLoadReporter;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class PackagePreDownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional caller hook; every use is null-checked, and onFail receives the load layer's code
     * and exception unchanged.
     */
    public interface PreDownloadCallback {
        void onFail(int i, @Nullable MSCLoadExeption mSCLoadExeption);

        void onSuccess(AppInfo5 appInfo5, PackageInfoWrapper packageInfoWrapper);
    }

    static {
        com.meituan.android.paladin.a.c(-8611461203610812846L);
    }

    /**
     * checkStorage turns on the per-app storage gate; version is sent both as given and through
     * VersionUtils.toRequestVersion, and forceUpdate is passed straight to the request.
     */
    public static void preDownloadMainPackage(final String appId, boolean checkStorage, String version, boolean forceUpdate, final PreDownloadCallback callback) {
        Object[] objArr = {appId, new Byte(checkStorage ? (byte) 1 : (byte) 0), version, new Byte(forceUpdate ? (byte) 1 : (byte) 0), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6425123)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6425123);
            return;
        }
        // A set flag on FlagHolder cancels the request after the cancel flag and reason are stored
        // in MSCConfigManager's static fields; callback receives neither onSuccess nor onFail on
        // this path.
        if (FlagHolder.instance.getFlag()) {
            MSCConfigManager.preDownloadCanceledByLaunch = true;
            MSCConfigManager.preDownloadCancelReason = "pre download cancel,has page launching";
            Logger11.info("PackagePreDownloadManager", "pre download cancel,has page launching");
            return;
        }
        // Consulted only when checkStorage is true; a false result from n(appId) cancels with a
        // reason but, unlike the branch above, leaves preDownloadCanceledByLaunch unchanged.
        if (checkStorage && !com.meituan.msc.modules.storage.a.n(appId)) {
            MSCConfigManager.preDownloadCancelReason = "MSC prefetch is disabled by storage management";
            Logger11.warn("PackagePreDownloadManager", "MSC prefetch is disabled by storage management", appId);
            return;
        }
        // Computed once here and used both to pick productType for the request and to skip
        // code-cache creation in onSuccess.
        final boolean isQuickJs = QuickJsConfig.isEnabled(appId);
        Logger11.info("PackagePreDownloadManager", "[MSC][PreDownload]start:", appId, "isQuickJS:", isQuickJs);
        MSCLoadCallback loadCallback = new MSCLoadCallback() {
            @Override
            public void onFail(int i, @Nullable MSCLoadExeption exeption) {
                Logger11.error("PackagePreDownloadManager", "predownloadMainPackageByAppId fail", appId, exeption);
                PreDownloadCallback preDownloadCallback = callback;
                if (preDownloadCallback != null) {
                    preDownloadCallback.onFail(i, exeption);
                }
                // Only codes 1 and 2 produce a report, each through a different reporter call; any
                // other code is just logged and forwarded.
                if (i == 1) {
                    PackagePreLoadReporter.b(appId).c(exeption);
                } else if (i == 2) {
                    PackagePreLoadReporter.l(appId, null, null, exeption);
                }
            }

            @Override
            public void onSuccess(@Nullable MSCMetaInfo info, @Nullable DDResource resource) {
                // A null resource ends the success path with only a log entry; callback is not
                // told, so a caller waiting on it gets no result.
                if (resource == null) {
                    Logger11.error("PackagePreDownloadManager", "predownloadMainPackageByAppId resource is null", appId);
                    return;
                }
                // The metadata needs a non-empty app list and only entry 0 is used; an empty or
                // missing list logs an error without notifying callback.
                if (info != null && info.getMscApps() != null && !info.getMscApps().isEmpty()) {
                    Logger11.info("PackagePreDownloadManager", "[MSC][PreDownload]end:", appId, info, resource);
                    MSCAppMetaInfo appMetaInfo = (MSCAppMetaInfo) info.getMscApps().get(0);
                    PackageInfoWrapper wrapper = new AppInfo5(appMetaInfo).getPackageInfoWrapper();
                    wrapper.F(resource);
                    PreDownloadCallback preDownloadCallback = callback;
                    if (preDownloadCallback != null) {
                        preDownloadCallback.onSuccess(new AppInfo5(appMetaInfo), wrapper);
                    }
                    // A missing advance build config compares as the empty string, so
                    // isQuickJsProduct is true only when the product type equals
                    // PackageInfoWrapper.p.
                    boolean isQuickJsProduct = PackageInfoWrapper.p.equals(appMetaInfo.getAdvanceBuildConfig() == null ? ""
                            : appMetaInfo.getAdvanceBuildConfig().getProductType());
                    // The code cache is built only if r(appId) is false and neither isQuickJs nor
                    // isQuickJsProduct holds; it runs after callback.onSuccess, so the caller is
                    // notified first.
                    if (!CodeCacheConfig.h.r(appId) && !isQuickJs && !isQuickJsProduct) {
                        CodeCacheManager.getInstance().createCodeCache(appId, appMetaInfo.getVersion(), wrapper);
                    }
                    PreDownloadRecorder.record(appId, wrapper);
                    PackagePreLoadReporter.b(appId).d();
                    PackagePreLoadReporter.l(appId, appMetaInfo.getVersion(), wrapper, null);
                    PackageLoadTracker.getInstance().track("preDownload", wrapper);
                    return;
                }
                Logger11.error("PackagePreDownloadManager", "predownloadMainPackageByAppId metaInfo is null", appId);
            }
        };
        List<ExtraParamsBean> list = MSCConfigManager.getInstance().getExtraParams();
        // productType follows isQuickJs: PackageInfoWrapper.p when it is enabled, otherwise the
        // empty string.
        String productType = isQuickJs ? PackageInfoWrapper.p : "";
        // When J0() holds, m(true) is called and the base extra params are replaced by the per-app
        // merge from ExtraParamsHelper before the request is made.
        if (MSCHornRollbackConfig.J0()) {
            com.meituan.android.mercury.msc.adaptor.core.a.m(true);
            list = ExtraParamsHelper.getInstance().mergeParams(appId, list);
        }
        // The literal true and forceUpdate are passed alongside; loadCallback is the only route
        // back, so results reach the caller through onSuccess or onFail above.
        com.meituan.android.mercury.msc.adaptor.core.a.r(appId, version, VersionUtils.toRequestVersion(version), list, true, productType, forceUpdate, loadCallback);
    }
}
