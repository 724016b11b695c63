/*
 * Keeps one BundleDebugInfo for each pair of bundle name and debug type, under a key made by
 * joining the two with an underscore. The map starts as an in-memory HashMap. setContext wraps the
 * current map in a LocalCacheMap backed by the MRN storage center, which converts values to and
 * from JSON. Reads never return null.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;

import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.collection.IStringConverter;
import com.meituan.android.mrn.utils.collection.LocalCacheMap;

import java.util.HashMap;
import java.util.Map;

public final class BundleDebugInfoStore {

    public static final BundleDebugInfoStore INSTANCE;
    static {
        INSTANCE = new BundleDebugInfoStore();
    }

    /**
     * This field is replaced by the persistent wrapper in setContext, so other code should not
     * hold a reference taken before that call.
     */
    public Map<String, BundleDebugInfo> mMap; //key1:bundleName    key2:debugType

    public BundleDebugInfoStore() {
        mMap = new HashMap<>();
    }

    /**
     * A null context is ignored and leaves the plain in-memory map in place. The existing map is
     * passed to the wrapper so that entries added earlier are handed over.
     */
    public void setContext(Context context) {
        if (context != null) {
            mMap = new LocalCacheMap<>(mMap, context, MRNCIPStorageCenter.getMRNCIPStorageCenter(context), "MRNBundleDebugInfo",
                    IStringConverter.DEFAULT_STRING_CONVERTER,
                    new IStringConverter<BundleDebugInfo>() {
                        @Override
                        public String toString(BundleDebugInfo object) {
                            return ConversionUtil.toJsonString(object);
                        }

                        @Override
                        public BundleDebugInfo fromString(String data) {
                            return ConversionUtil.fromJsonString(data, BundleDebugInfo.class);
                        }
                    });
        }
    }

    /**
     * For example, bundle "home" and type "js" give "home_js". A null part becomes the text "null"
     * through string concatenation.
     */
    private String getKey(String bundleName, String debugType) {
        return bundleName + "_" + debugType;
    }

    /**
     * A missing entry yields a new unlocked info that is not stored, so changes to it are kept
     * only after setBundleDebugInfo.
     */
    public BundleDebugInfo getBundleDebugInfo(String bundleName, String debugType) {
        BundleDebugInfo info = mMap.get(getKey(bundleName, debugType));
        if (info != null) {
            return info;
        }
        return new BundleDebugInfo();
    }

    public void setBundleDebugInfo(String bundleName, String debugType, BundleDebugInfo info) {
        mMap.put(getKey(bundleName, debugType), info);
    }
}
