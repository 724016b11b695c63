/*
 * Detects the device's vendor ROM by reading system properties through reflection on
 * android.os.SystemProperties. The first isRom call fills the static romName and romVersion
 * fields, and every later call only compares against that cached name. getRomName and
 * getRomVersion call isRom("") purely to trigger detection. The reflective get method is looked up
 * once and reused by getSystemProperty.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class RomUtils {

    /**
     * ROM名称
     */
    public static String romName;
    /**
     * Set together with romName. It holds the matching property value, Build.DISPLAY for Flyme, or
     * "unknown" for the manufacturer fallback.
     */
    public static String romVersion;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(836830207761167458L);
    }

    /**
     * 获取系统属性的类
     */
    public static Class systemPropertiesClass = null;
    /**
     * Cached reflective handle to SystemProperties.get(String); it stays null if the lookup fails.
     */
    public static Method getPropertyMethod = null;


    /**
     * 判断是否是指定的ROM。
     *
     * @param rom 目标ROM
     * @return 是否为目标ROM
     */
    public static boolean isRom(final String rom) {
        Object[] os = {rom};
        ChangeQuickRedirect changeQuickRedirect = RomUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4592799)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4592799);
        }

        // Once romName is set, detection never runs again, so property changes after the first
        // call are not seen.
        if (romName != null) {
            return romName.equals(rom);
        }

        //小米
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        }
        //华为
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        }
        //欧珀
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        }
        //维沃
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        }
        // 锤子
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        }
        else {
            // 其余的归为原生 or 魅族
            romVersion = Build.DISPLAY;
            // Build.DISPLAY is upper-cased before the check, so any casing of FLYME matches.
            if (romVersion.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romVersion = "unknown";
                // In this fallback romName is the upper-cased manufacturer, so isRom can also
                // match a manufacturer string.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }

        // The comparison is case-sensitive, and isRom(null) returns false.
        return romName.equals(rom);
    }

    /**
     * 获取系统属性
     *
     * @param propName 属性名
     * @return 属性值
     */
    public static String getSystemProperty(final String propName) {
        Object[] os = {propName};
        ChangeQuickRedirect changeQuickRedirect = RomUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2942648)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2942648);
        }
        // The reflective lookup runs only while the class is unresolved. If getMethod fails after
        // the class loads, the lookup is not retried and every later call returns "".
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getPropertyMethod = systemPropertiesClass.getMethod("get", String.class);
            } catch (Exception e) {
            	DebugLogger.log(e.getMessage());
            }
        }
        try {
            // Invoked with a null receiver because get is static. Any exception, including a null
            // method handle, becomes "", which TextUtils.isEmpty treats the same as a missing
            // property.
            return (String)getPropertyMethod.invoke(null, propName);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isFlyme() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RomUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6075803)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6075803);
        }
        return isRom("FLYME");
    }

    public static boolean isMiui() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RomUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13257895)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13257895);
        }
        return isRom("MIUI");
    }

    /** The ROM's name, detected on first use (see {@link #isRom(String)}). */
    public static String getRomName() {
        // The boolean from isRom("") is discarded; the call only fills the cache.
        if (romName == null) {
            isRom("");
        }
        return romName;
    }

    /** The ROM's version, detected with its name. */
    public static String getRomVersion() {
        // The version is filled in the same detection pass as the name, so checking romName alone
        // is enough.
        if (romName == null) {
            isRom("");
        }
        return romVersion;
    }

}
