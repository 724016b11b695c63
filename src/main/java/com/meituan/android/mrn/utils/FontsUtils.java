package com.meituan.android.mrn.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.views.text.ReactFontManager;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * bundle 自带字体: 把字体文件注册给 React Native 的字体表, 并记下每个 bundle 已注册的字体
 */
public class FontsUtils {

    private static final Map<String, Set<String>> REGISTERED = new ConcurrentHashMap<>();

    /**
     * A font path inside a bundle without its leading "./" or "/".
     */
    public static String normalizeFontPath(String path) {
        if (path == null) {
            return null;
        }
        String result = path.trim();
        while (result.startsWith("./")) {
            result = result.substring(2);
        }
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    public static String joinFontPath(String base, String path) {
        String normalized = normalizeFontPath(path);
        if (TextUtils.isEmpty(base)) {
            return normalized;
        }
        return base.endsWith("/") ? base + normalized : base + "/" + normalized;
    }

    public static boolean isFontRegistered(String bundleName, String family) {
        Set<String> families = REGISTERED.get(bundleName);
        return families != null && families.contains(family);
    }

    public static boolean registerFont(String bundleName, String family, File fontFile) {
        if (!registerFont(family, fontFile)) {
            return false;
        }
        Set<String> families;
        synchronized (REGISTERED) {
            families = REGISTERED.get(bundleName);
            if (families == null) {
                families = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
                REGISTERED.put(bundleName, families);
            }
        }
        families.add(family);
        return true;
    }

    /**
     * Makes the font file usable as fontFamily in styles; false when it can't be read as a font.
     */
    public static boolean registerFont(String family, File fontFile) {
        if (TextUtils.isEmpty(family) || fontFile == null || !fontFile.isFile()) {
            return false;
        }
        try {
            Typeface typeface = Typeface.createFromFile(fontFile);
            ReactFontManager.getInstance().setTypeface(family, Typeface.NORMAL, typeface);
            return true;
        } catch (Throwable t) {
            FLog.e("FontsUtils", "registerFont " + family, t);
            return false;
        }
    }
}
