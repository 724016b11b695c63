/*
 * Keeps an on/off switch for removing storage channels, deletes channels by name prefix, and
 * offers typed helpers for reading, writing and removing keys in a CIPStorageCenter. The single
 * instance registers itself with MetricXConfigManager when it is built. Each config change writes
 * trafficRemoveChannelEnable to the "enable" key of the "traffic_remove_channel_horn" channel, and
 * removeChannelStorage reads that key through isEnabled before acting. The class keeps no instance
 * fields, so the stored flag is the only link between the listener and the removal path.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.ChannelUsage;
import com.meituan.android.common.metricx.config.MetricXConfigBean;
import com.meituan.android.common.metricx.config.MetricXConfigManager;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

public class TrafficChannelConfigStore implements MetricXConfigManager.ConfigChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: instance is built when InstanceHolder is first initialised, on the first
     * getInstance call, and the JVM's class-initialisation lock lets only one be constructed that
     * way.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final TrafficChannelConfigStore instance = new TrafficChannelConfigStore();

        public InstanceHolder() {
        }

        public static TrafficChannelConfigStore getInstance() {
            return instance;
        }
    }

    static {
        com.meituan.android.paladin.a.c(2720056621003599217L);
    }

    public TrafficChannelConfigStore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 495024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 495024);
            return;
        }
        // Each construction registers another listener, so getInstance is the route that keeps a
        // single registration.
        MetricXConfigManager.getInstance().register(this);
    }

    public static TrafficChannelConfigStore getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12714049)) {
            return (TrafficChannelConfigStore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12714049);
        }
        return InstanceHolder.getInstance();
    }

    private boolean isEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13198154)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13198154)).booleanValue();
        }
        // A missing key defaults to false, so removal stays off until onConfigChanged has stored
        // true.
        return CIPStorageCenter.instance(context, "traffic_remove_channel_horn", 2).getBoolean("enable", false);
    }

    public Object getValue(CIPStorageCenter cIPStorageCenter, String str, String str2, Object obj) {
        Object[] objArr = {cIPStorageCenter, str, str2, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2872213)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2872213);
        }
        // The runtime type of the default picks the typed getter, and the key is the plain
        // concatenation str + str2, e.g. "traffic_" and "count" read key "traffic_count". A
        // default of any other type, or null, is returned as is without a read.
        if (obj instanceof Integer) {
            return Integer.valueOf(cIPStorageCenter.getInteger(str + str2, ((Integer) obj).intValue()));
        } else if (obj instanceof Long) {
            return Long.valueOf(cIPStorageCenter.getLong(str + str2, ((Long) obj).longValue()));
        } else if (obj instanceof Boolean) {
            return Boolean.valueOf(cIPStorageCenter.getBoolean(str + str2, ((Boolean) obj).booleanValue()));
        } else if (obj instanceof String) {
            return cIPStorageCenter.getString(str + str2, (String) obj);
        } else {
            return obj;
        }
    }

    public void putValue(CIPStorageCenter cIPStorageCenter, String str, String str2, Object obj) {
        Object[] objArr = {cIPStorageCenter, str, str2, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3142934)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3142934);
        } else if (obj instanceof Integer) {
            cIPStorageCenter.setInteger(str + str2, ((Integer) obj).intValue());
        } else if (obj instanceof Long) {
            cIPStorageCenter.setLong(str + str2, ((Long) obj).longValue());
        } else if (obj instanceof Boolean) {
            cIPStorageCenter.setBoolean(str + str2, ((Boolean) obj).booleanValue());
        } else if (obj instanceof String) {
            cIPStorageCenter.setString(str + str2, (String) obj);
        }
    }

    public void removeKeysContaining(CIPStorageCenter cIPStorageCenter, String str) {
        Object[] objArr = {cIPStorageCenter, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15087916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15087916);
            return;
        }
        // Every key containing str anywhere is removed, not only keys that start with it; an empty
        // str matches and removes every key. Keys are cast to String.
        Map all = cIPStorageCenter.getAll(StorageConstants.DEFAULT_MODE);
        Iterator it = all.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((String) entry.getKey()).contains(str)) {
                cIPStorageCenter.remove((String) entry.getKey());
            }
        }
    }

    @Override
    public void onConfigChanged(@NonNull MetricXConfigBean metricXConfigBean) {
        Object[] objArr = {metricXConfigBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8106956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8106956);
        } else {
            // Writes under the same channel name, mode and key that isEnabled reads, so the latest
            // config decides what the next removeChannelStorage call does.
            CIPStorageCenter.instance(Metrics.o().m(), "traffic_remove_channel_horn", 2).setBoolean("enable", metricXConfigBean.trafficRemoveChannelEnable);
        }
    }

    public void removeChannelStorage(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9274374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9274374);
            return;
        }
        // Does nothing while the stored switch is off, or when the scan returns null or an empty
        // map.
        if (isEnabled(context)) {
            Map<String, ChannelUsage> scanChannelUsage = CIPStorageCenter.scanChannelUsage(context, false, false);
            if (scanChannelUsage != null && scanChannelUsage.size() > 0) {
                for (String str4 : scanChannelUsage.keySet()) {
                    // Matches channel names by prefix, unlike the substring match in
                    // removeKeysContaining; an empty str matches every non-empty channel name and
                    // removes them all.
                    if (!TextUtils.isEmpty(str4) && str4.startsWith(str)) {
                        StoreUtils.removeCIPStorageObject(null, context, str4);
                    }
                }
            }
        }
    }
}
