/*
 * Rewrites page-route intents whose data URI starts with the configured MC page prefix so that
 * they point at a standard MRN page, then passes the intent to the parent PageRouteHandler whether
 * or not it was rewritten. processIntent runs the checks in order: prefix, miniAppId, the
 * MCRouterToMRN switch, then the black list. It then fills a shared RouteInfo, taking a missing
 * component first from the Horn mapping and then from local bundle metadata. Finally it builds the
 * target URL and rewrites the intent's data and class. Any failed check, and any thrown exception,
 * ends in super.processIntent, and two reports record a link without a component and a lookup that
 * found none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.config.MCOfflineSwitchNativeImplHornConfig;
import com.meituan.doraemon.sdk.config.MCOfflineUnifiedConfigManager;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.router.PageRouteHandler;

import java.util.Set;

import org.json.JSONObject;

public class DefaultRouteHandler extends PageRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used by every MCLog line in this class.
     */
    private static final String TAG = "MCOfflinePageRouterHandler";

    static {
        com.meituan.android.paladin.a.c(-71339032926505212L);
    }

    /**
     * Adjusts launch flags by caller: from an Activity, bit 268435456 is cleared if set, while any
     * other Context gets FLAG_ACTIVITY_NEW_TASK added. A null intent is left alone.
     */
    private void addNewTaskFlag(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 1489916)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 1489916);
            return;
        }
        if (intent == null) {
            return;
        }
        if (context instanceof Activity) {
            if ((intent.getFlags() & 268435456) != 0) {
                // -268435457 is the bitwise complement of 268435456, so this AND clears only that
                // bit and keeps every other flag.
                intent.setFlags(intent.getFlags() & (-268435457));
                return;
            }
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The parsed MRN URL replaces the intent's data, and the class comes from
     * getMcMsiAdapterPageRouterClass. When no class is configured, only the data changes and the
     * intent keeps whatever target component it already had.
     */
    private void applyMrnUri(Context context, Intent intent, String mrnUrl) {
        Object[] objArr = {context, intent, mrnUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15769517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15769517);
            return;
        }
        Uri mrnUri = Uri.parse(mrnUrl);
        intent.setData(mrnUri);
        Class<?> routerClass = MCOfflineUnifiedConfigManager.getInstance().getMcMsiAdapterPageRouterClass();
        if (routerClass != null) {
            MCLog.i(TAG, "set routerClass=" + routerClass.getName());
            intent.setClass(context, routerClass);
        } else {
            MCLog.e(TAG, "routerClass is null, intent class not set");
        }
    }

    private String buildStandardMrnUrl(Uri mcUri, RouteInfo routeInfo) {
        Object[] objArr = {mcUri, routeInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11659634)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11659634);
        }
        String mrnPagePrefix = MCOfflineUnifiedConfigManager.getInstance().getStandardMRNPagePrefix();
        if (TextUtils.isEmpty(mrnPagePrefix)) {
            MCLog.e(TAG, "mrnPagePrefix is empty");
            return null;
        }
        Uri prefixUri = Uri.parse(mrnPagePrefix);
        Uri.Builder builder = prefixUri.buildUpon();
        builder.appendQueryParameter("mrn_entry", routeInfo.entry);
        if (!TextUtils.isEmpty(routeInfo.component)) {
            builder.appendQueryParameter("mrn_component", routeInfo.component);
        }
        builder.appendQueryParameter("mrn_biz", routeInfo.biz);
        // getQueryParameterNames gives each distinct name once and getQueryParameter returns the
        // first value, so ?a=1&a=2 is copied only as a=1.
        Set<String> mcParams = mcUri.getQueryParameterNames();
        if (mcParams != null) {
            for (String key : mcParams) {
                if (!"mrn_biz".equals(key) && !"mrn_entry".equals(key) && !"mrn_component".equals(key)) {
                    String value = mcUri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(key) && value != null) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Second fallback for a missing component. The bundle name comes from routeInfo.biz, which the
     * Horn mapping may already have replaced, and from miniAppId. Entry and component are read
     * from that bundle's MCMiniAppConfig.bundleInfo. A missing bundle, config object or bundleInfo
     * logs an error and leaves routeInfo unchanged. Only empty fields are filled, and an empty
     * string in bundleInfo fills nothing.
     */
    private void resolveFromLocalBundle(RouteInfo routeInfo, String miniAppId) {
        Object[] objArr = {routeInfo, miniAppId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5769211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5769211);
            return;
        }
        String bundleName = CommonUtils.convertToBundleName(routeInfo.biz, miniAppId);
        MCLog.i(TAG, "component missing, lookup local bundle: bundleName=" + bundleName);
        JSONObject bundleMeta = MRNManager.getMetaByBundleName(bundleName);
        if (bundleMeta == null) {
            MCLog.e(TAG, "local bundle not found for bundleName=" + bundleName);
            return;
        }
        JSONObject mcMiniAppConfigObj = bundleMeta.optJSONObject("MCMiniAppConfig");
        if (mcMiniAppConfigObj == null) {
            MCLog.e(TAG, "bundle MCMiniAppConfig is null for bundleName=" + bundleName);
            return;
        }
        JSONObject bundleInfoObj = mcMiniAppConfigObj.optJSONObject("bundleInfo");
        if (bundleInfoObj == null) {
            MCLog.e(TAG, "bundle bundleInfo is null for bundleName=" + bundleName);
            return;
        }
        if (TextUtils.isEmpty(routeInfo.entry)) {
            String localEntry = bundleInfoObj.optString("entry", "");
            if (!TextUtils.isEmpty(localEntry)) {
                routeInfo.entry = localEntry;
            }
        }
        if (TextUtils.isEmpty(routeInfo.component)) {
            String localComponent = bundleInfoObj.optString("component", "");
            if (!TextUtils.isEmpty(localComponent)) {
                routeInfo.component = localComponent;
            }
        }
        MCLog.i(TAG, "bundle lookup success: entry=" + routeInfo.entry + " component=" + routeInfo.component);
    }

    /**
     * First fallback for a missing component: each non-empty entry, component and biz in the
     * mapping for miniAppId overwrites routeInfo, including values taken from the link. A mapping
     * without a component still changes entry or biz before the local bundle lookup runs.
     */
    private void resolveFromHornMapping(RouteInfo routeInfo, String miniAppId) {
        Object[] objArr = {routeInfo, miniAppId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11783431)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11783431);
            return;
        }
        MCOfflineSwitchNativeImplHornConfig.MrnRouteInfo info = MCOfflineSwitchNativeImplHornConfig.getInstance().getMrnRouteInfoFromMapping(miniAppId);
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getMrnEntry())) {
            routeInfo.entry = info.getMrnEntry();
        }
        if (!TextUtils.isEmpty(info.getMrnComponent())) {
            routeInfo.component = info.getMrnComponent();
        }
        if (!TextUtils.isEmpty(info.getMrnBiz())) {
            routeInfo.biz = info.getMrnBiz();
        }
        MCLog.i(TAG, "use Horn mapping for miniAppId=" + miniAppId + " entry=" + routeInfo.entry + " component=" + routeInfo.component);
    }

    /**
     * Entry starts as miniAppId. A link without a component is reported as T1 here, before the
     * switch and black-list checks, so the report is sent even when no conversion follows.
     */
    private RouteInfo parseRouteInfo(Uri mcUri, String miniAppId) {
        Object[] objArr = {mcUri, miniAppId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 671267)) {
            return (RouteInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 671267);
        }
        String biz = McUriParams.getMcBiz(mcUri);
        String component = McUriParams.getMcComponent(mcUri);
        if (TextUtils.isEmpty(component)) {
            reportLoadUrlT1(mcUri, biz, miniAppId, component);
        }
        return new RouteInfo(biz, miniAppId, component);
    }

    /**
     * T1 marks an incoming link that carries no component; the report URL is built from the link
     * and the three route values.
     */
    private void reportLoadUrlT1(Uri mcUri, String biz, String miniAppId, String component) {
        Object[] objArr = {mcUri, biz, miniAppId, component};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7844257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7844257);
            return;
        }
        String reportUrl = OfflineReportUtils.buildUrl(mcUri, biz, miniAppId, component);
        OfflineReportUtils.sendReport("MCPageRouterLoadUrl_T1", mcUri, reportUrl);
        MCLog.i(TAG, "MCPageRouterLoadUrl_T1: reportUrl=" + reportUrl);
    }

    /**
     * T2 marks that neither the Horn mapping nor the local bundle produced a component, just
     * before processIntent falls back to the unconverted intent.
     */
    private void reportLoadUrlT2(Uri mcUri, String biz, String miniAppId, String component) {
        Object[] objArr = {mcUri, biz, miniAppId, component};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12743932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12743932);
            return;
        }
        String reportUrl = OfflineReportUtils.buildUrl(mcUri, biz, miniAppId, component);
        OfflineReportUtils.sendReport("MCPageRouterLoadUrl_T2", mcUri, reportUrl);
        MCLog.i(TAG, "MCPageRouterLoadUrl_T2: reportUrl=" + reportUrl);
    }

    /**
     * Every path returns whatever super.processIntent returns; this method only decides whether
     * the intent's data and class are rewritten first. addNewTaskFlag runs before the try, so the
     * flag change applies even when conversion is skipped.
     */
    @Override // com.sankuai.meituan.router.PageRouteHandler
    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle extraBundle) {
        Object[] objArr = {context, intent, Integer.valueOf(requestCode), extraBundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6787502)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6787502)).booleanValue();
        }
        addNewTaskFlag(context, intent);
        try {
            // A null intent and an intent without data both take this branch and are passed on
            // unconverted.
            Uri mcUri = intent != null ? intent.getData() : null;
            if (mcUri == null) {
                MCLog.i(TAG, "processIntent: intent or uri is null, skip");
                return super.processIntent(context, intent, requestCode, extraBundle);
            }
            String mcPagePrefix = MCOfflineUnifiedConfigManager.getInstance().getMCPagePrefix();
            // A plain string-prefix test on the whole URI; an empty prefix turns conversion off.
            if (TextUtils.isEmpty(mcPagePrefix) || !mcUri.toString().startsWith(mcPagePrefix)) {
                MCLog.i(TAG, "uri not match miniPrefix, skip. mcPagePrefix=" + mcPagePrefix + " uri=" + mcUri);
                return super.processIntent(context, intent, requestCode, extraBundle);
            }
            String miniAppId = McUriParams.getMiniAppId(mcUri);
            if (TextUtils.isEmpty(miniAppId)) {
                MCLog.e(TAG, "miniAppId is empty, skip. uri=" + mcUri);
                return super.processIntent(context, intent, requestCode, extraBundle);
            }
            MCLog.i(TAG, "processIntent: matched uri=" + mcUri + " miniAppId=" + miniAppId);
            RouteInfo routeInfo = parseRouteInfo(mcUri, miniAppId);
            // Conversion needs the switch on and miniAppId outside the black list; if either check
            // fails, the original intent is passed on.
            if (!MCOfflineSwitchNativeImplHornConfig.getInstance().isMCRouterToMRNEnable()) {
                MCLog.i(TAG, "MCRouterToMRN switch disabled, skip conversion, uri=" + mcUri);
                return super.processIntent(context, intent, requestCode, extraBundle);
            } else if (MCOfflineSwitchNativeImplHornConfig.getInstance().isInBlackList(miniAppId)) {
                MCLog.i(TAG, "miniAppId in black list, skip conversion: " + miniAppId);
                return super.processIntent(context, intent, requestCode, extraBundle);
            } else {
                // A component present on the link skips both lookups. Otherwise, mapping values
                // override the link, the bundle fills only what is still empty, and a component
                // still empty after both aborts conversion.
                if (TextUtils.isEmpty(routeInfo.component)) {
                    resolveFromHornMapping(routeInfo, miniAppId);
                    if (TextUtils.isEmpty(routeInfo.component)) {
                        resolveFromLocalBundle(routeInfo, miniAppId);
                    }
                    if (TextUtils.isEmpty(routeInfo.component)) {
                        reportLoadUrlT2(mcUri, routeInfo.biz, miniAppId, routeInfo.component);
                        MCLog.e(TAG, "bundle lookup and Horn mapping both failed, fallback to MC, uri=" + mcUri);
                        return super.processIntent(context, intent, requestCode, extraBundle);
                    }
                }
                // A null URL, as returned when the standard MRN prefix is unset, falls back to the
                // original intent.
                String mrnUrl = buildStandardMrnUrl(mcUri, routeInfo);
                if (TextUtils.isEmpty(mrnUrl)) {
                    MCLog.e(TAG, "buildStandardMrnUrl failed, fallback to MC, uri=" + mcUri);
                    return super.processIntent(context, intent, requestCode, extraBundle);
                }
                MCLog.i(TAG, "MC→MRN conversion: " + mcUri + " → " + mrnUrl);
                // applyMrnUri changes this same intent object, so the parent handler receives the
                // rewritten data and class.
                applyMrnUri(context, intent, mrnUrl);
                return super.processIntent(context, intent, requestCode, extraBundle);
            }
        } catch (Exception e) {
            MCLog.e(TAG, "processIntent error:" + e);
            return super.processIntent(context, intent, requestCode, extraBundle);
        }
    }

    /**
     * Mutable holder passed through parseRouteInfo, both resolve steps and buildStandardMrnUrl.
     * Each step changes its public fields in place, so later steps see earlier changes.
     */
    private static class RouteInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String biz;
        public String entry;
        public String component;
        
        public RouteInfo(String biz, String entry, String component) {
            Object[] objArr = {biz, entry, component};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15481643)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15481643);
                return;
            }
            this.biz = biz;
            this.entry = entry;
            this.component = component;
        }
    }
}
