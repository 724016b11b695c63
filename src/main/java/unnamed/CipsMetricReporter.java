/*
 * Sends storage metric events to the Babel logger and echoes each one to LogHub. Every public
 * entry point funnels into reportDouble: reportCount calls reportLong, which calls
 * reportLongWithTags, which calls reportDouble. Unless the event type is a custom-limit key, the
 * tags get a shared set of device storage metrics. That set is built once per process and cached
 * in a static field. Each method first asks PatchProxy whether it has a replacement; if so, the
 * replacement runs instead of the body.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CipsMetricReporter implements EventReporter6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once by getCommonTags and never reset here. It is volatile so the double-checked
     * read outside the lock sees a fully built map.
     */
    public static volatile Map<String, Object> cachedMetrics;

    /**
     * Mutates and returns the given map, or a new one when it is null. Common tags are added last,
     * so they overwrite any caller tag with the same key.
     */
    private static Map<String, Object> addCommonTags(Map<String, Object> tags) {
        Object[] objArr = {tags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below is skipped.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 3518123)) {
            return (Map) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 3518123);
        }
        Map<String, Object> commonTags = getCommonTags();
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.putAll(commonTags);
        return tags;
    }

    // Lazily builds the storage metrics that are attached to every report
    private static Map<String, Object> getCommonTags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4683295)) {
            return (Map) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4683295);
        }
        // Checked again inside the lock so only the first caller builds the map. Later calls
        // return the cached map, so "reportTimeStamp" is the time of that first build, not of each
        // report.
        if (cachedMetrics == null) {
            synchronized ("CIPSReporter") {
                if (cachedMetrics == null) {
                    Map<String, Object> metricsMap = new HashMap<>();
                    metricsMap.put("device_total", CIPSStrategy.getDataTotalSize());
                    metricsMap.put("device_available", CIPSStrategy.getDataAvailableSize());
                    metricsMap.put("reportTimeStamp", Long.valueOf(System.currentTimeMillis()));
                    metricsMap.put("lfls", Integer.valueOf(CIPSStrategy.isLowFreqUser() ? 1 : 0));
                    metricsMap.put("lfls_trans", Integer.valueOf(CIPSStrategy.isLowFreqAndStorageTrans() ? 1 : 0));
                    metricsMap.put("isLowStorage", Integer.valueOf(CIPSStrategy.isLowStorage() ? 1 : 0));
                    metricsMap.put("userStorageType", CIPSStrategy.getCurrentStorageType());
                    metricsMap.put("autoCleanEnable", Integer.valueOf(CIPSStrategy.isAutoCleanEnabled() ? 1 : 0));
                    CIPStorageCenter storageCenter = CIPStorageCenter.instance(com.meituan.android.cipstorage.CIPSHost.context, "mtplatform_cipsMetrics");
                    // A missing key yields -1, and the tag is then left out. A stored 0 passes the
                    // check and is reported.
                    int activeDays = storageCenter.getInteger("active_days", -1);
                    if (activeDays >= 0) {
                        metricsMap.put("active_days", Integer.valueOf(activeDays));
                    }
                    // Same rule as active_days: a negative result means the key is absent, and no
                    // tag is added.
                    long daysSinceFirstUse = storageCenter.getLong("days_since_first_use", -1L);
                    if (daysSinceFirstUse >= 0) {
                        metricsMap.put("days_since_first_use", Long.valueOf(daysSinceFirstUse));
                    }
                    cachedMetrics = metricsMap;
                }
            }
        }
        return cachedMetrics;
    }

    private static boolean isCustomLimitKey(String limitKey) {
        Object[] objArr = {limitKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11091260)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11091260)).booleanValue();
        }
        // Only a non-empty string that begins with the full prefix, trailing dot included, counts.
        // For example, "cips.custom.limit.disk" is true, while "cips.custom.limit" and null are
        // false.
        if (TextUtils.isEmpty(limitKey) || !limitKey.startsWith("cips.custom.limit.")) {
            return false;
        }
        return true;
    }

    @Override
    public void reportDouble(String type, String subType, double value, Map<String, Object> optional, boolean isGeneralChannel, String reportChannel, String details) {
        Object[] objArr = {type, subType, Double.valueOf(value), optional, Byte.valueOf(isGeneralChannel ? (byte) 1 : 0), reportChannel, details};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6863445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6863445);
            return;
        }
        // Copies the caller's map so the tags added below never leak into it. optional must not be
        // null here, because the HashMap copy constructor rejects null.
        Map<String, Object> innerOptional = new HashMap<>(optional);
        if (!isCustomLimitKey(type)) {
            innerOptional = addCommonTags(innerOptional);
        }
        // On the general channel, subType is not put in the tags. It still appears in the LogHub
        // line below.
        if (!isGeneralChannel) {
            innerOptional.put("subType", subType);
        }
        Log.Builder builder = new Log.Builder(null).tag(type).value(value).optional(innerOptional);
        if (isGeneralChannel) {
            builder.generalChannelStatus(true);
        }
        // A non-empty reportChannel also turns on lv4LocalStatus. Null or empty leaves both unset.
        if (!TextUtils.isEmpty(reportChannel)) {
            builder.lv4LocalStatus(true).reportChannel(reportChannel);
        }
        if (!TextUtils.isEmpty(details)) {
            builder.details(details);
        }
        Babel.log(builder.build());
        // Logs the final tag map, including the common tags, after the event has been handed to
        // Babel.
        LogHub.getInstance().d("CIPSReporter", "report, type:", type, "subType:", subType, "value:", Double.valueOf(value), "tags: ", innerOptional, "details:", details);
    }

    @Override
    public void reportLong(String type, String subType, long value, Map<String, Object> optional, boolean isGeneralChannel) {
        Object[] objArr = {type, subType, Long.valueOf(value), optional, Byte.valueOf(isGeneralChannel ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10166941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10166941);
        } else {
            // Passes null channel and details, so reportDouble skips both builder options.
            reportLongWithTags(type, subType, value, optional, isGeneralChannel, (String) null, (String) null);
        }
    }

    @Override
    public void reportLongWithTags(String type, String subType, long value, Map<String, Object> optional, boolean isGeneralChannel, String reportChannel, String details) {
        Object[] objArr = {type, subType, Long.valueOf(value), optional, Byte.valueOf(isGeneralChannel ? (byte) 1 : 0), reportChannel, details};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2467182)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2467182);
        } else {
            // The long is widened to double. Magnitudes above 2^53 can round; for example, 2^53+1
            // becomes 2^53.
            reportDouble(type, subType, (double) value, optional, isGeneralChannel, reportChannel, details);
        }
    }

    @Override
    public void reportCount(String type, String subType, long value, Map<String, Object> tags) {
        Object[] objArr = {type, subType, Long.valueOf(value), tags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4057564)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4057564);
        } else {
            // Always reports on the non-general channel, so subType ends up in the tags.
            reportLong(type, subType, value, tags, false);
        }
    }
}
