/*
 * Reads the app's own manifest meta-data, finds the entry whose value equals the
 * ImageIntegrationModuleTag string resource, and treats that entry's key as the class name of an
 * IImageModelLoader to create by reflection. parse drives the lookup and parseModule does the
 * loading and type check. Any failure becomes a RuntimeException that points to setup docs.
 */
package com.sankuai.xm.imageloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sankuai.xm.imageloader.IImageModelLoader;
import com.sankuai.xm.imageloader.R;

/**
 * 从 manifest 的 meta-data 中解析注册的 IImageModelLoader
 */
public final class ManifestParser {
    private static final String TAG = "ManifestParser";
    private static final String IMAGE_LOAD_DOC_URL =
            "https://developers.example/sdk-doc/latest/wiki/config/#_4";
    private Context mContext;

    public ManifestParser(Context context) {
        mContext = context;
    }

    /**
     * The class needs an accessible no-argument constructor for newInstance. A missing class gives
     * IllegalArgumentException, and a failed construction or wrong type gives RuntimeException.
     * parse wraps all of these again.
     */
    private static IImageModelLoader parseModule(final String className) {

        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find ImageIntegrationModule implementation", e);
        }

        Object module;
        try {
            module = clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate ImageIntegrationModule implementation for " + clazz, e);
        }

        if (!(module instanceof IImageModelLoader)) {
            throw new RuntimeException("Expected instanceof ImageIntegrationModule, but found: " + module);
        }

        return (IImageModelLoader) module;
    }

    /**
     * Returns null when there is no meta-data or no value matches the tag. It stops at the first
     * match in key-set order, so with several matching entries this code does not decide which one
     * wins.
     */
    public IImageModelLoader parse() {
        IImageModelLoader result = null;

        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String imageModulesTag = mContext.getString(R.string.ImageIntegrationModuleTag);
                for (String key : appInfo.metaData.keySet()) {
                    if (imageModulesTag.equals(appInfo.metaData.get(key))) {
                        result = parseModule(key);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Also catches NameNotFoundException and parseModule's exceptions, adding a
            // documentation pointer to the message.
            throw new RuntimeException(e.getMessage() + ", see " + IMAGE_LOAD_DOC_URL + " for details", e);
        }
        return result;
    }
}
