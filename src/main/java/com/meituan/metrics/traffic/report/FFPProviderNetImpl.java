/*
 * Reports first-screen (FFP) timing events into NetReportCache, but only while
 * NetReportCache.isAllEnabled() holds. ffpStart calls acquire on the shared cache instance. The
 * later ffpMatch call records one async request entry named after the page's tech type and then
 * calls release. Each method first checks the Robust PatchProxy; if a patch is registered, the
 * call is dispatched to the patch and the body is skipped.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.FFPProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FFPProviderNetImpl implements FFPProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3288057212346202386L);
    }

    @Override
    public void ffpMatch(long startTime, long endTime, Map<String, Object> config) {
        Object[] objArr = {new Long(startTime), new Long(endTime), config};
        ChangeQuickRedirect changeQuickRedirect = FFPProviderNetImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12955972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12955972);
            return;
        }
        // The enabled check comes before release, so when reporting is off neither acquire nor
        // release runs.
        if (!NetReportCache.isAllEnabled()) {
            return;
        }
        // An entry is recorded only for fType "success", or for any fType when the neo core image
        // switch is on; for example, fType "fail" with that switch off records nothing, but
        // release below still runs.
        if (config != null && ("success".equals(config.get("fType")) || NetReportCache.isNeoCoreImageEnabled())) {
            // Objects.toString turns a missing fType into the string "null" rather than passing
            // null on.
            String fType = Objects.toString(config.get("fType"));
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("ffp_page", buildPageKey(config));
            if (NetReportCache.isLagEnabled()) {
                Object sampleType = config.get("ffpSampleType");
                // A missing sample type is reported as 0, so the key is always present while lag
                // reporting is enabled.
                if (sampleType == null) {
                    sampleType = 0;
                }
                extras.put("ffpSampleType", sampleType);
            }
            // The event name is "ffp_" plus the raw tType; for example, "msc" becomes "ffp_msc",
            // and a missing tType gives "ffp_null".
            NetReportCache.getInstance().recordRequestAsync("ffp_" + config.get("tType"), startTime, endTime, extras, fType);
        }
        // Runs for null config and for filtered-out matches alike.
        NetReportCache.getInstance().release();
    }

    @Override
    public void ffpStart(long startTime) {
        Object[] objArr = {new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect = FFPProviderNetImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 727592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 727592);
            return;
        }
        if (!NetReportCache.isAllEnabled()) {
            return;
        }

        NetReportCache.getInstance().acquire();
    }

    /**
     * Builds the page identifier from the keys that belong to each tech type; config must be
     * non-null, because the caller checks it before this runs.
     */
    private static String buildPageKey(Map<String, Object> config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = FFPProviderNetImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5668550)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5668550);
        }
        Object tType = config.get("tType");
        // A missing or non-String tType yields "unknown", which is different from "unknown_tech"
        // for an unrecognised string.
        if (!(tType instanceof String)) {
            return "unknown";
        }
        switch ((String) tType) {
            case "msc": {
                // String concatenation keeps missing values as "null"; for example, appId "a1"
                // with no pagePath gives "a1/null".
                return config.get("mscAppId") + "/" + config.get("pagePath");
            }
            case "native": {
                return Objects.toString(config.get("nPage"));
            }
            case "knb": {
                try {
                    // Only the path part of the URL is kept, without host or query; a missing
                    // pagePath becomes "null", the URL constructor rejects it, and "unknown_knb"
                    // is returned.
                    return new URL(Objects.toString(config.get("pagePath"))).getPath();
                } catch (Throwable e) {
                    return "unknown_knb";
                }
            }
            case "mrn": {
                return Objects.toString(config.get("pagePath"));
            }
            case "mmp": {
                return config.get("mmp_appid") + "/" + config.get("pagePath");
            }
            default: {
                return "unknown_tech";
            }
        }
    }
}
