/*
 * Plain data holder for a launched mini app: an MCBundle wraps one BundleConfig, whose BundleInfo
 * locates the bundle's biz, entry, component and unpacked directory. BusinessLauncher fills it
 * either from install JSON or from a config.properties file. @Keep stops code shrinking from
 * stripping or renaming these classes and fields.
 */
package com.meituan.doraemon.launcher;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 业务数据
 */

@Keep
public class MCBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a launcher fills it; toString falls back to Object's form when it is null.
     */
    public BundleConfig bundleConfig;

    @Keep
    public static class BundleConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled from the JSON key "id".
         */
        public String miniAppId;
        public String name;
        public String type;

        public String bundleType;

        public String version;

        public String minContainerVersion;
        public String timestamp;

        public BundleInfo bundleInfo;
    }

    @Keep
    public static class BundleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String biz;
        public String entry;
        /**
         * May be replaced by an mc_component or mrn_component query value from the launch URI.
         */
        public String component;
        /**
         * Set only when the bundle is loaded from an unpacked package; the JSON conversion leaves
         * it null.
         */
        public String directory;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "8786277c1f8bb5196784d4c1f238b787", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,false, "8786277c1f8bb5196784d4c1f238b787");
        }
        // Example output: "id:a name:n version:1biz:b entry:e component:c", with no space before
        // biz.
        if (bundleConfig != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("id:").append(bundleConfig.miniAppId)
                    .append(" name:").append(bundleConfig.name)
                    .append(" version:").append(bundleConfig.version);
            if (bundleConfig.bundleInfo != null) {
                stringBuilder.append("biz:").append(bundleConfig.bundleInfo.biz)
                        .append(" entry:").append(bundleConfig.bundleInfo.entry)
                        .append(" component:").append(bundleConfig.bundleInfo.component);
            }
            return stringBuilder.toString();
        }
        return super.toString();
    }
}
