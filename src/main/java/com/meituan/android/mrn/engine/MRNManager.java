package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.update.MRNBundleConfigManager;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.BundleUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * MRN 对外的入口: 预加载 bundle、预热、查询 bundle 元信息与新版本
 */
public class MRNManager {

    private static final String TAG = "MRNManager";

    public static void preLoadJsBundle(Context context, String bundleName) {
        preLoadJsBundle(context, bundleName, null);
    }

    public static void preLoadJsBundle(Context context, String bundleName, MRNPreRenderUtil.IMRNPreLoadCallback callback) {
        preLoadJsBundle(context, bundleName, null, callback, false);
    }

    public static void preLoadJsBundle(Context context, String bundleName, String componentName,
                                       MRNPreRenderUtil.IMRNPreLoadCallback callback, boolean deep) {
        preLoadJsBundleDeep(context, bundleName, null, componentName, null, null, callback);
    }

    /**
     * Prepares an engine record for an installed bundle so a page can start on it; the callback hears
     * BUNDLE_INCOMPLETE when the bundle is not installed.
     */
    public static void preLoadJsBundleDeep(Context context, String bundleName, String version, String componentName,
                                           Object launchOptions, Object extra, MRNPreRenderUtil.IMRNPreLoadCallback callback) {
        if (TextUtils.isEmpty(bundleName) || context == null) {
            if (callback != null) {
                callback.onPreLoadError(MRNErrorType.BUNDLE_INCOMPLETE);
            }
            return;
        }
        MRNBundleManager bundleManager = MRNBundleManager.createInstance(context.getApplicationContext());
        MRNBundle bundle = TextUtils.isEmpty(version) ? bundleManager.getBundle(bundleName) : bundleManager.getBundle(bundleName, version);
        if (bundle == null) {
            FLog.i(TAG, "preLoadJsBundle: not installed " + bundleName);
            if (callback != null) {
                callback.onPreLoadError(MRNErrorType.BUNDLE_INCOMPLETE);
            }
            return;
        }
        MRNInstance instance = MRNInstancePool.getPool().getInstance(bundleName);
        if (instance == null) {
            instance = new MRNInstance();
            instance.bundle = bundle;
            instance.currentBundleName = bundleName;
            instance.currentModuleName = componentName;
            instance.instanceState = MRNInstanceState.READY;
            MRNInstanceManager.getInstance().addInstance(instance);
            MRNInstancePool.getPool().putInstance(instance);
        }
        if (callback != null) {
            callback.onPreLoadSuccess();
        }
    }

    public static MRNInstance getMRNInstanceFromPoolByName(String bundleName) {
        return MRNInstancePool.getPool().getInstance(bundleName);
    }

    /**
     * The installed bundle's meta.json, or null.
     */
    public static JSONObject getMetaByBundleName(String bundleName) {
        MRNBundleManager manager = MRNBundleManager.sharedInstance();
        MRNBundle bundle = manager == null ? null : manager.getBundle(bundleName);
        if (bundle == null || TextUtils.isEmpty(bundle.metaInfo)) {
            return null;
        }
        try {
            return new JSONObject(bundle.metaInfo);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Whether the server lists a version above the installed one (or any version when none is installed).
     */
    public static boolean checkHasNewVersion(String bundleName) {
        List<ResponseBundle> remote = MRNBundleConfigManager.sBundleList;
        if (remote == null || TextUtils.isEmpty(bundleName)) {
            return false;
        }
        MRNBundleManager manager = MRNBundleManager.sharedInstance();
        MRNBundle installed = manager == null ? null : manager.getBundle(bundleName);
        for (ResponseBundle bundle : remote) {
            if (bundle != null && bundleName.equals(bundle.name)) {
                return installed == null || BundleUtils.compareBundleVersion(bundle.version, installed.version) > 0;
            }
        }
        return false;
    }

    /**
     * A page is loaded from a debug server, not from installed bundles, when its address asks so.
     */
    public static boolean isLoadFromServer(String bundleName, MRNURL url) {
        return url != null && (url.isDebugMode() || !TextUtils.isEmpty(url.getDebugServerHost()));
    }

    public static void warmUpByBundleName(Context context, String... bundleNames) {
        warmUpByBundleName(context, false, bundleNames);
    }

    /**
     * Prepares engines for each named bundle that is installed.
     */
    public static void warmUpByBundleName(Context context, boolean fromPreDownload, String... bundleNames) {
        if (bundleNames == null) {
            return;
        }
        FLog.i(TAG, "warmUpByBundleName " + Arrays.toString(bundleNames));
        for (String name : bundleNames) {
            preLoadJsBundle(context, name);
        }
    }

    public static void warmUpByBundleNameInMtPreDownload(Context context, List<String> bundleNames) {
        if (bundleNames != null) {
            warmUpByBundleName(context, true, bundleNames.toArray(new String[0]));
        }
    }

    public static void warmUpByTag(Context context, String... tags) {
        warmUpByTag(context, false, tags);
    }

    /**
     * Warms up the bundles that the server's list tags with any of the tags.
     */
    public static void warmUpByTag(Context context, boolean fromPreDownload, String... tags) {
        if (tags == null) {
            return;
        }
        List<ResponseBundle> bundles = MRNBundleConfigManager.getBundleListByTag(Arrays.asList(tags));
        if (bundles == null) {
            return;
        }
        for (ResponseBundle bundle : bundles) {
            if (bundle != null) {
                preLoadJsBundle(context, bundle.name);
            }
        }
    }
}
