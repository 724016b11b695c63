/*
 * Gives callers a CAT reporter that can be fetched whether or not a provider is installed. A
 * lazily created singleton holds a static IDataReportCat taken from ExtendManager when the
 * singleton is first built. report forwards to that target, or logs an error and drops the CATInfo
 * when the target is null. setTarget re-reads the target from the manager. setTarget and report
 * lock on the wrapper instance, so a target swap and a report never overlap.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.ExtendManager;
import com.sankuai.xm.extend.IDataReportCat;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.monitor.cat.CATInfo;

public class DataReportCatWrapper extends IExtendWrapper implements IDataReportCat {
    public static final String LOG_TAG = "DataReportCatWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DataReportCatWrapper sInstance;
    /**
     * Static but guarded by the instance lock; it changes only through setTarget, which keeps
     * whatever ExtendManager returns, including null.
     */
    private static IDataReportCat sTarget;

    public static DataReportCatWrapper getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "b62cdc19375835740e2d39210e275b80", 4611686018427387904L)) {
            return (DataReportCatWrapper) PatchProxy.accessDispatch(params, null, redirect, true, "b62cdc19375835740e2d39210e275b80");
        }
        if (sInstance == null) {
            synchronized (DataReportCatWrapper.class) {
                if (sInstance == null) {
                    sInstance = new DataReportCatWrapper();
                    // Bound while the class lock is still held, so no caller receives an instance
                    // whose target was never looked up; if no provider is set yet, the target
                    // stays null until setTarget is called again.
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
        if (PatchProxy.isSupport(params, this, redirect, false, "3133ff76dc72214a6d816db90a97c7c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3133ff76dc72214a6d816db90a97c7c2");
            return;
        }
        try {
            synchronized (this) {
                sTarget = ExtendManager.getInstance().getDataReportCat();
                if (sTarget == null) {
                    BaseLog.e("DataReportCatWrapper::setTarget null");
                }
            }
        } catch (Exception e) {
            // If the lookup itself throws, the assignment never happens and the previous target
            // stays in place.
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.extend.IDataReportCat
    public void report(CATInfo info) {
        Object[] params = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8a4e2ce63eedb1f3861aa07c9cc0b3e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "8a4e2ce63eedb1f3861aa07c9cc0b3e8");
            return;
        }
        try {
            synchronized (this) {
                if (sTarget == null) {
                    BaseLog.e("DataReportCatWrapper::report sTarget null");
                } else {
                    sTarget.report(info);
                }
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
