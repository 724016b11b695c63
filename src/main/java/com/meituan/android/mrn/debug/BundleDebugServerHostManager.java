/*
 * Decides which debug server host a bundle should load from, or none. Per-bundle settings live in
 * a map keyed by bundle name, which setContext turns into a JSON-persisted LocalCacheMap. The
 * global switch, the specific-bundle switch and the hosts are read from and written to the React
 * storage center using the application context. getDebugServerHost checks the global switch first,
 * then the specific switch together with the bundle's own flag, and falls back to the default host
 * when the bundle has no host of its own.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.common.ReactCIPStorageCenter;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.collection.IStringConverter;
import com.meituan.android.mrn.utils.collection.LocalCacheMap;

import java.util.HashMap;
import java.util.Map;

public final class BundleDebugServerHostManager {

    public static final BundleDebugServerHostManager INSTANCE;

    /**
     * Name under which the per-bundle host map is persisted.
     */
    public static final String KEY_STORE_BUNDLE_SERVER_HOST = "BundleServerHost";

    public static final String KEY_SERVER_HOST = "debug_http_host";
    public static final String KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED = "specific_bundle_debug_host_enabled";
    public static final String KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED = "global_bundle_debug_host_enabled";
    public static final String KEY_GLOBAL_BUNDLE_DEBUG_HOST = "global_bundle_debug_host";
    /**
     * Loopback address returned by getDefaultDebugHost when no host has been stored under
     * KEY_SERVER_HOST.
     */
    public static final String DEFAULT_SERVER_HOST = "127.0.0.1:8081";

    static {
        INSTANCE = new BundleDebugServerHostManager();
    }

    public Map<String, BundleServerHostInfo> mMap;

    public BundleDebugServerHostManager() {
        mMap = new HashMap<>();
    }

    /**
     * Without a non-null context, entries stay only in memory. Entries already in the map are
     * handed to the persistent wrapper.
     */
    public void setContext(Context context) {
        if (context != null) {
            mMap = new LocalCacheMap<>(mMap, context, MRNCIPStorageCenter.getMRNCIPStorageCenter(context), KEY_STORE_BUNDLE_SERVER_HOST,
                    IStringConverter.DEFAULT_STRING_CONVERTER,
                    new IStringConverter<BundleServerHostInfo>() {
                        @Override
                        public String toString(BundleServerHostInfo object) {
                            return ConversionUtil.toJsonString(object);
                        }

                        @Override
                        public BundleServerHostInfo fromString(String data) {
                            return ConversionUtil.fromJsonString(data, BundleServerHostInfo.class);
                        }
                    });
        }
    }

    /**
     * Never returns null. An unknown bundle gets a new disabled info, which is not stored.
     */
    public BundleServerHostInfo getBundleServerHostInfo(String bundleName) {
        BundleServerHostInfo info = mMap.get(bundleName);
        if (info != null) {
            return info;
        }
        return new BundleServerHostInfo();
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change the store.
     */
    public Map<String, BundleServerHostInfo> getAllBundleServerHostInfo() {
        return mMap;
    }

    /**
     * An empty or null bundle name, or a null info, is silently dropped.
     */
    public void setBundleServerHostInfo(String bundleName, BundleServerHostInfo serverHostInfo) {
        if (!TextUtils.isEmpty(bundleName) && serverHostInfo != null) {
            mMap.put(bundleName, serverHostInfo);
        }
    }

    public String getDebugServerHost(String bundleName) {
        //判断全局debug开关是否开启，开启则返回全局debug host
        if (isGlobalBundleDebugHostEnabled()) {
            return getGlobalBundleDebugHost();
        }

        //判断指定debug业务开关以及业务自身debug开关
        BundleServerHostInfo bundleServerHostInfo = getBundleServerHostInfo(bundleName);
        // All conditions must hold. An empty bundle name ends here with null, even though a lookup
        // was already made.
        if (!TextUtils.isEmpty(bundleName) && isSpecificBundleDebugHostEnabled() && bundleServerHostInfo != null
                && bundleServerHostInfo.enabled) {
            //使用默认debug host
            if (TextUtils.isEmpty(bundleServerHostInfo.serverHost)) {
                return getDefaultDebugHost();
            }
            return bundleServerHostInfo.serverHost;
        }
        //不使用debug
        return null;
    }

    /**
     * Defaults to true, so per-bundle hosts take effect until this switch is turned off.
     */
    public boolean isSpecificBundleDebugHostEnabled() {
        return ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).getBoolean(KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED, true);
    }

    public void setSpecificBundleDebugHostEnabled(boolean enabled) {
        ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).setBoolean(KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED, enabled);
    }

    /**
     * Defaults to false, so the global host only overrides per-bundle settings once it is enabled.
     */
    public boolean isGlobalBundleDebugHostEnabled() {
        return ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).getBoolean(KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED, false);
    }

    public void setGlobalBundleDebugHostEnabled(boolean enabled) {
        ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).setBoolean(KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED, enabled);
    }

    /**
     * Falls back to the default host, which in turn falls back to DEFAULT_SERVER_HOST, so a
     * non-null host is returned unless null was stored.
     */
    public String getGlobalBundleDebugHost() {
        //全局host默认为defaultHost
        return ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).getString(KEY_GLOBAL_BUNDLE_DEBUG_HOST, getDefaultDebugHost());
    }

    public void setGlobalBundleDebugHost(String host) {
        ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).setString(KEY_GLOBAL_BUNDLE_DEBUG_HOST, host);
    }

    public String getDefaultDebugHost() {
        return ReactCIPStorageCenter.getRNCIPStorageCenter(AppContextGetter.getContext()).getString(KEY_SERVER_HOST, DEFAULT_SERVER_HOST);
    }

    public void setDefaultDebugHost(String host) {
        // Writes through the static helper with the context rather than through an instance, under
        // the key that getDefaultDebugHost reads.
        ReactCIPStorageCenter.setString(AppContextGetter.getContext(), KEY_SERVER_HOST, host);
    }

    /**
     * Stored as JSON in the map. A new instance is disabled, and a null or empty serverHost means
     * the default host is used.
     */
    public static class BundleServerHostInfo {
        public boolean enabled;//是否单独开启业务debug
        public String serverHost;//单独开启时，使用该host

        public BundleServerHostInfo() {
            enabled = false;
        }
    }
}
