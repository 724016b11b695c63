/*
 * Persists per-bundle update records keyed by bundle name and version. BundleUpdateInfo is a plain
 * bean with a single id. Store keeps these beans as JSON in a LocalCacheMap created with
 * MRNCIPStorageCenter. Store derives the storage name from an optional prefix, and it folds each
 * name and version pair into one string key used by get, set and remove.
 */
package com.meituan.android.mrn.update;

import android.content.Context;

import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.collection.IStringConverter;
import com.meituan.android.mrn.utils.collection.LocalCacheMap;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class BundleUpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only value stored per bundle version; a record newly made by Store.get has it as null.
     */
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    static {
        Paladin.record(-3793775177747828404L);
    }
    /*缓存离线包更新的相关信息*/
    static class Store {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, BundleUpdateInfo> mMap;

        public Store(final Context context) {
            // Delegates with an empty prefix, so the storage name is plain MRNBundleUpdateInfo;
            // the patch check below runs only after that constructor has finished.
            this(context, "");
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5015848)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5015848);
            }
        }

        public Store(final Context context, String of) {
            if (PatchProxy.isSupport(new Object[]{context, of}, this, changeQuickRedirect, 11106396)) {
                PatchProxy.accessDispatch(new Object[]{context, of}, this, changeQuickRedirect, 11106396);
                return;
            }
            // A null prefix is treated like the empty one, avoiding a storage name of
            // nullMRNBundleUpdateInfo from string concatenation.
            if (of == null) {
                of = "";
            }
            // 基于CIP存储创建mMap
            mMap = new LocalCacheMap<>(mMap, context,
                    MRNCIPStorageCenter.getMRNCIPStorageCenter(context),
                    of + "MRNBundleUpdateInfo",
                    IStringConverter.DEFAULT_STRING_CONVERTER,
                    new IStringConverter<BundleUpdateInfo>() {
                        // Values are written as JSON text and parsed back into BundleUpdateInfo on
                        // read, while keys are already strings and use the default converter.
                        @Override
                        public BundleUpdateInfo fromString(String str) {
                            return ConversionUtil.fromJsonString(str, BundleUpdateInfo.class);
                        }

                        @Override
                        public String toString(BundleUpdateInfo bundleUpdateInfo) {
                            return ConversionUtil.toJsonString(bundleUpdateInfo);
                        }
                    });
        }

        private static String getKey(String bundleName, String version) {
            if (PatchProxy.isSupport(new Object[]{bundleName, version}, null, changeQuickRedirect, 4789524)) {
                return (String) PatchProxy.accessDispatch(new Object[]{bundleName, version}, null, changeQuickRedirect, 4789524);
            }
            // For example ("home", "1.2.0") gives "home_1.2.0"; a null part becomes the text
            // "null" by Java string concatenation.
            return bundleName + "_" + version;
        }

        public BundleUpdateInfo get(final String bundleName, final String version) {
            if (PatchProxy.isSupport(new Object[]{bundleName, version}, this, changeQuickRedirect, 10946617)) {
                return (BundleUpdateInfo) PatchProxy.accessDispatch(new Object[]{bundleName, version}, this, changeQuickRedirect, 10946617);
            }
            BundleUpdateInfo info = mMap.get(getKey(bundleName, version));
            // A miss yields a fresh empty record rather than null, but it is not written back, so
            // a caller must pass it to set for any change to be kept.
            if (info == null) {
                info = new BundleUpdateInfo();
            }
            return info;
        }

        public void set(final String bundleName, final String version, final BundleUpdateInfo info) {
            if (PatchProxy.isSupport(new Object[]{bundleName, version, info}, this, changeQuickRedirect, 5199668)) {
                PatchProxy.accessDispatch(new Object[]{bundleName, version, info}, this, changeQuickRedirect, 5199668);
                return;
            }
            // Overwrites any record already stored under the same name and version.
            mMap.put(getKey(bundleName, version), info);
        }

        public BundleUpdateInfo remove(final String bundleName, final String version) {
            if (PatchProxy.isSupport(new Object[]{bundleName, version}, this, changeQuickRedirect, 11294923)) {
                return (BundleUpdateInfo) PatchProxy.accessDispatch(new Object[]{bundleName, version}, this, changeQuickRedirect, 11294923);
            }
            // Returns the removed record, or null if none was stored, following the Map.remove
            // contract.
            return mMap.remove(getKey(bundleName, version));
        }
    }
}
