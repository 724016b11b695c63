/*
 * Plain data model for a launched mini app. MCBundle wraps a BundleConfig of identity and version
 * fields, which in turn holds a BundleInfo naming the biz, entry, component and unpacked
 * directory. The launcher fills these from install JSON or config.properties and passes the
 * MCBundle to the launch callback. Keep stops shrinking tools from removing or renaming these
 * classes and fields.
 */
package com.meituan.doraemon.sdk.launcher;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MCBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BundleConfig bundleConfig;

    static {
        a.c(-6517190234323145470L);
    }

    /**
     * With a config, prints id, name and version, then biz, entry and component when bundleInfo
     * exists, e.g. id:m1 name:m1 version:nullbiz:b entry:m1 component:null. Without a config it
     * falls back to Object's default form.
     */
    @Override
    public String toString() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14127512)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 14127512);
        } else if (bundleConfig != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("id:").append(bundleConfig.miniAppId).append(" name:").append(bundleConfig.name).append(" version:").append(bundleConfig.version);
            if (bundleConfig.bundleInfo != null) {
                sb.append("biz:").append(bundleConfig.bundleInfo.biz).append(" entry:").append(bundleConfig.bundleInfo.entry).append(" component:").append(bundleConfig.bundleInfo.component);
            }
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    @Keep
    public static class BundleConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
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
        public String component;
        /**
         * Set to the unzip directory, ending in a separator, when the config comes from
         * config.properties.
         */
        public String directory;
    }
}
