/*
 * Resolves what is needed to open an MRN page from an MRNURL: bundle and component names, the
 * debug server host, the effective minimum bundle version, whether to load from a debug server,
 * and the React packages to register. Values carried in the URL take precedence. Defaults,
 * MRNBundleManager configuration, MetaServiceLoader, MRNConfigManager and MRNDebugManagerFactory
 * settings act as fallbacks or additions. Debug settings are consulted only when
 * Environments.getDebug() is true, except in getDebugHost, which reads them regardless.
 * getMinVersion relies on BundleUtils.compareBundleVersion to pick the higher of two minimums.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.config.MRNConfigManager;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.MetaServiceLoader;

public class CommonUtils {

    public static final String TAG = "CommonUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4184848808348668720L);
    }

    public static
    @Nullable
    String getBundleName(MRNURL mrnurl, @Nullable String defaultName) {
        if (PatchProxy.isSupport(new Object[]{mrnurl, defaultName}, null, changeQuickRedirect, 5763750)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mrnurl, defaultName}, null, changeQuickRedirect, 5763750);
        }

        // The meta name is used only for a legal URL; a null or illegal URL falls back to
        // defaultName, which may itself be null.
        if (mrnurl != null && mrnurl.isLegal()) {
            return mrnurl.getMetaName();
        }

        return defaultName;
    }

    public static
    @Nullable
    String getBundleName(MRNURL mrnurl) {
        if (PatchProxy.isSupport(new Object[]{mrnurl}, null, changeQuickRedirect, 15452577)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mrnurl}, null, changeQuickRedirect, 15452577);
        }
        return getBundleName(mrnurl, null);
    }

    public static
    @Nullable
    String getComponentName(MRNURL mrnurl, @Nullable String defaultName) {
        if (PatchProxy.isSupport(new Object[]{mrnurl, defaultName}, null, changeQuickRedirect, 5061779)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mrnurl, defaultName}, null, changeQuickRedirect, 5061779);
        }
        //在debug模式下，module name默认为服务器端配置的module name
        if (Environments.getDebug()) {
            // In debug mode the order is the URL's component name, then a non-empty defaultName,
            // then the component name configured on the debug server; the server value is fetched
            // even when it goes unused.
            String serverComponentName = MRNDebugManagerFactory.create().getServerComponentName();
            if (mrnurl == null || TextUtils.isEmpty(mrnurl.getComponentName())) {
                if (TextUtils.isEmpty(defaultName)) {
                    return serverComponentName;
                }
                return defaultName;
            }
            return mrnurl.getComponentName();
        }

        // Outside debug mode the server setting is never consulted, so a URL without a component
        // name yields defaultName.
        if (mrnurl != null && !TextUtils.isEmpty(mrnurl.getComponentName())) {
            return mrnurl.getComponentName();
        }

        return defaultName;
    }

    public static
    @Nullable
    String getComponentName(MRNURL mrnurl) {
        if (PatchProxy.isSupport(new Object[]{mrnurl}, null, changeQuickRedirect, 445815)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mrnurl}, null, changeQuickRedirect, 445815);
        }
        return getComponentName(mrnurl, null);
    }

    public static String getDebugHost(MRNURL mrnurl, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{mrnurl, bundleName}, null, changeQuickRedirect, 14048675)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mrnurl, bundleName}, null, changeQuickRedirect, 14048675);
        }

        //如果url中自带Debug host，那么优先使用这个host
        if (mrnurl != null && !TextUtils.isEmpty(mrnurl.getDebugServerHost())) {
            return mrnurl.getDebugServerHost();
        }
        // Without a host in the URL, the per-bundle host from the debug manager is used, followed
        // by the default debug host when that one is empty.
        String host = MRNDebugManagerFactory.create().getDebugServerHost(bundleName);
        if (TextUtils.isEmpty(host)) {
            host = MRNDebugManagerFactory.create().getDefaultDebugHost();
        }

        return host;
    }

    /**
     * bundle的minVersion取值
     */
    public static String getMinVersion(Context mContext, MRNURL mrnurl, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{mContext, mrnurl, bundleName}, null, changeQuickRedirect, 11252445)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mContext, mrnurl, bundleName}, null, changeQuickRedirect, 11252445);
        }

        //url中指定的minVersion
        String urlMinVersion = mrnurl == null ? null : mrnurl.getMinVersion();
        //配置中的minVersion
        String minAvailableConfigVersion = MRNBundleManager.createInstance(mContext).getMinVersionByBundleName(bundleName);

        FLog.i(TAG, "[getMinVersion] : urlMinVersion:" + urlMinVersion + ", minAvailableConfigVersion:" + minAvailableConfigVersion);

        // Returns null, not an empty string, when neither source sets a minimum.
        if (TextUtils.isEmpty(urlMinVersion) && TextUtils.isEmpty(minAvailableConfigVersion)) {
            return null;
        }

        // When both values are present, the higher version wins, and a tie keeps the URL value.
        // Example: URL "1.2.0" and config "1.3.0" compare to -1, so "1.3.0" is returned.
        if (!TextUtils.isEmpty(urlMinVersion) && !TextUtils.isEmpty(minAvailableConfigVersion)) {
            int compareResult = BundleUtils.compareBundleVersion(urlMinVersion, minAvailableConfigVersion);
            if (compareResult < 0) {
                return minAvailableConfigVersion;
            } else {
                return urlMinVersion;
            }
        }

        // Exactly one source is set at this point, and its value is returned unchanged.
        if (TextUtils.isEmpty(urlMinVersion)) {
            return minAvailableConfigVersion;
        }
        return urlMinVersion;
    }

    /**
     * sdk当前是否禁用reuse engine功能
     */
    public static boolean isReuseEngineDisabled() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10371924)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10371924);
        }

        // Outside debug mode, engine reuse is never reported as disabled; in debug mode, the debug
        // manager's setting decides.
        if (Environments.getDebug()) {
            return MRNDebugManagerFactory.create().disableEngineReuse();
        }

        return false;
    }

    public static boolean isLoadFromServer(MRNURL mrnurl, String bundleName, boolean onlyDebugEnv) {
        if (PatchProxy.isSupport(new Object[]{mrnurl, bundleName, new Byte(onlyDebugEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2751754)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mrnurl, bundleName, new Byte(onlyDebugEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2751754);
        }

        // The checks run in order. Outside debug mode the result is false. onlyDebugEnv gives
        // true. A URL in debug mode, or one carrying a debug server host, gives true. A bundle
        // enabled for the global debug host gives false. Otherwise the result is true only if the
        // debug manager holds a host for this bundle.
        if (!Environments.getDebug()) {
            return false;
        }
        //如果强制设置onlyDebugEnv为true，直接走远程bundle
        if (onlyDebugEnv) {
            return true;
        }

        //如果url中有开启远程bundle开关，直接加载远程bundle
        if (mrnurl != null) {
            if (mrnurl.isDebugMode()) {
                return true;
            }

            //如果url中指定了debug server host, 也加载远程bundle
            if (!TextUtils.isEmpty(mrnurl.getDebugServerHost())) {
                return true;
            }
        }

        boolean enableGlobalBundle = MRNDebugManagerFactory.create().isEnableGlobalBundleDebugHost(bundleName);
        // The global debug host setting outranks a per-bundle host, so the result is false even
        // when getDebugServerHost(bundleName) is non-empty.
        if (enableGlobalBundle) {
            return false;
        }

        return !TextUtils.isEmpty(MRNDebugManagerFactory.create().getDebugServerHost(bundleName));
    }

    public static List<ReactPackage> getReactPageList(MRNURL mrnurl) {
        if (PatchProxy.isSupport(new Object[]{mrnurl}, null, changeQuickRedirect, 16030434)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[]{mrnurl}, null, changeQuickRedirect, 16030434);
        }
        // This fresh list is always the return value and is never null; it stays empty when
        // bizName or entryName is missing.
        final List<ReactPackage> packages = new ArrayList<>();
        //将注入的动态package也加入进来
        final String bizName = mrnurl == null ? null : mrnurl.getBizName();
        final String entryName = mrnurl == null ? null : mrnurl.getEntryName();
        final Uri uri = mrnurl == null ? null : mrnurl.getUri();

        if (uri != null) {
            String.format("mrnurl=%s", uri.toString());
        }
        String logTag = "[CommonUtils@getRegistPackages]";
        try {
            if (!TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(entryName)) {
                // The service lookup runs only once MetaServiceLoader is loaded; otherwise the gap
                // is logged and only the configured packages below are added.
                if (MetaServiceLoader.isLoaded()) {
                    List<MRNReactPackageInterface> serviceLoaderInstance = MetaServiceLoader.loadServices(MRNReactPackageInterface.class, entryName);
                    if (serviceLoaderInstance != null && !serviceLoaderInstance.isEmpty() && serviceLoaderInstance.get(0) != null) {
                        // Only the first service implementation found for entryName contributes
                        // packages; any further ones are ignored.
                        packages.addAll(serviceLoaderInstance.get(0).getReactPackage());
                    }
                } else {
                    String debugInfo = "CommonUtils.getRegistPackages: ServiceLoader尚未初始化, entryName: " + entryName;
                    BabelUtil.babel(logTag, "ServiceLoader尚未初始化, entryName: " + entryName);
                    FLog.i(logTag, debugInfo);
                }
                // Packages configured for bizName and entryName are appended after the service
                // packages, and duplicates between the two sources are kept.
                List<ReactPackage> configPackage = MRNConfigManager.getBusinessReactPackageList(bizName, entryName);
                if (configPackage != null) {
                    packages.addAll(configPackage);
                }

            } else {
                String debugInfo = "CommonUtils.getRegistPackages: entryName为空, mDelegate:";
                BabelUtil.babel(logTag, debugInfo);
                FLog.i(logTag, debugInfo);
            }
            LoganUtil.i(logTag, packages);
        } catch (Exception e) {
            BabelUtil.babel("mrn_get_packages", e);
            FLog.i(logTag, "mrn_get_packages", e);
        }
        return packages;
    }
}
