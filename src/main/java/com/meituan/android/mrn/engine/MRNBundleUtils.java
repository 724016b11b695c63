package com.meituan.android.mrn.engine;

import android.text.TextUtils;

/**
 * bundle 完整性检查
 */
public class MRNBundleUtils {

    /**
     * A bundle is usable when it has a name, a version and its JS file.
     */
    public static boolean checkBundle(MRNBundle bundle) {
        return bundle != null && !TextUtils.isEmpty(bundle.name) && !TextUtils.isEmpty(bundle.version)
                && bundle.isJSFileExistent();
    }

    /**
     * The bundle and each bundle it depends on (in the version it names) are installed and usable.
     */
    public static boolean checkBundleAndDependency(MRNBundle bundle) {
        if (!checkBundle(bundle)) {
            return false;
        }
        if (bundle.dependencies == null) {
            return true;
        }
        MRNBundleManager manager = MRNBundleManager.sharedInstance();
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
            if (dependency == null) {
                continue;
            }
            MRNBundle installed = manager == null ? null : manager.getBundle(dependency.name, dependency.version);
            if (!checkBundle(installed)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The biz part of a bundle name rn_{biz}_{entry}; null for a name of another form.
     */
    public static String getBizName(String bundleName) {
        if (TextUtils.isEmpty(bundleName) || !bundleName.startsWith("rn_")) {
            return null;
        }
        String rest = bundleName.substring(3);
        int split = rest.indexOf('_');
        return split > 0 ? rest.substring(0, split) : null;
    }
}
