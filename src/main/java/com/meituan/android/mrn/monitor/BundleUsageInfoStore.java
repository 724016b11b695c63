package com.meituan.android.mrn.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.collection.IStringConverter;
import com.meituan.android.mrn.utils.collection.LocalCacheMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个 bundle 的页面进入记录 (最后进入时间与次数), 存在本地, 供清理最久未用的 bundle
 */
public class BundleUsageInfoStore {

    private static volatile BundleUsageInfoStore sInstance;

    private final Map<String, BundleUsageInfo> mStore;

    private BundleUsageInfoStore() {
        Context context = AppContextGetter.getContext();
        mStore = new LocalCacheMap<>(new HashMap<String, BundleUsageInfo>(), context,
                context == null ? null : MRNCIPStorageCenter.getMRNCIPStorageCenter(context), "MRNBundleUsageInfo",
                IStringConverter.DEFAULT_STRING_CONVERTER, new IStringConverter<BundleUsageInfo>() {
                    @Override
                    public BundleUsageInfo fromString(String str) {
                        return ConversionUtil.fromJsonString(str, BundleUsageInfo.class);
                    }

                    @Override
                    public String toString(BundleUsageInfo info) {
                        return ConversionUtil.toJsonString(info);
                    }
                });
    }

    public static BundleUsageInfoStore getInstance() {
        if (sInstance == null) {
            synchronized (BundleUsageInfoStore.class) {
                if (sInstance == null) {
                    sInstance = new BundleUsageInfoStore();
                }
            }
        }
        return sInstance;
    }

    public Map<String, BundleUsageInfo> getStore() {
        return mStore;
    }

    /**
     * The bundle's record; an empty one for a bundle never entered.
     */
    public BundleUsageInfo get(String bundleName) {
        BundleUsageInfo info = bundleName == null ? null : mStore.get(bundleName);
        return info != null ? info : new BundleUsageInfo();
    }

    public void onEnterPage(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        mStore.put(bundleName, get(bundleName).onEnterPage(System.currentTimeMillis()));
    }

    /**
     * The bundle names, ordered by their records with the comparator.
     */
    public List<String> getBundleList(final Comparator<BundleUsageInfo> comparator) {
        List<Map.Entry<String, BundleUsageInfo>> entries = new ArrayList<>(mStore.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, BundleUsageInfo>>() {
            @Override
            public int compare(Map.Entry<String, BundleUsageInfo> a, Map.Entry<String, BundleUsageInfo> b) {
                return comparator.compare(a.getValue(), b.getValue());
            }
        });
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, BundleUsageInfo> entry : entries) {
            names.add(entry.getKey());
        }
        return names;
    }
}
