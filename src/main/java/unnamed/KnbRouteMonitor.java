/*
 * Reports KNB route hits and failures as counter metrics. init stores an application context in a
 * shared volatile field, and reportRoute sends nothing until that field is set. reportHit and
 * reportFailure both funnel into reportRoute. It tags the metric with the platform, the business
 * type, the host and path from the KNB URI's url parameter, and the trigger type or failure
 * reason, then records a value of 1 under the event name. Any Throwable raised while building or
 * sending is caught and logged, so reporting never throws to callers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Locale;

public final class KnbRouteMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by init and read once per report; while it is null, reporting is off.
     */
    public static volatile Context appContext;

    static {
        com.meituan.android.paladin.a.c(-6147861989679561144L);
    }

    public static void init(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1039429)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1039429);
            return;
        }
        if (context == null) {
            return;
        }
        // The application context is preferred; the given context is stored only when
        // getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        appContext = applicationContext;
    }

    public static void reportHit(Uri kNBUri, String routerTriggerType) {
        Object[] objArr = {kNBUri, routerTriggerType};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13497265)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13497265);
            return;
        }
        // Hit events pass a trigger type and no reason.
        reportRoute("MerchantStandardKNBHit", kNBUri, routerTriggerType, null);
    }

    public static void reportFailure(Uri kNBUri, String reason) {
        Object[] objArr = {kNBUri, reason};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8293607)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8293607);
            return;
        }
        // Failure events pass a reason, and the trigger type stays null; reportRoute would ignore
        // it for this event name anyway.
        reportRoute("MerchantStandardKNBFail", kNBUri, null, reason);
    }

    private static void reportRoute(String eventName, Uri kNBUri, String routerTriggerType, String reason) {
        Object[] objArr = {eventName, kNBUri, routerTriggerType, reason};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3868675)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3868675);
            return;
        }
        Context context = appContext;
        if (context == null) {
            return;
        }
        try {
            String urlTag = null;
            // Android's getQueryParameter throws on opaque URIs, so only hierarchical ones are
            // inspected.
            if (kNBUri != null && kNBUri.isHierarchical()) {
                Uri targetUri = parseHttpUri(kNBUri.getQueryParameter("url"));
                if (targetUri != null) {
                    String path = TextUtils.isEmpty(targetUri.getPath()) ? "/" : targetUri.getPath();
                    urlTag = targetUri.getHost().toLowerCase(Locale.US) + path;
                }
            }
            MetricBuilder builder = new MetricBuilder(14, context);
            builder.addTags("platform", "android");
            builder.addTags("business_type", getAppType());
            if (!TextUtils.isEmpty(urlTag)) {
                builder.addTags("url", urlTag);
            }
            // The trigger type is tagged only on hit events.
            if ("MerchantStandardKNBHit".equals(eventName) && !TextUtils.isEmpty(routerTriggerType)) {
                builder.addTags("router_trigger_type", routerTriggerType);
            }
            if (!TextUtils.isEmpty(reason)) {
                builder.addTags("reason", reason);
            }
            builder.addValues(eventName, Collections.singletonList(Float.valueOf(1.0f)));
            builder.sendDefault(null);
        } catch (Throwable throwable) {
            LogUtils8.logException(throwable, "Merchant standard KNB route monitoring failed");
        }
    }

    /**
     * Returns the parsed URI only for http or https, in any case, with a non-empty host. Empty
     * input, other schemes such as ftp, and strings without a host give null.
     */
    private static Uri parseHttpUri(String url) {
        Object[] objArr = {url};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 919478)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 919478);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Uri parsed = Uri.parse(url);
            String scheme = parsed.getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(parsed.getHost())) {
                return parsed;
            }
            return null;
        }
    }

    private static String getAppType() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14534696)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14534696);
        }
        try {
            // Only food and general pass through. Any other value, null, or a Throwable from
            // AppShellGlobal becomes unknown.
            String appType = AppShellGlobal.getAppKey();
            if ("food".equals(appType) || "general".equals(appType)) {
                return appType;
            }
            return "unknown";
        } catch (Throwable throwable) {
            return "unknown";
        }
    }
}
