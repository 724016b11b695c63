/*
 * Rewrites intents whose URL has a configured gray entry so that they open a mini app page
 * instead. A hook registered with HookRouteManager passes each intent to
 * filterMiniAppEntryGrayRouter, which calls translateUriToMiniAppUri. That method sends URLs under
 * the app's H5 prefix to h5UriFilterProcess and all others to nativeUriFilterProcess. Both ask the
 * shared IMiniAppEntryGray instance whether the base URL has a gray entry and which config
 * applies. They then build a URL on the default mini app page that carries miniappid, an optional
 * mc_component and the original parameters. In debug builds, checkProcessIntent replays every
 * configured URL through the same path and reports any that fail.
 */
package com.meituan.doraemon.sdk.ab.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.IMCTranslateUriToMiniAppUri;
import com.meituan.doraemon.sdk.ab.MiniAppEntryGrayHornV2;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HookRouteManager;

public class GrayRouterFilter implements IMCTranslateUriToMiniAppUri {

    /**
     * Supplies the gray lookups; when it is null, both the H5 and native processing return null.
     */
    public IMiniAppEntryGray miniAppEntryGrayInstance;

    public GrayRouterFilter(@NonNull IMiniAppEntryGray miniAppEntryGrayInstance) {
        this.miniAppEntryGrayInstance = miniAppEntryGrayInstance;
    }


    private Intent createIntent(@NonNull String url, Map<String, String> paramKeysValues) {
        String realUrl = url;

        if (realUrl.startsWith("http") || realUrl.startsWith("https")) {
            realUrl = MCEnviroment.getAppH5Url() + URLEncoder.encode(realUrl);
        }

        if (paramKeysValues != null && paramKeysValues.size() > 0) {
            realUrl += "?";
            for (String key : paramKeysValues.keySet()) {
                String value = paramKeysValues.get(key);

                if (!TextUtils.isEmpty(value)) {
                    // A value that is itself an http URL with a query is encoded, so its '?' and
                    // '&' do not merge into this URL's parameters; other values are appended
                    // unencoded.
                    String[] array = value.split("\\?");
                    if (array != null && array.length > 1 && (array[0].startsWith("http") || array[0].startsWith("https"))) {
                        value = URLEncoder.encode(value);
                    }
                }

                realUrl += key + "=" + value + "&";
            }

            // Every pair adds a trailing '&', and the last one is dropped here.
            if (realUrl.endsWith("&") || realUrl.endsWith("?")) {
                realUrl = realUrl.substring(0, realUrl.length() - 1);
            }
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(realUrl));
        return intent;
    }


