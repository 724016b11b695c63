/*
 * Routes data-reporting calls to a replaceable IDataReporter held in the static sTarget field,
 * through one instance that the nested HOLDER class creates lazily. Each method reads sTarget
 * once, logs and returns when it is null, and otherwise delegates. Any Throwable from the delegate
 * is caught, so a failing reporter never reaches the caller. The two event methods first pass
 * their attribute map through wrapServiceId, which tags each event with a fixed service id; CAT,
 * traffic, active and flush calls pass through unchanged.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.sankuai.xm.extend.IDataReporter;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.monitor.cat.CATInfo;

import java.util.HashMap;
import java.util.Map;

public class DataReporterWrapper implements IDataReporter {
    private static final String TAG = "DataReporterWrapper";

    static {
        b.a("1b5b5d619b7f5202c9ad7f16dbb5776e");
    }

    /**
     * Private, so the only instance is the one HOLDER creates.
     */
    private DataReporterWrapper() {

    }

    /**
     * Volatile so a reporter installed by setupExtendProvider on one thread is visible to
     * reporting threads; while it is null, every report is logged and dropped.
     */
    public static volatile IDataReporter sTarget = null;

    private IDataReporter getTarget() {
        return sTarget;
    }

    @Override
    public void reportCat(CATInfo catInfo) {
        try {
            // A single read into a local keeps the null check and the call on the same reporter
            // even if the field changes concurrently.
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::report sTarget null");
                return;
            }
            sTarget.reportCat(catInfo);
        } catch (Throwable e) {
            // Throwable is caught, so Errors as well as exceptions are logged and swallowed here.
            BaseLog.e(e, TAG);
        }
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> values) {
        try {
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::report sTarget null");
                return;
            }
            // The target receives a new map, never the caller's own.
            sTarget.reportEvent(eventName, wrapServiceId(values));
        } catch (Throwable e) {
            BaseLog.e(e, TAG);
        }
    }

    @Override
    public void reportEventWithThread(String s, Map<String, Object> map) {
        try {
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::report sTarget null");
                return;
            }
            sTarget.reportEventWithThread(s, wrapServiceId(map));
        } catch (Throwable e) {
            BaseLog.e(e, TAG);
        }
    }

    @Override
    public void reportLcTrafficStaticsEvent(long traffic_rx_lc, long traffic_tx_lc) {
        try {
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::report sTarget null");
                return;
            }
            sTarget.reportLcTrafficStaticsEvent(traffic_rx_lc, traffic_tx_lc);
        } catch (Throwable e) {
            BaseLog.e(e, TAG);
        }
    }

    @Override
    public void reportActive(String actEvent) {
        try {
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::reportActive sTarget null");
                return;
            }
            sTarget.reportActive(actEvent);
        } catch (Throwable e) {
            BaseLog.e(e, TAG);
        }
    }

    @Override
    public void reportNow() {
        try {
            IDataReporter sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("DataReportCatWrapper::reportNow sTarget null");
                return;
            }
            sTarget.reportNow();
        } catch (Throwable e) {
            BaseLog.e(e, TAG);
        }
    }

    /**
     * 为上报数据增加服务id标记
     * @param map 上报数据属性集合
     * @return 包含服务id的上报数据属性集合
     */
    private static Map<String, Object> wrapServiceId(Map<String, Object> map) {
        // Copying into a new map leaves the caller's map untouched; a null map simply yields a map
        // holding only the tag.
        Map<String, Object> result = new HashMap<>();
        if (map != null) {
            result.putAll(map);
        }
        // This overwrites any "serviceid" the caller supplied, so {"a": 1, "serviceid": "9"}
        // becomes {"a": 1, "serviceid": "4"}.
        result.put("serviceid", "4");
        return result;
    }

    public static DataReporterWrapper getInstance() {
        return HOLDER.sInstance;
    }

    /**
     * The JVM initializes HOLDER only on the first access to sInstance and runs that
     * initialization exactly once, so the instance is created lazily and thread-safely without
     * explicit locking.
     */
    public static final class HOLDER {
        public static final DataReporterWrapper sInstance = new DataReporterWrapper();
    }
}
