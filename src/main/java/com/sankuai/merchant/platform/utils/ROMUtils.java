package com.sankuai.merchant.platform.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 识别手机厂商系统（ROM）：按各厂商系统写入的系统属性判断，读不到时按 Build.MANUFACTURER 判断。
 */
public final class ROMUtils {

    public enum ROM_TYPE {
        EMUI_ROM,
        MIUI_ROM,
        COLOROS_ROM,
        FUNTOUCH_ROM,
        OTHER_ROM
    }

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String KEY_COLOROS_VERSION = "ro.build.version.opporom";
    private static final String KEY_FUNTOUCH_VERSION = "ro.vivo.os.version";

    private static volatile ROM_TYPE romType;

    private ROMUtils() {
    }

    public static ROM_TYPE getRomType() {
        ROM_TYPE type = romType;
        if (type == null) {
            type = detect();
            romType = type;
        }
        return type;
    }

    /** Same as getRomType. */
    public static ROM_TYPE b() {
        return getRomType();
    }

    /** The API level of the system. */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Same as getSdkVersion. */
    public static int a() {
        return getSdkVersion();
    }

    /** Whether this is MIUI. */
    public static boolean f() {
        return getRomType() == ROM_TYPE.MIUI_ROM;
    }

    public static boolean isHuawei() {
        return getRomType() == ROM_TYPE.EMUI_ROM;
    }

    public static boolean isXiaomi() {
        return getRomType() == ROM_TYPE.MIUI_ROM;
    }

    public static boolean isOppo() {
        return getRomType() == ROM_TYPE.COLOROS_ROM;
    }

    public static boolean isVivo() {
        return getRomType() == ROM_TYPE.FUNTOUCH_ROM;
    }

    /** "手机神隐模式" is a Huawei (EMUI) setting. */
    public static boolean isStealthModeRom() {
        return isHuawei();
    }

    /** ColorOS version as the system gives it ("V3.0"), or "" when this is no ColorOS. */
    public static String getColorOsVersion() {
        return getProperty(KEY_COLOROS_VERSION);
    }

    /** The version of the vendor system, or "" when it has none. */
    public static String getRomVersion() {
        switch (getRomType()) {
            case EMUI_ROM:
                return getProperty(KEY_EMUI_VERSION);
            case MIUI_ROM:
                return getProperty(KEY_MIUI_VERSION);
            case COLOROS_ROM:
                return getProperty(KEY_COLOROS_VERSION);
            case FUNTOUCH_ROM:
                return getProperty(KEY_FUNTOUCH_VERSION);
            default:
                return "";
        }
    }

    /**
     * Android 5.0 to 6.0, whose AsyncTask serial executor is not safe across threads and gets
     * replaced at start-up.
     */
    public static boolean isAffectedRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }

    /** Funtouch (vivo) has its own guide page instead of the step-by-step permission guide. */
    public static boolean skipsPermissionGuide() {
        return getRomType() == ROM_TYPE.FUNTOUCH_ROM;
    }

    /**
     * Whether the guide may be opened together with the accessibility settings. MIUI opens its
     * settings page late, so there the guide waits for a later pass of the main loop.
     */
    public static boolean isGuideLaunchedSync() {
        return getRomType() != ROM_TYPE.MIUI_ROM;
    }

    private static ROM_TYPE detect() {
        if (!TextUtils.isEmpty(getProperty(KEY_EMUI_VERSION))) {
            return ROM_TYPE.EMUI_ROM;
        }
        if (!TextUtils.isEmpty(getProperty(KEY_MIUI_VERSION))) {
            return ROM_TYPE.MIUI_ROM;
        }
        if (!TextUtils.isEmpty(getProperty(KEY_COLOROS_VERSION))) {
            return ROM_TYPE.COLOROS_ROM;
        }
        if (!TextUtils.isEmpty(getProperty(KEY_FUNTOUCH_VERSION))) {
            return ROM_TYPE.FUNTOUCH_ROM;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return ROM_TYPE.EMUI_ROM;
        }
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return ROM_TYPE.MIUI_ROM;
        }
        if (manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")) {
            return ROM_TYPE.COLOROS_ROM;
        }
        if (manufacturer.contains("vivo")) {
            return ROM_TYPE.FUNTOUCH_ROM;
        }
        return ROM_TYPE.OTHER_ROM;
    }

    /** A system property through android.os.SystemProperties, or "" when it can't be read. */
    private static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