    /**
     * Replaces the intent's data and returns true only when translation produced a mini app URI;
     * otherwise the intent is left untouched.
     */
    private boolean filterMiniAppEntryGrayRouter(Intent intent, boolean isFilterFromHorn) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        uri = translateUriToMiniAppUri(uri, isFilterFromHorn);
        if (uri != null) {
            intent.setData(uri);
            return true;
        }
        return false;
    }

    private Uri h5UriFilterProcess(@NonNull Uri uri, boolean isFilterFromHorn) {
        // translateUriToMiniAppUri calls this only after checking the H5 prefix, so the substring
        // leaves the encoded target URL that follows the prefix.
        String urlWithoutPrefix = uri.toString().substring(MCEnviroment.getAppH5Url().length());

        if (TextUtils.isEmpty(urlWithoutPrefix)) {
            return null;
        }

        String decodeUrl = URLDecoder.decode(urlWithoutPrefix);

        // array[0] is the target without its query and is the key for the gray lookup. A decoded
        // string such as '?' splits to an empty array, which the length check catches.
        String[] array = decodeUrl.split("\\?");

        if (array.length == 0) {
            return null;
        }

        Uri uri2 = null;
        Map<String, String> values = null;

        if (miniAppEntryGrayInstance != null && miniAppEntryGrayInstance.checkExistGrayEntryByUrl(array[0])) {
            // The decoded target is parsed, so its own parameters (not the H5 wrapper's) go to the
            // lookup and are carried into the new URI.
            uri2 = Uri.parse(decodeUrl);
            Set<String> keys = null;
            if (uri2 != null) {
                keys = uri2.getQueryParameterNames();
                if (keys != null && !keys.isEmpty()) {
                    values = new HashMap<>();
                    for (String key : keys) {
                        values.put(key, uri2.getQueryParameter(key));
                    }
                }
            }
            // biz is read from the outer H5 URI, not from the decoded target.
            String biz = CommonUtils.getBizByUri(uri);
            GrayMiniAppConfig grayMiniAppConfig = miniAppEntryGrayInstance.getEntryGrayUrl(biz, array[0], values, isFilterFromHorn);

            if (grayMiniAppConfig != null && !TextUtils.isEmpty(grayMiniAppConfig.miniAppId)) {
                StringBuilder newUriBuilder = new StringBuilder();
                // Example: miniAppId 'm1' and entry 'e' give the default page +
                // '?miniappid=m1&mc_component=e', followed by every target parameter.
                newUriBuilder.append(CommonUtils.getDefaultMiniAppPageUrl())
                        .append("?")
                        .append("miniappid")
                        .append("=")
                        .append(grayMiniAppConfig.miniAppId);

                if (!TextUtils.isEmpty(grayMiniAppConfig.entry)) {
                    newUriBuilder.append("&")
                            .append("mc_component")
                            .append("=")
                            .append(grayMiniAppConfig.entry);
                }

                if (keys != null && !keys.isEmpty()) {
                    for (String key : keys) {
                        // getQueryParameter returns decoded values, so Uri.encode escapes each one
                        // again before it goes into the new URL.
                        String value = Uri.encode(uri2.getQueryParameter(key));
                        newUriBuilder.append("&")
                                .append(key)
                                .append("=")
                                .append(value);
                    }
                }
                return Uri.parse(newUriBuilder.toString());
            }
        }

        return null;
    }

    /**
     * Works like h5UriFilterProcess, but matches the URI directly with no unwrapping, takes biz
     * from MCDiffAdapter and adds it as mc_biz.
     */
    private Uri nativeUriFilterProcess(@NonNull Uri uri, boolean isFilterFromHorn) {
        String urlWithoutParam = uri.toString();
        // Despite the variable name, this holds the full URL; array[0] is the part before the
        // first '?' and is used as the lookup key.
        String[] array = urlWithoutParam.split("\\?");

        if (array.length == 0) {
            return null;
        }

        Uri uri2 = null;
        Map<String, String> values = null;
        String biz = MCDiffAdapter.getBizFromUri(uri);

        if (miniAppEntryGrayInstance != null && miniAppEntryGrayInstance.checkExistGrayEntryByUrl(array[0])) {
            uri2 = uri;
            Set<String> keys = null;
            if (uri2 != null) {
                keys = uri2.getQueryParameterNames();
                if (keys != null && !keys.isEmpty()) {
                    values = new HashMap<>();
                    for (String key : keys) {
                        values.put(key, uri2.getQueryParameter(key));
                    }
                }
            }
            GrayMiniAppConfig grayMiniAppConfig = miniAppEntryGrayInstance.getEntryGrayUrl(biz, array[0], values, isFilterFromHorn);
            if (grayMiniAppConfig != null && !TextUtils.isEmpty(grayMiniAppConfig.miniAppId)) {
                StringBuilder newUriBuilder = new StringBuilder();
                newUriBuilder.append(CommonUtils.getDefaultMiniAppPageUrl())
                        .append("?")
                        .append("miniappid")
                        .append("=")
                        .append(grayMiniAppConfig.miniAppId);

                if (!TextUtils.isEmpty(grayMiniAppConfig.entry)) {
                    newUriBuilder.append("&")
                            .append("mc_component")
                            .append("=")
                            .append(grayMiniAppConfig.entry);
                }

                if (!TextUtils.isEmpty(biz)) {
                    newUriBuilder.append("&")
                            .append("mc_biz")
                            .append("=")
                            .append(biz);
                }

                if (keys != null && !keys.isEmpty()) {
                    // The set is copied because the one from getQueryParameterNames is
                    // unmodifiable and the mrn keys may need removing.
                    Set<String> urlSet = new HashSet<>();
                    urlSet.addAll(keys);
                    // 三个mrn路由参数同时存在时不再透传
                    if (urlSet.contains("mrn_biz")
                            && urlSet.contains("mrn_entry")
                            && urlSet.contains("mrn_component")) {
                        // When only one or two of these keys are present, they are forwarded like
                        // any other parameter.
                        urlSet.remove("mrn_biz");
                        urlSet.remove("mrn_entry");
                        urlSet.remove("mrn_component");
                    }

                    if (!urlSet.isEmpty()) {
                        for (String key : urlSet) {
                            // Each remaining key is re-encoded from its decoded first value, so
                            // repeated keys carry only that first value forward.
                            String value = Uri.encode(uri2.getQueryParameter(key));
                            newUriBuilder.append("&")
                                    .append(key)
                                    .append("=")
                                    .append(value);
                        }
                    }

                }
                return Uri.parse(newUriBuilder.toString());
            }
        }
        return null;
    }

    /**
     * 检查外部传入的MiniAppEntryGrayUrl配置是否都能转成小程序的Uri
     */
    public void checkProcessIntent() {
        // The whole check runs only in debug builds and reports problems through MCLog instead of
        // throwing.
        if (!MCDebug.isDebug()) {
            return;
        }

        Map<String, Set<MiniAppEntryGrayHornV2.MiniAppGrayEntryConfig>> grayConfigMap = MiniAppEntryGrayHornV2.getInstance().getGrayConfigMap();
        if (grayConfigMap != null && !grayConfigMap.isEmpty()) {
            Intent intent;
            boolean filterResult;
            for (String url : grayConfigMap.keySet()) {
                for (MiniAppEntryGrayHornV2.MiniAppGrayEntryConfig miniAppGrayEntryConfig : grayConfigMap.get(url)) {
                    // Pairing each config's parameters with its URL sends the check down the same
                    // H5 or native path as a real navigation, with isFilterFromHorn false.
                    intent = createIntent(url, miniAppGrayEntryConfig.paramKeysValues);

                    filterResult = filterMiniAppEntryGrayRouter(intent, false);

                    if (!filterResult) {
                        MCLog.report("入口灰度", "URL 拦截失败", url + "  : " + grayConfigMap.get(url));
                    } else {
                        Uri uri = intent.getData();
                        // A converted URI must carry miniappid, start with the mini prefix and
                        // contain '/doraemon?'. If it does not, it is reported and the entry check
                        // is skipped.
                        if (!uri.getQueryParameterNames().contains("miniappid")
                                || !uri.toString().startsWith(MCEnviroment.getMiniPrefix())
                                || !uri.toString().contains("/doraemon?")) {
                            MCLog.report("入口灰度", "生成小程序的Uri存在问题", url + "  : " + uri.toString());
                            continue;
                        }

                        // Global configs and configs without an entry have no component to
                        // compare.
                        if (miniAppGrayEntryConfig.global || TextUtils.isEmpty(miniAppGrayEntryConfig.entry)) {
                            continue;
                        }

                        String entry = uri.getQueryParameter("mc_component");
                        // The generated mc_component must equal the configured entry; an absent
                        // mc_component reads as null and is reported.
                        if (!miniAppGrayEntryConfig.entry.equals(entry)) {
                            MCLog.report("入口灰度", "URL entry 配置有问题", url + "  : " + grayConfigMap.get(url));
                        }
                    }
                }
            }
        }
    }

    @UiThread
    @Override
    public Uri translateUriToMiniAppUri(Uri uri, boolean isFilterFromHorn) {
        // URIs under the H5 prefix are unwrapped first; everything else, including custom schemes,
        // is matched as given.
        if (uri == null) {
            return null;
        }

        if (uri.toString().startsWith(MCEnviroment.getAppH5Url())) {
            return h5UriFilterProcess(uri, isFilterFromHorn);
        }
        return nativeUriFilterProcess(uri, isFilterFromHorn);
    }

    public void registerRouteHandler(Set<String> urls) {
        // The hook rewrites matching intents in place and then always returns the superclass
        // result, so routing continues with either the original or the rewritten data.
        HookRouteManager.registerRouteHandler(new HookRouteManager.HookRouteWrapper(-5) {
            @Override
            public boolean processIntent(Context context, Intent intent, int flags, Bundle optionsBundle) {
                try {
                    long startTime = System.nanoTime();
                    boolean result = filterMiniAppEntryGrayRouter(intent, true);
                    if (result) {
                        // verifyIntent runs only after a rewrite has replaced the intent's data.
                        CommonUtils.verifyIntent(context, flags, intent);
                    }
                    MCLog.logan("GrayRouterFilter", "end nanoTime: " + (System.nanoTime() - startTime) + " result:" + result);
                } catch (Exception e) {
                    // Exceptions during rewriting are logged and swallowed, so the super call
                    // below still runs.
                    MCLog.codeLog("GrayRouterFilter", e);
                }

                return super.processIntent(context, intent, flags, optionsBundle);
            }

            @Override
            public String[] uriWithoutQueryFilter() {
                // Builds the URL list the hook matches. All http(s) URLs collapse into a single
                // entry, the H5 prefix without its query. The default mini app page is skipped,
                // and other URLs are added as given.
                String miniAppPageUrl = CommonUtils.getDefaultMiniAppPageUrl();

                boolean isFilter = false;
                List<String> list = new ArrayList<>(2);

                if (urls != null && urls.size() > 0) {
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            String realUrl = url;
                            if (realUrl.startsWith("http") || realUrl.startsWith("https")) {
                                if (!isFilter) {
                                    realUrl = MCEnviroment.getAppH5Url();
                                    if (!TextUtils.isEmpty(realUrl)) {
                                        // If the H5 URL is empty, isFilter stays false and the
                                        // next http(s) URL tries again; no entry is added for it.
                                        list.add(realUrl.split("\\?")[0]);
                                        isFilter = true;
                                    }
                                }
                                continue;
                            }

                            if (TextUtils.equals(miniAppPageUrl, url)) {
                                continue;
                            }
                            list.add(realUrl);
                        }
                    }
                }

                for (String str : list) {
                    MCLog.logan("GrayRouterFilter", "Gray scheme = " + str);
                }

                // The array is empty when urls is null or empty, or when every URL was skipped.
                return list.toArray(new String[0]);
            }
        });
    }
}
