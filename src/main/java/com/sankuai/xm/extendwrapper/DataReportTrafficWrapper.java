/*
 * Forwards the two long counters of logLcTrafficStaticsEvent to the provider's reporter through a
 * lazily created singleton that can be fetched whether or not a provider is installed. The static
 * IDataReportTraffic target is taken from ExtendManager when the singleton is first built, and
 * replaced on each later setTarget call. Forwarding happens under the same instance lock that
 * setTarget uses. While the target is null, the values are dropped with an error log.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.ExtendManager;
import com.sankuai.xm.extend.IDataReportTraffic;
import com.sankuai.xm.log.BaseLog;

public class DataReportTrafficWrapper extends IExtendWrapper implements IDataReportTraffic {
    public static final String LOG_TAG = "DataReportTrafficWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DataReportTrafficWrapper sInstance;
    private static IDataReportTraffic sTarget;

    public static DataReportTrafficWrapper getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "48f574eff1887142d2ed4fda0084110c", 4611686018427387904L)) {
            return (DataReportTrafficWrapper) PatchProxy.accessDispatch(params, null, redirect, true, "48f574eff1887142d2ed4fda0084110c");
        }
        if (sInstance == null) {
            synchronized (DataReportTrafficWrapper.class) {
                if (sInstance == null) {
                    sInstance = new DataReportTrafficWrapper();
                    // Runs inside the class lock, so only the first caller pays for the lookup and
                    // later callers get an instance that is already bound.
                    sInstance.setTarget();
                }
            }
        }
        return sInstance;
    }

    @Override // com.sankuai.xm.extendwrapper.IExtendWrapper
    public void setTarget() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0b1b24641c608d81e2e2a16ca41a1016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0b1b24641c608d81e2e2a16ca41a1016");
            return;
        }
        try {
            synchronized (this) {
                sTarget = ExtendManager.getInstance().getDataReportTraffic();
                if (sTarget == null) {
                    BaseLog.e("DataReportTrafficWrapper::setTarget null");
                }
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.extend.IDataReportTraffic
    public void logLcTrafficStaticsEvent(long first, long second) {
        // The primitives are boxed only to fill the params array for the PatchProxy check; the
        // target still receives the raw longs.
        Object[] params = {new Long(first), new Long(second)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8754c042e6cf839f9742f5accc7db40b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "8754c042e6cf839f9742f5accc7db40b");
            return;
        }
        try {
            synchronized (this) {
                if (sTarget == null) {
                    BaseLog.e("DataReportTrafficWrapper::logLcTrafficStaticsEvent sTarget null");
                } else {
                    sTarget.logLcTrafficStaticsEvent(first, second);
                }
            }
        } catch (Exception e) {
            // Exceptions from the target are logged here, so a reporting failure does not reach
            // the caller that measured the traffic.
            BaseLog.e(e, LOG_TAG);
        }
    }
}
