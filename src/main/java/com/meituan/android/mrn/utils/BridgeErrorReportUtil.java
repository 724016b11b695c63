/*
 * Collects context values for bridge error reports: the current MRN instance's bundle name, module
 * name and bundle version, a business type taken from the bundle name, and the app's build type,
 * id, version and located city name. Most getters reach through MRNInstanceManager's current
 * instance or its React context and turn any exception or missing context into an empty string, so
 * callers get a value instead of a crash. obtainAppId falls back to -1, and obtainCityName falls
 * back to "unknown" once a context exists. Each method first lets PatchProxy supply the result
 * when it reports support for that method's id.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.CityProvider;
import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BridgeErrorReportUtil {
    /**
     * Static hook read by every method here; when PatchProxy.isSupport accepts it for a method's
     * id, that method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3874443042113671205L);
    }

    public static String getBundleName() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16137670)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16137670);
        }
        // Any link in the chain may be absent, such as no current instance, so the exception is
        // caught and mapped to an empty string; a null field, however, is returned as is.
        try {
            return MRNInstanceManager.getInstance().getCurrentInstance().currentBundleName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModuleName() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1983077)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1983077);
        }
        try {
            return MRNInstanceManager.getInstance().getCurrentInstance().currentModuleName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBundleVersion() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6692116)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6692116);
        }
        try {
            // A current instance without a bundle also throws here and yields "".
            return MRNInstanceManager.getInstance().getCurrentInstance().bundle.version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBusinessType() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13664008)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13664008);
        }
        try {
            String bundleName = getBundleName();
            // Example: "mrn_food_home" splits to ["mrn","food","home"], giving "food". A null or
            // empty name, or one without an underscore, gives "undefine". In "mrn_" the only
            // underscore is trailing, so split returns ["mrn"], index 1 throws, and the catch
            // returns "".
            return (TextUtils.isEmpty(bundleName) || !bundleName.contains("_")) ? "undefine" : bundleName.split("_")[1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shared by obtainAppBuildType, obtainAppVersion and obtainCityName, which check for null
     * before use; a failure anywhere in the lookup chain becomes null rather than an exception.
     */
    private static ReactContext getReactContext() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8243260)) {
            return (ReactContext) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8243260);
        }
        try {
            return MRNInstanceManager.getInstance().getCurrentInstance().getReactInstanceManager().getCurrentReactContext();
        } catch (Exception e) {
            return null;
        }
    }

    public static String obtainAppBuildType() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13820167)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13820167);
        }
        Context reactContext = getReactContext();
        if (reactContext != null) {
            // Tests bit value 2 of ApplicationInfo.flags: set gives "debug" and clear gives
            // "release". With no React context the method returns "".
            return (reactContext.getApplicationInfo().flags & 2) != 0 ? "debug" : "release";
        }
        return "";
    }

    public static int obtainAppId() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16005045)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16005045)).intValue();
        }
        // Unlike the other getters, this one needs no React context; -1 is the fallback when there
        // is no provider.
        if (AppProvider.instance() != null) {
            return AppProvider.instance().getAppId();
        }
        return -1;
    }

    public static String obtainAppVersion() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3404296)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3404296);
        }
        Context reactContext = getReactContext();
        if (reactContext == null) {
            return "";
        }
        try {
            // Package info is looked up by the React context's own package name; a failed lookup,
            // such as PackageManager's NameNotFoundException, yields "".
            return getReactContext().getPackageManager().getPackageInfo(reactContext.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String obtainCityName() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1580666)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1580666);
        }
        // Stays "unknown" when the provider is null, when the located city id has no CityData, or
        // when the lookup throws; only a missing React context gives "".
        String str = "unknown";
        Context reactContext = getReactContext();
        if (reactContext == null) {
            return "";
        }
        try {
            ICityControl instance = CityProvider.instance(reactContext.getApplicationContext());
            if (instance != null && instance.getCity(instance.getLocationCityID()) != null) {
                CityData city = instance.getCity(instance.getLocationCityID());
                if (city != null) {
                    str = city.name;
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Same lookup as obtainAppVersion, but through AppContextGetter's context, so it does not
     * depend on an MRN instance or React context.
     */
    public static String getAppVersion() {
        ChangeQuickRedirect changeQuickRedirect = BridgeErrorReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11075653)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11075653);
        }
        Context context = AppContextGetter.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
