/*
 * Answers device-form questions: whether the app runs in split-screen, on a tablet, on a foldable,
 * or on a large-screen device. A static initializer looks up by reflection a system-properties
 * class with its get(String) method and a device-info class with its getDeviceType method, caching
 * them in static fields that are set to null when lookup fails. The private helpers return an
 * empty string when the cached reflection is missing or the call throws, so the public checks
 * evaluate to false instead of failing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class DeviceTypeUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.a.c(-6196760326547519748L);
  }
    public static Class<?> systemPropertiesClass;
    public static Class<?> ftDeviceInfoClass;
    public static Method systemPropertyGetMethod;
    public static Method deviceTypeMethod;

    static {
        initSystemProperties();
        initFtDeviceInfo();
    }

    private static String getDeviceType() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5561934)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5561934);
        }

        if (ftDeviceInfoClass != null && deviceTypeMethod != null) {
            try {
                return (String) deviceTypeMethod.invoke(ftDeviceInfoClass);
            } catch (Throwable e) {
                Logger.error("MagicWindowUtils", e.getMessage(), e);
                return "";
            }
        } else {
            return "";
        }
    }
    private static String getSystemProperty(String key) {
        if(PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 3380834)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 3380834);
        }

        if (systemPropertiesClass == null || systemPropertyGetMethod == null) {
            return "";
        }
        try {
            return (String) systemPropertyGetMethod.invoke(systemPropertiesClass, key);
        } catch (Throwable e) {
            Logger.error("MagicWindowUtils", e.getMessage(), e);
            return "";
        }
    }

    private static void initFtDeviceInfo() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1729134)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1729134);
            return;
        }

        try {
            ftDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            deviceTypeMethod = ftDeviceInfoClass.getDeclaredMethod("getDeviceType");
        } catch (Throwable ignored) {
            ftDeviceInfoClass = null;
            deviceTypeMethod = null;
        }
    }
    private static void initSystemProperties() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15812383)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15812383);
            return;
        }

        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            systemPropertyGetMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
        } catch (Throwable ignored) {
            systemPropertiesClass = null;
            systemPropertyGetMethod = null;
        }
    }

    /**
     * 是否开启分屏
     */
    public static boolean isMultiWindowMode(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14343502)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14343502);
        }

        if (context == null) return false;
        try {
            // Detection relies on marker substrings in the configuration's string form; a null
            // context or any exception gives false.
            String result = context.getResources().getConfiguration().toString();
            return result.contains("Multiwindow-magic") || result.contains("magic-windows") ||
                    result.contains("multi-landscape");
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 是否是平板或折叠屏
     */
    public static boolean isFoldableOrTablet() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4076420)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4076420);
        }

        String deviceType = getDeviceType();
        // equals is called on the literal, so an empty or null device type simply returns false.
        return "foldable".equals(deviceType) || "tablet".equals(deviceType);
    }

    /**
     * 是否是平板
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isTablet() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11108655)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11108655);
        }

        // Two independent property checks: a display-type property equal to "2", or a
        // build-characteristics property containing "tablet", so for example "tablet,nosdcard"
        // gives true.
        boolean isTabletForHuawei = "2".equals(getSystemProperty("persist.sys.muiltdisplay_type"));
        boolean isTabletForXiaomi = getSystemProperty("ro.build.characteristics").contains("tablet");
        return isTabletForHuawei || isTabletForXiaomi;
    }

    /**
     * 是否是大屏设备
     */
    public static boolean isLargeScreenDevice(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2215862)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2215862);
        }

        // Checks short-circuit in this order, so the package-manager feature query runs first and
        // the reflective lookups run only when it is false.
        return hasLargeScreenFeature(context) || isTablet() || isFoldableOrTablet();
    }

    // 系统是否声明了大屏特性
    public static boolean hasLargeScreenFeature(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12478649)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12478649);
        }

        try {
            // A null context throws NullPointerException inside the try, which is caught and
            // reported as false.
            return context.getPackageManager().hasSystemFeature("oplus.feature.largescreen");
        } catch (Exception e) {
            return false;
        }
    }
}
