/*
 * Decides whether a bundle runs on V8 or QuickJS by combining three sources: the product type
 * recorded in a cached or downloaded bundle, the strategy engine type from MRNLightEngineConfig,
 * and that config's fall-back list, which forces a bundle back to V8. The list helpers keep names
 * whose strategy says QuickJS and that are not falling back, and initQjsBundle uses this to decide
 * whether to prepare the QuickJS engine. Update checks compare a server response's product type
 * with the expected engine type so callers can tell that a bundle must be fetched again. The
 * local-server flag is process-wide state read when an instance's engine is chosen.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleCompanion;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.quickjs.CompositeQuickJSEngine;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

public class MRNLightEngineConfigUtils {
    static {
        Paladin.record(2873516585018689643L);
    }

    public static final String TAG = "MRNLightEngine";
    public static final String QJS_BASE_BUNDLE_NAME = "rn_mrn_base-qjs";

    /**
     * Volatile so that a value written by setRealLocalServer on one thread is seen by readers on
     * other threads. While it is true, getCreateInstanceEngineType returns QUICKJS for any
     * non-empty bundle name.
     */
    public static volatile boolean sIsRealLocalServer = false;

    /**
     * Maps the bundle's stored product type through EngineType.fromProductType, and returns null
     * for a null bundle.
     */
    public static MRNInstance.EngineType getEngineTypeFromBundle(
            MRNBundle bundle
    ) {
        if (bundle == null) {
            return null;
        }
        return MRNInstance.EngineType.fromProductType(MRNBundleCompanion.getProductType(bundle));
    }

    /**
     * Reads the strategy's QuickJS name list and drops names on the fall-back list. A null list
     * gives an empty result, never null.
     */
    public static List<String> allQJSBundlesWithoutFallBack() {
        List<String> list = new ArrayList<>();
        MRNLightEngineConfig config = MRNLightEngineConfig.getInstance();
        List<String> qjsBundleNameList = config.getQuickEngineTypeList();
        if (qjsBundleNameList == null) {
            return list;
        }
        for (String bundleName : qjsBundleNameList) {
            if (!config.fallBackBundles(bundleName)) {
                list.add(bundleName);
            }
        }
        return list;
    }

    /**
     * Unlike the no-argument form, this checks each name through isQJSActiveWithBundleName. A name
     * is kept only if its strategy type is QUICKJS and it is not falling back, and null or empty
     * input gives an empty list.
     */
    public static List<String> allQJSBundlesWithoutFallBack(List<String> bundleNames) {
        List<String> list = new ArrayList<>();
        if (bundleNames != null && !bundleNames.isEmpty()) {
            for (String item : bundleNames) {
                list.addAll(singleQJSBundlesWithoutFallBack(item));
            }
        }
        return list;
    }

    public static List<String> singleQJSBundlesWithoutFallBack(String bundleName) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(bundleName)) {
            return list;
        }
        if (isQJSActiveWithBundleName(bundleName)) {
            list.add(bundleName);
        }
        return list;
    }

    /**
     * Returns true when the response's product type matches the engine the config expects: the
     * strategy type, or V8 when the bundle is on the fall-back list. For example, a QUICKJS
     * strategy with the name on the fall-back list means the expected engine is V8, so a QuickJS
     * product type gives false. A null response or an empty name also gives false.
     */
    public static boolean bundleUpdateInfoEngineTypeVerify(ResponseBundle info) {
        if (info == null || TextUtils.isEmpty(info.name)) {
            return false;
        }
        MRNLightEngineConfig config = MRNLightEngineConfig.getInstance();

        String bundleName = info.name;
        MRNInstance.EngineType hornStrategyEngineType = config.getEngineTypeFromStrategy(bundleName);
        // 降级到V8的Bundle，如果updateInfoType != v8表示不匹配
        if (config.fallBackBundles(bundleName)) {
            hornStrategyEngineType = MRNInstance.EngineType.V8;
        }
        return MRNInstance.EngineType.equalProductType(hornStrategyEngineType, info.productType);
    }

    /**
     * The result is inverted relative to the single check. It returns true ("need update") at the
     * first non-null entry that fails verification, and false when all entries pass or the list is
     * null. Null entries count as passing.
     */
    public static boolean bundleUpdateInfoEngineTypeVerifys(List<ResponseBundle> infoList) {
        if (infoList == null) {
            return false;
        }
        for (ResponseBundle info : infoList) {
            boolean result = info == null || bundleUpdateInfoEngineTypeVerify(info);
            if (!result) {
                log(TAG, "bundleUpdateInfoEngineTypeVerifys", "need update" + info.name);
                return true;
            }
        }

        return false;
    }

    /**
     * The checks run in order: an empty name gives V8, then the local-server flag gives QUICKJS,
     * then a cached bundle built for QuickJS wins. Otherwise the strategy type is used, but a
     * QUICKJS strategy is turned into V8 and a null strategy also becomes V8. So QuickJS is chosen
     * only for a cached QuickJS build or a local server.
     */
    public static MRNInstance.EngineType getCreateInstanceEngineType(String matchedBundleName, String rnVersion) {
        if (TextUtils.isEmpty(matchedBundleName)) {
            return MRNInstance.EngineType.V8;
        }
        if (isRealLocalServer()) {
            return MRNInstance.EngineType.QUICKJS;
        }
        MRNInstance.EngineType defaultEngineType = MRNInstance.EngineType.V8;
        MRNBundle bundle = MRNBundleManager.sharedInstance()
                .getBundle(matchedBundleName, rnVersion);
        // A missing cached bundle counts as V8, so the decision falls through to the strategy.
        MRNInstance.EngineType bundleEngineType = bundle != null ? getEngineTypeFromBundle(bundle) : defaultEngineType;
        if (MRNInstance.EngineType.isEqual(bundleEngineType, MRNInstance.EngineType.QUICKJS)) {
            // 如果缓存Bundle的productTpye为QJS将优先使用缓存的类型
            return bundleEngineType;
        }

        MRNInstance.EngineType hornSenseStrategyEngineType = MRNLightEngineConfig.getInstance().getEngineTypeFromStrategy(matchedBundleName);
        if (MRNInstance.EngineType.isEqual(hornSenseStrategyEngineType, MRNInstance.EngineType.QUICKJS)) {
            hornSenseStrategyEngineType = defaultEngineType;
        }
        return hornSenseStrategyEngineType == null ? defaultEngineType : hornSenseStrategyEngineType;
    }

    /**
     * Returns the engine's integer value, or -1 for a null instance. An instance already on
     * QuickJS reports QuickJS, and with a null name the instance's own type is reported (V8 if
     * unset). Otherwise the strategy type is reported, with QUICKJS and null both reported as V8,
     * matching getCreateInstanceEngineType.
     */
    public static int getRealEngineType(MRNInstance instance, String bundleName) {
        if (instance == null) {
            return -1;
        }
        if (instance.engineType != null && MRNInstance.EngineType.isEqual(instance.engineType, MRNInstance.EngineType.QUICKJS)) {
            // 如果Instance类型为QJS就直接使用QJS类型
            return MRNInstance.EngineType.QUICKJS.getValue();
        }

        if (bundleName == null) {
            return instance.engineType == null ? MRNInstance.EngineType.V8.getValue() : instance.engineType.getValue();
        }

        MRNInstance.EngineType hornEngineType = MRNLightEngineConfig.getInstance().getEngineTypeFromStrategy(bundleName);

        if (MRNInstance.EngineType.isEqual(hornEngineType, MRNInstance.EngineType.QUICKJS)) {
            return MRNInstance.EngineType.V8.getValue();
        }

        return hornEngineType == null ? MRNInstance.EngineType.V8.getValue() : hornEngineType.getValue();
    }

    /**
     * Asks the composite QuickJS engine to check itself only when at least one configured QuickJS
     * bundle is not falling back; otherwise it does nothing.
     */
    public static void initQjsBundle() {
        List<String> qjsBundles = allQJSBundlesWithoutFallBack();
        if (qjsBundles == null || qjsBundles.isEmpty()) {
            return;
        }
        log(TAG, "initQjsBundle", "initQjsBundle");

        CompositeQuickJSEngine.getInstance().checkEngine(null);
    }

    public static boolean isQJSActiveWithBundleName(String bundleName) {
        MRNInstance.EngineType hornSenseStrategyEngineType = MRNLightEngineConfig.getInstance().getEngineTypeFromStrategy(bundleName);
        return MRNInstance.EngineType.isEqual(hornSenseStrategyEngineType, MRNInstance.EngineType.QUICKJS) &&
                !MRNLightEngineConfig.getInstance().fallBackBundles(bundleName);
    }

    /**
     * Writes "[clazz@method] = message" at info level, always under TAG whatever clazz is.
     */
    public static void log(String clazz, String method, String message) {
        String prefix = "[" + clazz + "@" + method + "] = ";
        FLog.i(TAG,prefix + message);
    }

    public static MRNBundle getQJSBaseBundle() {
        return MRNBundleManager.sharedInstance().getBundle(QJS_BASE_BUNDLE_NAME);
    }

    public static boolean isRealLocalServer() {
        return sIsRealLocalServer;
    }

    public static void setRealLocalServer(boolean isRealLocalServer) {
        MRNLightEngineConfigUtils.sIsRealLocalServer = isRealLocalServer;
    }

    /**
     * Every overload applies one rule: use the QuickJS sub-package path only when the bundle type
     * is 0 and the target is QuickJS.
     */
    public static boolean useQJSSubPackagePath(int bundleType, MRNInstance.EngineType engineType) {
        return bundleType == 0 && MRNInstance.EngineType.isEqual(MRNInstance.EngineType.QUICKJS, engineType);
    }

    public static boolean useQJSSubPackagePath(int bundleType, String bundleProductType) {
        return bundleType == 0 && MRNInstance.EngineType.equalProductType(MRNInstance.EngineType.QUICKJS, bundleProductType);
    }

    /**
     * Reads bundleType directly, so the bundle must not be null.
     */
    public static boolean useQJSSubPackagePath(MRNBundle bundle) {
        return bundle.bundleType == 0 && MRNInstance.EngineType.equalProductType(
                MRNInstance.EngineType.QUICKJS, MRNBundleCompanion.getProductType(bundle));
    }

    /**
     * For a server response, isMetaType takes the place of the type-0 check. The response must not
     * be null.
     */
    public static boolean useQJSSubPackagePath(ResponseBundle bundle) {
        return bundle.isMetaType && MRNInstance.EngineType.equalProductType(
                MRNInstance.EngineType.QUICKJS, bundle.productType);
    }
}
