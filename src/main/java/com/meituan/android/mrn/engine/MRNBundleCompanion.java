/*
 * Caches metadata parsed from each MRNBundle's metaInfo JSON and uses it to answer which script
 * file a bundle executes and what its product type is. Entries are registered from a ready
 * JSONObject by addBundleMetaJson, built on demand by getFlyweight from bundle.metaInfo, and
 * dropped by removeBundleMetaJson. Add, remove, create and getProductType do nothing, or return
 * null, when MRNCommonConfig's companion switch is off. getBundleExeFile reads and fills the cache
 * regardless of that switch. The map is a ConcurrentHashMap keyed by the MRNBundle itself, so
 * lookups depend on MRNBundle's equals and hashCode.
 */
package com.meituan.android.mrn.engine;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** 缓存以及MRNBundle包中的某些信息 */
public class MRNBundleCompanion {

    public static final String BUNDLE_QBC = "index.qbc";
    /**
     * Both addBundleMetaJson and getFlyweight check for an existing entry before storing. They
     * keep that entry rather than replace it, so a bundle's cached metadata changes only after
     * removeBundleMetaJson.
     */
    public static final Map<MRNBundle, MRNBundleMetaFlyweight> sFlyweightPool = new ConcurrentHashMap<>(); // 享元池

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3065776420163030321L);
    }

    public static void addBundleMetaJson(MRNBundle bundle, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{bundle, json}, null, changeQuickRedirect, 14894839)) {
            PatchProxy.accessDispatch(new Object[]{bundle, json}, null, changeQuickRedirect, 14894839);
            return;
        }

        // 开关
        if (!MRNCommonConfig.getInstance().enableMrnBundleCompanion()) return;

        // Stores only when both arguments are present and the bundle has no entry yet. A non-null
        // bundle with a null json, or a bundle that is already cached, goes to the log branch
        // instead, and any existing entry is kept.
        if (bundle != null && json != null && !sFlyweightPool.containsKey(bundle)) {
            sFlyweightPool.put(bundle, new MRNBundleMetaFlyweight(json));
        } else if (bundle != null) {
            MRNLightEngineConfigUtils.log("MRNBundleCompanion", "addBundleMetaJson",
                    "containsKey" + bundle.getCompleteName() + "@productType = " + bundle.productType);
        }
    }

    public static void removeBundleMetaJson(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 13428295)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, null, changeQuickRedirect, 13428295);
            return;
        }
        // 开关
        if (!MRNCommonConfig.getInstance().enableMrnBundleCompanion()) return;

        if (bundle != null) {
            sFlyweightPool.remove(bundle);
        }
    }

    public static void createBundleMetaJson(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 16747466)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, null, changeQuickRedirect, 16747466);
            return;
        }

        // 开关
        if (!MRNCommonConfig.getInstance().enableMrnBundleCompanion()) return;

        if (bundle == null) return;
        // Called only for its side effect of parsing metaInfo and caching the result before the
        // first lookup; the returned flyweight is discarded.
        getFlyweight(bundle);
    }

    public static String getBundleExeFile(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 11540419)) {
            return (String) PatchProxy.accessDispatch(new Object[] {bundle}, null, changeQuickRedirect, 11540419);
        }

        MRNBundleMetaFlyweight flyweight = getFlyweight(bundle);
        // The flyweight is null only for a null bundle, which falls back to index.js. A bundle
        // whose product type matches the QuickJS engine gets index.qbc.
        return flyweight != null ? flyweight.getBundleExeFile() : "index.js";
    }

    public static String getProductType(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 12709962)) {
            return (String) PatchProxy.accessDispatch(new Object[] {bundle}, null, changeQuickRedirect, 12709962);
        }
        // 开关
        if (!MRNCommonConfig.getInstance().enableMrnBundleCompanion()) return null;
        MRNBundleMetaFlyweight flyweight = getFlyweight(bundle);
        return flyweight != null ? flyweight.getProductType() : null;
    }

    private static MRNBundleMetaFlyweight getFlyweight(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 13122145)) {
            return (MRNBundleMetaFlyweight) PatchProxy.accessDispatch(new Object[] {bundle}, null, changeQuickRedirect, 13122145);
        }

        if (bundle == null) return null;
        // A plain get comes first, so a cached bundle never reaches the JSON parsing below.
        MRNBundleMetaFlyweight flyweight = sFlyweightPool.get(bundle);
        if (flyweight == null) {
            JSONObject json = null;
            try {
                if (bundle.metaInfo != null) {
                    // A null or malformed metaInfo leaves json null. This still yields a flyweight
                    // with a null product type, so the bundle is cached and its metaInfo is not
                    // parsed again.
                    json = new JSONObject(bundle.metaInfo);
                }
            } catch (Exception e) {
                FLog.e("MRNBundleCompanion", "Failed to create meta JSON", e);
            }
            flyweight = new MRNBundleMetaFlyweight(json);
            // putIfAbsent settles a race between threads building the same entry. The losing
            // thread logs and returns the stored object, so concurrent callers share one flyweight
            // for the bundle.
            MRNBundleMetaFlyweight existing = sFlyweightPool.putIfAbsent(bundle, flyweight);
            if (existing != null) {
                MRNLightEngineConfigUtils.log("MRNBundleCompanion", "getFlyweight",
                        "containsKey" + bundle.getCompleteName() + "@productType = " + bundle.productType);
                flyweight = existing;
            }
        }
        return flyweight;
    }
}
