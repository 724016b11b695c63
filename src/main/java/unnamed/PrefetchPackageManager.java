/*
 * Downloads the sub-packages that a page's network config lists, in the background, and records
 * which ones finished. prefetchSubPackages hands the work to AsyncExecutor2, checks the app info,
 * the page's config and the network, then asks PackageLoader to load each listed package. Each
 * success goes through cachePreDownloadPackage into the static prefetchedPackages map, which
 * isPackagePrefetched reads. The map is static, so its records are shared by all callers and do
 * not depend on the singleton, and no code here removes an entry.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.update.PackagePreLoadReporter;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*MSC分包预下载*/
public class PrefetchPackageManager {

    /**
     * Maps an app id to a synchronized set of strings taken from the packages cached for it, so
     * adds from load callbacks and lookups on other threads work on the same set without
     * corrupting it.
     */
    public static final MPConcurrentHashMap<String, Set<String>> prefetchedPackages;
    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly built instance
     * published by another thread.
     */
    public static volatile PrefetchPackageManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6237404423890254014L);
        prefetchedPackages = new MPConcurrentHashMap<>();
    }

    /**
     * PrefetchPackageManager单例
     */
    public static PrefetchPackageManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrefetchPackageManager.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the code below is skipped; every method in this class starts with the same check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9998840)) {
            return (PrefetchPackageManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9998840);
        }
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (PrefetchPackageManager.class) {
                if (instance == null) {
                    instance = new PrefetchPackageManager();
                }
            }
        }
        return instance;
    }

    public static void cachePreDownloadPackage(String appId, PackageInfoWrapper pkg) {
        Object[] objArr = {appId, pkg};
        ChangeQuickRedirect changeQuickRedirect = PrefetchPackageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16735362)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16735362);
            return;
        }
        Logger11.info("PrefetchPackageManager", "cachePreDownloadPackages, appId: ", appId, ", pkg: ", pkg);
        Set<String> pkgList;
        // The lock makes get-or-create a single step, so two first calls for the same appId share
        // one set; without it a second put could replace a set that had already received an add.
        synchronized (prefetchedPackages) {
            pkgList = prefetchedPackages.get(appId);
            if (pkgList == null) {
                pkgList = Collections.synchronizedSet(new HashSet<String>());
                prefetchedPackages.put(appId, pkgList);
            }
        }
        // Runs outside the lock because the set is synchronized itself; adding a value already
        // present leaves the set unchanged.
        pkgList.add(pkg.i());
    }

    /**
     * 查询某个包是否被预下载过
     *
     * @param appId   appId
     * @param pkgName 分包的名称
     */
    public static boolean isPackagePrefetched(String appId, String pkgName) {
        Object[] objArr = {appId, pkgName};
        ChangeQuickRedirect changeQuickRedirect = PrefetchPackageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12992388)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12992388);
        }
        // Read without the map lock; an appId that was never cached gives null and so false.
        Set<String> pkgList = prefetchedPackages.get(appId);
        if (pkgList == null) {
            return false;
        }
        return pkgList.contains(pkgName);
    }

    /**
     * 对分包进行预下载
     */
    public void prefetchSubPackages(com.meituan.msc.modules.engine.AppEngine engine, String pagePath, String source) {
        Object[] objArr = {engine, pagePath, source};
        ChangeQuickRedirect changeQuickRedirect = PrefetchPackageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2753587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2753587);
            return;
        }
        // The method returns before any download starts, and failures inside are only logged and
        // reported, never returned to the caller.
        AsyncExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                AppInfo5 appInfo = engine.W().l3();
                if (appInfo == null) {
                    Logger11.warn("PrefetchPackageManager", "prefetchSubPackage metaInfo null");
                    return;
                }
                // The config lookup is keyed by the result of getPathWithoutExtension, not by the
                // raw pagePath.
                String pagePathWithoutExtension = PageKeys.getPathWithoutExtension(pagePath);
                PackageNetworkConfig packageNetworkConfig =
                    engine.u().X2().get(pagePathWithoutExtension);
                // Stops when there is no config, the config lists no packages, or matchesNetwork
                // rejects the current network for the app context.
                if (packageNetworkConfig == null || ListUtil.isEmpty(packageNetworkConfig.packages)
                    || !PackageNetworkConfig.matchesNetwork(MSCEnvHelper.getContext(), packageNetworkConfig)) {
                    Logger11.warn("PrefetchPackageManager", "cant prefetch sub package");
                    return;
                }
                for (final String sub : packageNetworkConfig.packages) {
                    final PackageInfoWrapper packageInfo = appInfo.findPackage(sub);
                    // A listed name with no matching package is skipped, and the remaining names
                    // are still tried.
                    if (packageInfo == null) {
                        Logger11.warn("PrefetchPackageManager", "prefetchSubPackage packageInfo null", sub);
                        continue;
                    }
                    // Taken per package just before its load, so the duration reported on success
                    // covers only that package.
                    final long start_at = System.currentTimeMillis();
                    PackageLoader.getInstance().loadPackage(engine.h0(), packageInfo, false, "predownload", source, engine.K0(), new LoadCallback<PackageInfoWrapper>() {
                        @Override
                        public void onFailure(String s, AppLoadException e) {
                            Logger15.error("PrefetchPackageManager", e, "prefetchSubPackage failed", s);
                            PackagePreLoadReporter.a().e(new com.meituan.msc.modules.update.b.b_2().d(engine.v()).h("predownload").e(engine.W().h3()).b(e != null ? e.getDDPhaseData() : null).g(packageInfo.n()).a(), e);
                        }

                        @Override
                        public void onSuccess(@NonNull PackageInfoWrapper pkg) {
                            Logger15.info("PrefetchPackageManager", "prefetchSubPackage succeed", pkg);
                            // Records the loaded package so that later isPackagePrefetched calls
                            // can find it.
                            PrefetchPackageManager.cachePreDownloadPackage(pkg.f, pkg);
                            engine.i0().e(pkg);
                            com.meituan.msc.modules.update.b report = new com.meituan.msc.modules.update.b.b_2().d(engine.v()).b(pkg.a()).h("predownload").e(engine.W().h3()).c(pkg.y() ? "network" : "local").g(packageInfo.n()).f(sub).a();
                            // Elapsed milliseconds since the load began, e.g. start 1000 and
                            // success at 1350 report 350.
                            PackagePreLoadReporter.a().j(report, System.currentTimeMillis() - start_at);
                            PackagePreLoadReporter.a().f(report);
                        }
                    });
                }
            }
        });
    }
}
