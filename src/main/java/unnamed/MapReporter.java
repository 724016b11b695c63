/*
 * Static helpers for map search logging and analytics. getApiPath shortens a request URL to its
 * path. logSearchError writes a one-line failure message to LogCenter, with the request serialized
 * by Gson. The two reportEvent variants send a click event through AnalyticsHelper, tagged with a
 * value built from a context's class name and hash code. reportPerformance sends metrics under a
 * fixed metric ID, adding default attributes when none are given. Each reporting method does
 * nothing when its required input is null or empty.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;

import java.util.Map;

public final class MapReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(3276412044630596731L);
    }

    public static String getApiPath(String apiUrl) {
        Object[] objArr = {apiUrl};
        ChangeQuickRedirect changeQuickRedirect = MapReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14693316)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14693316);
        }
        if (apiUrl == null) {
            return "";
        }
        String path = Uri.parse(apiUrl).getPath();
        // Parses the URL and removes every "/v1/" from the path, e.g. "/v1/place/detail" becomes
        // "place/detail"; a URL with no path gives "".
        return (path == null) ? "" : path.replace("/v1/", "");
    }

    public static void logSearchError(String api, Object reqParam, MTMapException e) {
        Object[] objArr = {api, reqParam, e};
        ChangeQuickRedirect changeQuickRedirect = MapReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 286233)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 286233);
        } else if (!TextUtils.isEmpty(api) && reqParam != null && e != null) {
            // Gson serializes the request object, so its fields appear in the message next to the
            // exception's code and reason.
            LogCenter.log(String.format("Search Error. api: %s, code: %s, reason: %s, params: %s", api, e.getCode(), e.getReason(), new Gson().toJson(reqParam)));
        }
    }

    public static void reportEvent(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = MapReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 326374)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 326374);
        } else if (params != null && !params.isEmpty()) {
            String bid = "b_ditu_zm7bwk45_mv";
            String cid = "c_ditu_4455hohn";
            Context appContext = LbsUtils.getAppContext();
            // Identifies the app context instance, e.g. a class named App with hash code 1234
            // gives "App1234"; with no context the value is empty.
            String val = appContext == null ? "" : appContext.getClass().getSimpleName() + appContext.hashCode();
            AnalyticsHelper.reportClick(new ReportEvent2("ditu", val, bid, cid, params));
        }
    }

    public static void reportEventWithContext(Map<String, Object> params, Context context) {
        Object[] objArr = {params, context};
        ChangeQuickRedirect changeQuickRedirect = MapReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11182834)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11182834);
        } else if (params != null && !params.isEmpty()) {
            String bid = "b_ditu_ivv9sypq_mv";
            String cid = "c_ditu_4455hohn";
            // Same as reportEvent, but the value comes from the caller's context and a different
            // bid is used.
            String val = context == null ? "" : context.getClass().getSimpleName() + context.hashCode();
            AnalyticsHelper.reportClick(new ReportEvent2("ditu", val, bid, cid, params));
        }
    }

    public static void reportPerformance(Map<String, String> attributes, Map<String, Float> metrics) {
        Object[] objArr = {attributes, metrics};
        ChangeQuickRedirect changeQuickRedirect = MapReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11638542)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11638542);
        } else if (metrics != null && !metrics.isEmpty()) {
            // Reporting needs a positive value from getLogLevel and an app context; without
            // either, nothing is sent.
            int appID = AnalyticsHelper.getLogLevel();
            if (LbsUtils.getAppContext() != null && appID > 0) {
                // Defaults are added only when the caller passed no attributes; a caller's own map
                // is sent as given, without appID or version.
                if (attributes == null){
                    attributes = new ArrayMap<String, String>();
                    attributes.put("appID", String.valueOf(appID));
                    attributes.put("version", "4.1217.2");
                }
                AnalyticsHelper.reportMetrics(414, new ValueMaps(attributes, metrics));
            }
        }
    }

}
