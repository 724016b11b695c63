/*
 * Keeps the outcome of loading the JS code cache for each bundle in a static map and serves it as
 * a string. The engine calls onLoad on an instance tied to one MRNBundle, which stores the mapped
 * code under that bundle's complete name. getCodeCacheType reads the code back by name and
 * version.
 */
package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.facebook.react.bridge.LoadJSCodeCacheCallback;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MRNLoadJSCodeCacheCallback implements LoadJSCodeCacheCallback {
    static {
        Paladin.c(5827301012099072928L);
    }

    /**
     * Thread-safe map shared across instances; entries are only added or overwritten here, never
     * removed.
     */
    public static final Map<String, Integer> sCodeCacheStatusCode = new ConcurrentHashMap<>();

    public MRNBundle mBundle;

    public MRNLoadJSCodeCacheCallback(MRNBundle mBundle) {
        this.mBundle = mBundle;
    }

    public static String getCodeCacheType(String bundleName, String bundleVersion) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            // The same "-1" is returned when the name has no stored code, so callers cannot tell
            // the two cases apart.
            return "-1";
        }
        Integer codeCacheStatus = sCodeCacheStatusCode.get(MRNBundle.getCompleteName(bundleName, bundleVersion));
        if (codeCacheStatus == null) {
            return "-1";
        }
        return codeCacheStatus.toString();
    }

    @Override
    public void onLoad(String bundleName, String bundleVersion, LoadStatus loadStatus) {
        // 1 loaded, 2 invalid or unmatched (file deleted), 3 nonexistent, 0 anything else
        int statusCode = 0;
        // Switching on a null loadStatus throws NullPointerException; any status not matched
        // leaves code 0.
        switch (loadStatus) {
            case nonexistent:
                statusCode = 3;
                break;
            case loaded:
                statusCode = 1;
                break;
            case invalid:
            case unmatched:
                // Removes the file whose path is the bundleVersion argument before recording code
                // 2.
                FileUtil.deleteFile2(new File(bundleVersion));
                statusCode = 2;
                break;
        }
        // Without a bound bundle this load stores nothing, so lookups keep returning any earlier
        // code or "-1".
        if (mBundle != null) {
            sCodeCacheStatusCode.put(mBundle.getCompleteName(), statusCode);
        }
    }
}
