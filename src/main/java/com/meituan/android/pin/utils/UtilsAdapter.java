/*
 * Exposes a flat set of static accessors that other code calls to get device, network, location,
 * configuration and clock values, and to report or clear stored entries, each delegating to a
 * helper such as BackgroundExecutor, DeviceInfoProvider, PinConfig or PinStorage. Every public
 * method first asks PatchProxy whether a replacement is registered on changeQuickRedirect under
 * that method's numeric id, and if so returns the dispatched result instead of running its own
 * body. Several getters read the context from BackgroundExecutor and return a fixed fallback when
 * it is null. No state is held besides the redirect field.
 */
package com.meituan.android.pin.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.base.BaseConfig;
import com.meituan.android.common.unionid.oneid.oaid.OaidManager;
import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.BackgroundExecutor;
import com.meituan.android.pin.MapReporter;
import com.meituan.android.pin.PinConfig;
import com.meituan.android.pin.SecurityHelper;
import com.meituan.android.pin.bosswifi.pinstub.WifiInfoProvider;
import com.meituan.android.pin.dydx.DexInfo;
import com.meituan.android.pin.dydx.DexInfoRegistry;
import com.meituan.android.singleton.ApplicationSingleton;
import com.meituan.android.time.SntpClock;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.pin.loader.impl.biz.PinStorage;
import com.meituan.pin.loader.impl.utils.DeviceInfoProvider;
import com.meituan.pin.loader.impl.utils.UUIDUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class, so its short method names
 * survive as written.
 */
