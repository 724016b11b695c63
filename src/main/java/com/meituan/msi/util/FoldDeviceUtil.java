/*
 * Decides whether the device counts as a foldable rather than a flip phone, and also offers
 * device-level, memory and debug-flag helpers. isFoldDevice first checks remote model lists from
 * DeviceConfigUtil against Build.MODEL on every call, and only falls back to per-manufacturer
 * probes when no list matches. Those probes read system properties, system features or vendor
 * classes through reflection, and any exception counts as false. The probe result is stored in
 * foldDeviceCache, so it is computed once per process while the list checks stay live. Memory
 * helpers use negative codes: -2 for a null context, -3 for an exception, and -1 when no value is
 * available.
 */
package com.meituan.msi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.metrics.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.Logger;
import unnamed.ReflectUtils6;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FoldDeviceUtil {

    static {
        com.meituan.android.paladin.a.c(3543128538892680487L);
    }

    /**
     * Null means not yet probed; it holds only the vendor-probe result, never an outcome decided
     * by the model lists.
     */
    public static Boolean foldDeviceCache = null;

    /**
     * Compared against the upper-cased Build.MODEL in isHuaweiSupportedModel, so entries must be
     * upper case to match.
     */
    public static final List<String> huaweiFlipModels = Arrays.asList(
            "ELE-AL00",
            "ELE-TL00",
            "ELE-L29",
            "ELE-L09");

    /**
     * The three list checks share one rule: a case-sensitive exact match of Build.MODEL, where a
     * null list matches nothing.
     */
    private static boolean isInFoldExcludeList() {
        List<String> excludeList = DeviceConfigUtil.getConfig().foldExcludeList;
        return excludeList != null && excludeList.contains(Build.MODEL);
    }

    private static boolean isInFoldModelList() {
        List<String> list = DeviceConfigUtil.getConfig().foldModelList;
        return list != null && list.contains(Build.MODEL);
    }

    private static boolean isInFlipModelList() {
        List<String> list = DeviceConfigUtil.getConfig().flipModelList;
        return list != null && list.contains(Build.MODEL);
    }

    public static boolean isFoldDevice(Context context) {
        if (context == null) {
            Logger.e("isFoldDevice: context is null");
            return false;
        }
        // Order matters: the exclude list wins over everything, and the flip list wins over the
        // fold list, so a model in both the flip and fold lists is reported as not foldable.
        if (isInFoldExcludeList()) {
            return false;
        }

        if (isInFlipModelList()) {
            return false;
        }
        if (isInFoldModelList()) {
            return true;
        }
        // The cache is consulted only after the list checks, so a config update that lists the
        // model still takes effect after the probe result is cached.
        if (foldDeviceCache != null) {
            return foldDeviceCache;
        }
        // A device must be foldable by its vendor probe and not flip. For example, a vendor
        // reporting both gives true && !false → no, true && !true = false.
        foldDeviceCache = isFoldEnabledByVendor(context) && !isFlipEnabledByVendor(context);
        return foldDeviceCache;
    }

    private static boolean isFoldEnabledByVendor(Context context) {
        // The manufacturer is lower-cased so that branches compare against lowercase names.
        // Unknown manufacturers fall through to false, and reflective failures such as a missing
        // class or method are caught and logged, also giving false.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        try {
            if ("huawei".equals(manufacturer)) {
                return isHuaweiFoldPhone();
            } else if ("xiaomi".equals(manufacturer) || "redmi".equals(manufacturer)) {
                return isXiaomiFoldDevice();
            } else if ("vivo".equals(manufacturer)) {
                return isVivoFoldableDevice();
            } else if ("honor".equals(manufacturer)) {
                return hasHonorPostureFeature(context);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                return isSamsungFoldDevice();
            } else if ("oppo".equals(manufacturer)) {
                return isOplusFoldDevice();
            }
        } catch (Exception e) {
            Logger.e("isFolderEnableByExt:" + e.getMessage());
        }
        return false;
    }

    /**
     * Mirrors isFoldEnabledByVendor, calling the flip-side probe for each manufacturer branch.
     */
    private static boolean isFlipEnabledByVendor(Context context) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        try {
            if ("huawei".equals(manufacturer)) {
                return isHuaweiFlipPhone();
            } else if ("xiaomi".equals(manufacturer)) {
                return isXiaomiFlipDevice();
            } else if ("vivo".equals(manufacturer)) {
                return isVivoFlipDevice();
            } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                return isSamsungFlipDevice();
            } else if ("oppo".equals(manufacturer)) {
                // For this branch, flip is read from the
                // oplus.software.fold_remap_display_disabled feature flag rather than a flip-named
                // property.
                return isOplusFoldRemapDisabled();
            } else if ("honor".equals(manufacturer)) {
                return hasHonorFlipFeature(context);
            }
        } catch (Exception e) {
            Logger.e("isFlipEnableByExt: " + e.getMessage());
        }
        return false;
    }

    private static boolean isVivoFlipDevice() throws Exception {
        // equals is called on the literal, so a null device type gives false instead of throwing.
        return "filp".equals(getFtDeviceType());
    }

    private static boolean isXiaomiFlipDevice() throws Exception {
        Object typeInfo = ReflectUtils6.callMethodByClassName("miui.util.MiuiMultiDisplayTypeInfo", "isFlipDevice",
                null, null, null);
        // The instanceof guard makes a null or non-Boolean reflective result count as false.
        return typeInfo instanceof Boolean && (Boolean) typeInfo;
    }

    private static boolean isHuaweiFlipPhone() throws Exception {
        return "flipPhone".equals(getHuaweiPhoneType());
    }


    private static boolean hasHonorFlipFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        // Both Honor checks return false when no PackageManager is available; otherwise they ask
        // whether the system declares the named feature.
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature("com.hihonor.hardware.sensor.flip");
    }

    private static boolean isSamsungFlipDevice() throws Exception {
        return isSamsungFeatureEnabled("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }

    /**
     * oplus.software.fold_remap_display_disabled
     */
    private static boolean isOplusFoldRemapDisabled() throws Exception {
        // Gets the singleton through the static getInstance (null receiver), then calls hasFeature
        // on it with the key. Class.forName throws on systems without this class, and the caller
        // catches that.
        Class oplusFeatureConfigManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
        Object managerObj = ReflectUtils6.callDeclaredMethod(oplusFeatureConfigManager, "getInstance",
                null, null, null);
        Object featureResult = ReflectUtils6.callDeclaredMethod(oplusFeatureConfigManager, "hasFeature",
                managerObj, new Class[]{String.class}, new Object[]{"oplus.software.fold_remap_display_disabled"});
        return featureResult instanceof Boolean && (Boolean) featureResult;
    }

    private static boolean isXiaomiFoldDevice() throws Exception {
        Object typeInfo = ReflectUtils6.callMethodByClassName("android.os.SystemProperties", "getInt",
                null,
                new Class[]{String.class, int.class}, new Object[]{"persist.sys.muiltdisplay_type", 0});
        // Reads an int system property with default 0; only the value 2 counts as foldable, so an
        // unset property gives false.
        return typeInfo instanceof Integer && (Integer) typeInfo == 2;
    }

    private static boolean isHuaweiFoldPhone() throws Exception {
        // Compared case-insensitively, unlike the exact match used by the flip check.
        return "foldPhone".equalsIgnoreCase(getHuaweiPhoneType());
    }

    private static boolean hasHonorPostureFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature("com.hihonor.hardware.sensor.posture");
    }

    private static boolean isVivoFoldableDevice() throws Exception {
        return "foldable".equals(getFtDeviceType());
    }

    private static boolean isSamsungFoldDevice() throws Exception {
        return isSamsungFeatureEnabled("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
    }

    /**
     * oplus.hardware.type.fold
     */
    private static boolean isOplusFoldDevice() throws Exception {
        Class oplusFeatureConfigManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
        Object managerObj = ReflectUtils6.callDeclaredMethod(oplusFeatureConfigManager, "getInstance",
                null, null, null);
        Object featureResult = ReflectUtils6.callDeclaredMethod(oplusFeatureConfigManager, "hasFeature",
                managerObj, new Class[]{String.class}, new Object[]{"oplus.hardware.type.fold"});
        return featureResult instanceof Boolean && (Boolean) featureResult;
    }

    /**
     * True only when the floating-feature string is exactly "TRUE"; null, "FALSE" or lowercase
     * "true" all give false.
     */
    private static boolean isSamsungFeatureEnabled(String key) throws Exception {
        Class samsungFeatureClass = Class.forName("com.samsung.android.feature.SemFloatingFeature");
        Object instance = ReflectUtils6.callDeclaredMethod(samsungFeatureClass, "getInstance", null, null, null);
        Object result = ReflectUtils6.callDeclaredMethod(samsungFeatureClass, "getString", instance,
                new Class[]{String.class}, new Object[]{key});
        if (result instanceof String && TextUtils.equals((String) result, "TRUE")) {
            return true;
        }
        return false;
    }

    private static String getFtDeviceType() throws Exception {
        // A static, no-argument call; a non-String result makes the cast throw, and the
        // vendor-check callers catch that.
        return (String) ReflectUtils6.callMethodByClassName("android.util.FtDeviceInfo", "getDeviceType", null, null, null);
    }

    private static String getHuaweiPhoneType() throws Exception {
        // Reads a system property defaulting to "NONE" when unset, so neither the fold nor the
        // flip comparison matches.
        return (String) ReflectUtils6.callMethodByClassName("android.os.SystemProperties", "get", null,
                new Class[]{String.class, String.class}, new Object[]{"hw_sc.build.os.phonetype", "NONE"});
    }

    /**
     * Maps level to score: HIGH gives 90, MIDDLE 50, LOW 10, and any other value, including null,
     * gives -1.
     */
    public static int getDeviceLevelScore(Context context) {
        DeviceUtil.LEVEL level = DeviceUtil.l(context);
        if (DeviceUtil.LEVEL.HIGH == level) {
            return 90;
        } else if (DeviceUtil.LEVEL.MIDDLE == level) {
            return 50;
        } else if (DeviceUtil.LEVEL.LOW == level) {
            return 10;
        }
        return -1;
    }

    /** The device's performance level as the device util grades it (HIGH, MIDDLE, LOW or unknown). */
    public static DeviceUtil.LEVEL getDeviceLevel(Context context) {
        return DeviceUtil.l(context);
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebug(Context context) {
        // A null context returns false instead of throwing; isDebuggable below reaches the same
        // result by catching the exception.
        return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getDeviceMemoryScore(Context context) {
        return (int) DeviceUtil.m(context);
    }


    public static boolean isHuaweiBrand() {
        return "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuaweiSupportedModel() {
        // Brand is compared case-insensitively and the model is upper-cased before lookup, so a
        // model of "ele-l29" matches "ELE-L29".
        return "HUAWEI".equalsIgnoreCase(Build.BRAND) && huaweiFlipModels.contains(Build.MODEL.toUpperCase());
    }


    /**
     * Cache for getTotalMemory; -1 means not yet read, and only positive values are served from
     * it.
     */
    @VisibleForTesting
    public static long totalMemoryCache = -1;
    public static long getTotalPssMemory(Context paramContext) {
        if (paramContext == null) {
            return -2L;
        }
        long totalMem = -1L;
        android.os.Debug.MemoryInfo memoryInfo = null;
        // Above API 28 the process's own memory is read via Debug.getMemoryInfo; older releases
        // ask ActivityManager.getProcessMemoryInfo for the current pid.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            memoryInfo = new android.os.Debug.MemoryInfo();
            android.os.Debug.getMemoryInfo(memoryInfo);
        } else {
            android.os.Debug.MemoryInfo[] processMemoryInfo = ((ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE)).getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                memoryInfo = processMemoryInfo[0];
            }
        }
        // Returns -1 when no info was obtained, and a negative total PSS is also reported as -1;
        // the value is in kilobytes and is never cached.
        if(memoryInfo == null){
            return -1;
        }
        totalMem = memoryInfo.getTotalPss();
        return totalMem >= 0 ? totalMem : -1L;
    }
    public static long getTotalMemory(Context paramContext) {
        // Failures (-2, -3) are not stored, so a later call with a valid context retries; a
        // successful read is reused for the rest of the process.
        if (totalMemoryCache > 0) {
            return totalMemoryCache;
        }
        if (paramContext == null) {
            return -2L;
        }
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            totalMemoryCache = memoryInfo.totalMem;
            return totalMemoryCache;
        } catch (Exception e) {
            e.printStackTrace();
            return -3L;
        }
    }

    public static long getAvailMemory(Context paramContext) {
        if (paramContext == null) {
            return -2L;
        }
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            // Available memory in bytes is read fresh on each call, since it changes over time.
            return memoryInfo.availMem;
        } catch (Exception e) {
            e.printStackTrace();
            return -3L;
        }
    }


    /**
     * A null context throws inside the try and is reported as false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception exception) {
            return false;
        }
    }

}
