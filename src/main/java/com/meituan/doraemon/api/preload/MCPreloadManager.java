/*
 * Preloads React Native bundles through MRNManager and records each success in a shared static
 * map, so that getPreloadStatus can report it later. A plain preload works from a bundle name. A
 * deep preload works from a page URL: it resolves the entry and component from the URL's query, or
 * first runs BusinessLauncher when only a miniappid is given. The IModuleResultCallback overloads
 * wrap the caller's callback into an MRN preload callback that reports every failure as code 3300.
 * The stored status is 1 after a plain preload and 2 after a deep one, and a later success
 * overwrites an earlier one.
 */
package com.meituan.doraemon.api.preload;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.engine.MRNPreRenderUtil;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.router.RouterPageType;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.launcher.BusinessLauncher;
import com.meituan.doraemon.sdk.launcher.MCBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MCPreloadManager {

    // Bundle name -> preload status (1 = preloaded, 2 = deep preloaded)
    public static Map<String, Integer> hasPreloads = new ConcurrentHashMap<>();

    /**
     * Returns 0 for empty input or a string that is not a key, and otherwise the stored status.
     * The argument is looked up exactly as given, so it must match the bundle name used when the
     * preload succeeded.
     */
    public static int getPreloadStatus(String bundleUrl) {
        if (TextUtils.isEmpty(bundleUrl)) {
            return 0;
        } else if (!hasPreloads.containsKey(bundleUrl)) {
            return 0;
        } else {
            return hasPreloads.get(bundleUrl);
        }
    }

    /**
     * True only for non-empty names with the "rn_mc_" prefix.
     */
    public static boolean isMCBundle (String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        } else if (bundleName.startsWith("rn_mc_")) {
            return true;
        }

        return false;
    }

    /**
     * There are two ways to qualify. One is mrn_biz equal to "mc" together with an mrn_entry
     * starting with "rn_mc_". The other is any non-empty miniappid. For example,
     * "?mrn_biz=mc&mrn_entry=rn_mc_home" gives true, while "?mrn_biz=other&mrn_entry=rn_mc_home"
     * with no miniappid gives false.
     */
    public static boolean isMCBundleUrl (String bundleUrl) {
        if (TextUtils.isEmpty(bundleUrl)) {
            return false;
        }
        Uri uri = Uri.parse(bundleUrl);
        if (uri == null) {
            return false;
        }
        String biz = uri.getQueryParameter("mrn_biz");
        String entry = uri.getQueryParameter("mrn_entry");
        if (!TextUtils.isEmpty(entry) && !TextUtils.isEmpty(biz) && biz.equals("mc") && entry.startsWith("rn_mc_")) {
            return true;
        }
        String miniAppId = uri.getQueryParameter("miniappid");
        return !TextUtils.isEmpty(miniAppId);
    }

    public static void preLoadJsBundle(String bundleName){
        preLoadJsBundle(bundleName,null);
    }

    public static void preLoadJsBundleDeep(String bundleName){
        preLoadJsBundleDeep(bundleName,null);
    }

    private static void preLoadJsBundleDeepInternal(String bundleUrl, final MRNPreRenderUtil.IMRNPreLoadCallback preLoadCallback){
        // A miniapp route, with or without a leading slash, is turned into a full URL by putting
        // the environment's mini prefix in front of it. Any other input is parsed exactly as
        // given.
        String miniAppScheme = RouterPageType.MINIAPP.name + "?";
        StringBuilder appendUrl = new StringBuilder();
        APIEnviroment mApiEnviroment = APIEnviroment.getInstance();
        if (bundleUrl.startsWith(miniAppScheme) || bundleUrl.startsWith("/" + miniAppScheme)) {
            // The leading slash is dropped first, so the check below adds exactly one separator
            // between the prefix and the route.
            if (bundleUrl.startsWith("/")) {
                bundleUrl = bundleUrl.substring(1);
            }
            appendUrl.append(mApiEnviroment.getMiniPrefix());
            if (appendUrl.charAt(appendUrl.length() - 1) != '/' && !bundleUrl.startsWith("/")) {
                appendUrl.append("/");
            }
        }
        appendUrl.append(bundleUrl);
        Uri uri = Uri.parse(appendUrl.toString());
        String entry = uri.getQueryParameter("mrn_entry");
        String biz = uri.getQueryParameter("mrn_biz");
        // A short entry such as "home" is expanded into a full bundle name from biz and entry.
        // Entries that already start with "rn_" are kept unchanged.
        if (!TextUtils.isEmpty(entry) && !TextUtils.isEmpty(biz) && !entry.startsWith("rn_")) {
            entry = MCConstants.buildBundleName(biz, entry);
        }
        String component = uri.getQueryParameter("mrn_component");
        // mc_component is used only when mrn_component is missing or empty.
        if(TextUtils.isEmpty(component)){
            component = uri.getQueryParameter("mc_component");
        }
        final Bundle bundle = new Bundle();
        // Every query parameter is copied as a string into the Bundle handed to the deep preload.
        // For a repeated key, only the value returned by getQueryParameter is kept.
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }

        // The branches are tried in order. An explicit entry plus component preloads at once.
        // Failing that, a miniappid launches the business to learn them. Otherwise a download
        // error is reported.
        if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(entry)) {
            mrnPreloadDeep(entry, component, bundle, preLoadCallback);
        } else if (!TextUtils.isEmpty(uri.getQueryParameter("miniappid"))) {
            BusinessLauncher businessLauncher = new BusinessLauncher();
            businessLauncher.launch(MCEnviroment.getAppContext(), uri, new BusinessLauncher.ILaunchCallback() {

                @Override
                public void onLaunchSuccess(MCBundle mcBundle) {
                    // If the launched bundle has no config or no bundle info, neither callback is
                    // called.
                    if(mcBundle != null && mcBundle.bundleConfig != null && mcBundle.bundleConfig.bundleInfo != null) {
                        mrnPreloadDeep(MCConstants.buildMCBundleName(mcBundle.bundleConfig.bundleInfo.entry), mcBundle.bundleConfig.bundleInfo.component, bundle, preLoadCallback);
                    }
                }

                @Override
                public void onLaunchFail(int errorCode, String errorMsg) {
                    if (preLoadCallback != null) {
                        // Any launch failure is mapped to a download error, whatever its
                        // errorCode.
                        preLoadCallback.onPreLoadError(MRNErrorType.BUNDLE_SERVICE_ERROR_DOWNLOAD);
                    }
                }
            });
        } else if (preLoadCallback != null) {
            preLoadCallback.onPreLoadError(MRNErrorType.BUNDLE_SERVICE_ERROR_DOWNLOAD);
        }
    }

    public static void preLoadJsBundleDeepWithMrn(String url, final MRNPreRenderUtil.IMRNPreLoadCallback preLoadCallback) {
        // Returns without calling the callback when there is no app context or the URL is empty.
        if (MCEnviroment.getAppContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        preLoadJsBundleDeepInternal(url, preLoadCallback);
    }

    public static void preLoadJsBundleWithMrn(final String bundleName, final MRNPreRenderUtil.IMRNPreLoadCallback preLoadCallback){
        // Accepts only names starting with "rn_". In every rejected case it returns without
        // calling the callback.
        if(MCEnviroment.getAppContext() == null || TextUtils.isEmpty(bundleName)||!bundleName.startsWith("rn_")){
            return;
        }
        preLoadJsBundleInternal(bundleName, preLoadCallback);
    }

    public static void preLoadJsBundle(String bundleName, final IModuleResultCallback callback){
        preLoadJsBundleWithMrn(bundleName, new MRNPreRenderUtil.IMRNPreLoadCallback() {
            @Override
            public void onPreLoadSuccess() {
                ErrorCodeMsg.defSuccessCallBack(callback);
            }

            @Override
            public void onPreLoadError(MRNErrorType mrnErrorType) {
                if (callback != null) {
                    // The message is the text for 3300 followed directly by "errorType: <code>",
                    // with no separator. When the type is null, nothing is appended.
                    StringBuffer buffer = new StringBuffer().append(ErrorCodeMsg.getMsg(3300));
                    String errorMsg = (mrnErrorType != null) ? "errorType: " + mrnErrorType.getErrorCode() : "";
                    buffer.append(errorMsg);
                    callback.fail(3300, buffer.toString());
                }
            }
        });
    }

    public static void preLoadJsBundleDeep(String bundleUrl, final IModuleResultCallback callback){
        preLoadJsBundleDeepWithMrn(bundleUrl, new MRNPreRenderUtil.IMRNPreLoadCallback() {
            @Override
            public void onPreLoadSuccess() {
                ErrorCodeMsg.defSuccessCallBack(callback);
            }

            @Override
            public void onPreLoadError(MRNErrorType mrnErrorType) {
                if (callback != null) {
                    StringBuffer buffer = new StringBuffer().append(ErrorCodeMsg.getMsg(3300));
                    String errorMsg = (mrnErrorType != null) ? "errorType: " + mrnErrorType.getErrorCode() : "";
                    buffer.append(errorMsg);
                    callback.fail(3300, buffer.toString());
                }
            }
        });
    }

    /**
     * On success, status 2 is stored under the resolved bundle name before the caller is told.
     * Errors are passed on unchanged and store nothing.
     */
    private static void mrnPreloadDeep(final String bundleName, String component, Bundle bundle, final MRNPreRenderUtil.IMRNPreLoadCallback preLoadCallback) {
        MRNManager.preLoadJsBundleDeep(MCEnviroment.getAppContext(), bundleName, null, null, component, bundle, new MRNPreRenderUtil.IMRNPreLoadCallback() {
            @Override
            public void onPreLoadSuccess() {
                hasPreloads.put(bundleName, 2);
                if (preLoadCallback != null) {
                    preLoadCallback.onPreLoadSuccess();
                }
            }

            @Override
            public void onPreLoadError(MRNErrorType mrnErrorType) {
                if (preLoadCallback != null) {
                    preLoadCallback.onPreLoadError(mrnErrorType);
                }
            }
        });
    }

    /**
     * On success, status 1 is stored under the name passed in. A bundle that was deep preloaded
     * earlier therefore drops from 2 back to 1. Errors are passed on and store nothing.
     */
    private static void preLoadJsBundleInternal(final String bundleName, final MRNPreRenderUtil.IMRNPreLoadCallback preLoadCallback) {
        MRNManager.preLoadJsBundle(MCEnviroment.getAppContext(), bundleName, new MRNPreRenderUtil.IMRNPreLoadCallback() {
            @Override
            public void onPreLoadSuccess() {
                hasPreloads.put(bundleName, 1);
                if (preLoadCallback != null) {
                    preLoadCallback.onPreLoadSuccess();
                }
            }

            @Override
            public void onPreLoadError(MRNErrorType mrnErrorType) {
                if (preLoadCallback != null) {
                    preLoadCallback.onPreLoadError(mrnErrorType);
                }
            }
        });
    }
}