@Keep
public class UtilsAdapter {
    /**
     * Shared redirect consulted by every method; while it holds no matching entry,
     * PatchProxy.isSupport returns false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands the runnable to BackgroundExecutor.execute; nothing is run on the calling thread here
     * unless a patch takes the call.
     */
    public static void runOnWorkThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 2456788)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 2456788);
        } else
            BackgroundExecutor.execute(runnable);
    }

    /**
     * Marked for API 23 and up, so callers on older SDK levels must guard the call themselves.
     */
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    public static boolean isCharging(Context context) {
        // The patched branch casts the dispatched value to Boolean and unboxes it into the
        // primitive return.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1339056) ? (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1339056) : BackgroundExecutor.isCharging(context);
    }

    public static String isBuildHideVersion() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5953880) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5953880) : BackgroundExecutor.getHideVersion();
    }

    /**
     * Returns the context held by BackgroundExecutor, which may be null; the getters below test
     * for that case.
     */
    public static Context getContext() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 824749) ? (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 824749) : BackgroundExecutor.getContext();
    }

    /**
     * Reads the process-wide Application from ApplicationSingleton rather than from
     * BackgroundExecutor, so it does not depend on that context being set.
     */
    public static Application getApplication() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10841573) ? (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10841573) : ApplicationSingleton.getApplication();
    }

    public static String getC() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4703493) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4703493) : DeviceInfoProvider.getChannel();
    }

    /**
     * With no context this returns an empty string; otherwise it returns
     * WifiInfoProvider.getWifiInfo for that context.
     */
    public static String getS() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1308356)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1308356);
        } else {
            Context context = BackgroundExecutor.getContext();
            return context == null ? "" : WifiInfoProvider.getWifiInfo(context);
        }
    }

    /**
     * Same null-context pattern as getS, but returns UUIDUtils.getUUID, so callers get "" rather
     * than null when no context exists.
     */
    public static String getU() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1171454)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1171454);
        } else {
            Context context = BackgroundExecutor.getContext();
            return context == null ? "" : UUIDUtils.getUUID(context);
        }
    }

    /**
     * Same body as getS: the wifi info string, or "" when BackgroundExecutor has no context.
     */
    public static String getT() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 601959)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 601959);
        } else {
            Context context = BackgroundExecutor.getContext();
            return context == null ? "" : WifiInfoProvider.getWifiInfo(context);
        }
    }

    /**
     * Both a missing context and a null level from DeviceUtil map to "UN_KNOW"; any other level is
     * returned as its enum constant name.
     */
    public static String getD() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2004960)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2004960);
        } else {
            Context context = BackgroundExecutor.getContext();
            if (context == null) {
                return "UN_KNOW";
            } else {
                DeviceUtil.LEVEL level = DeviceUtil.getDeviceLevel(context);
                return level != null ? level.name() : "UN_KNOW";
            }
        }
    }

    /**
     * Returns BackgroundExecutor.getDeviceId for the current context, or "" when there is none.
     */
    public static String getE() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15761376)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15761376);
        } else {
            Context context = BackgroundExecutor.getContext();
            return context == null ? "" : BackgroundExecutor.getDeviceId(context);
        }
    }

    /**
     * Substitutes "" for a null BaseConfig.hValue, so the result is never null on the unpatched
     * path.
     */
    public static String getH() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6674187) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6674187) : (String)(BaseConfig.hValue == null ? "" : BaseConfig.hValue);
    }

    /**
     * String.valueOf turns BaseConfig.version into its text form.
     */
    public static String getV() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7594484) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7594484) : String.valueOf(BaseConfig.version);
    }

    /**
     * Unlike the getters above, the context is passed to checkFlag without a null check.
     */
    public static boolean getL() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1841454) ? (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1841454) : BackgroundExecutor.checkFlag(BackgroundExecutor.getContext());
    }

    /**
     * Returns PinConfig.getRetryInterval as is; no range or unit is enforced here.
     */
    public static int getR() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6614489) ? (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6614489) : PinConfig.getRetryInterval();
    }

    /**
     * Always returns a new map holding both "lat" and "lng" keys, so callers can read either
     * without a containment check.
     */
    public static Map<String, String> getLAL() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9843202)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9843202);
        } else {
            Map result = new HashMap();
            Map location = DeviceInfoProvider.getLocation();
            // Only a location map of exactly two entries is copied; a map of size 0, 1 or 3 yields
            // "" for both keys, and if the two entries use other keys the copied values are null.
            if (location.size() == 2) {
                result.put("lat", location.get("lat"));
                result.put("lng", location.get("lng"));
            } else {
                result.put("lat", "");
                result.put("lng", "");
            }

            return result;
        }
    }

    /**
     * Reports SecurityHelper.isSecurityReady directly.
     */
    public static boolean hasSC() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16390497) ? (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16390497) : SecurityHelper.isSecurityReady();
    }

    /**
     * Delegates to SecurityHelper.checkAppExempt with the caller's context, not the
     * BackgroundExecutor one.
     */
    public static boolean isAE(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15568042) ? (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15568042) : SecurityHelper.checkAppExempt(context);
    }

    /**
     * The NonNull annotation promises callers a map; the unpatched path returns whatever
     * BackgroundExecutor.buildExtras builds.
     */
    @NonNull
    public static HashMap<String, Object> ex() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1074191) ? (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1074191) : BackgroundExecutor.buildExtras();
    }

    /**
     * The typed lookups es, eb, ei, ef and ed each pass key and default to the matching
     * BackgroundExecutor getter, which decides when the default is used.
     */
    @NonNull
    public static String es(@NonNull String key, @NonNull String defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, defaultValue}, null, changeQuickRedirect, 5097183) ? (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, null, changeQuickRedirect, 5097183) : BackgroundExecutor.getStringValue(key, defaultValue);
    }

    public static boolean eb(@NonNull String key, boolean defaultValue) {
        // The boolean default is boxed as a Byte, 1 for true and 0 for false, for the patch
        // argument array only; the unpatched call still receives the boolean.
        return PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9627413) ? (Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9627413) : BackgroundExecutor.getBooleanValue(key, defaultValue);
    }

    public static int ei(@NonNull String key, int defaultValue) {
        // Primitive arguments are autoboxed into the patch array, and the dispatched result is
        // cast and unboxed back.
        return PatchProxy.isSupport(new Object[]{key, defaultValue}, null, changeQuickRedirect, 8724254) ? (Integer) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, null, changeQuickRedirect, 8724254) : BackgroundExecutor.getIntValue(key, defaultValue);
    }

    public static float ef(@NonNull String key, float defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, defaultValue}, null, changeQuickRedirect, 6887175) ? (Float) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, null, changeQuickRedirect, 6887175) : BackgroundExecutor.getFloatValue(key, defaultValue);
    }

    public static double ed(@NonNull String key, double defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, defaultValue}, null, changeQuickRedirect, 11592153) ? (Double) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, null, changeQuickRedirect, 11592153) : BackgroundExecutor.getDoubleValue(key, defaultValue);
    }

    /**
     * Returns a version string from DexInfoRegistry, with "-1" as the marker for both an empty or
     * null name and a name with no registered entry.
     */
    public static String getDexVersion(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, 1246048)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, 1246048);
        }
        // Example: getDexVersion("") returns "-1" without querying the registry at all.
        if (TextUtils.isEmpty(name)) {
            return "-1";
        }
        DexInfo dexInfo = DexInfoRegistry.getDexInfo(name);
        return dexInfo != null ? dexInfo.version : "-1";
    }

    /**
     * This overload passes the given name to BackgroundExecutor.getWifiName, while the no-argument
     * overload reads DeviceInfoProvider.getWifiSsid instead.
     */
    public static String getWiNa(String name) {
        return PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, 1668427) ? (String) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, 1668427) : BackgroundExecutor.getWifiName(name);
    }

    public static String getWiNa() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3153818) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3153818) : DeviceInfoProvider.getWifiSsid();
    }

    /**
     * Queries OaidManager's locally held OAID using BackgroundExecutor's context, which is passed
     * even when null.
     */
    public static String getLocalOAID() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6588856) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6588856) : OaidManager.getInstance().getLocalOAID(BackgroundExecutor.getContext());
    }

    public static String getNeT() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1611175) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1611175) : PinConfig.getNetworkType();
    }

    /**
     * Takes the time from SntpClock rather than System.currentTimeMillis, in milliseconds since
     * the epoch.
     */
    public static long sntpC() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 186144) ? (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 186144) : SntpClock.currentTimeMillis();
    }

    /**
     * Forwards the map unchanged to MapReporter.report.
     */
    public static void kdbMP(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, 11308500)) {
            PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, 11308500);
        } else {
            MapReporter.report(map);
        }
    }

    /**
     * Blanks every stored field for the key before calling removeAll: primary, secondary, name,
     * time, count and host become "", while the code field is set to "-1" instead.
     */
    public static void rS(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 16481578)) {
            PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 16481578);
        } else {
            PinStorage.putPrimary(key, "");
            PinStorage.putSecondary(key, "");
            PinStorage.putCode(key, "-1");
            PinStorage.putName(key, "");
            PinStorage.putTime(key, "");
            PinStorage.putCount(key, "");
            PinStorage.putHost(key, "");
            PinStorage.removeAll(key);
        }
    }

    static {
        // Runs once when the class is loaded, before any method here is called, passing a fixed
        // constant to PaladinHelper.init.
        PaladinHelper.init(1648479652725162992L);
    }
}
