/*
 * Wraps the provider's event reporter behind a lazily created singleton and tags each forwarded
 * event with a service id. The target is a static IDataReportMagic fetched from ExtendManager when
 * the singleton is built, and again whenever setTarget runs. logEvent copies the caller's map
 * through wrapServiceId and passes the copy to that target. While the target is null, events are
 * logged as an error and dropped, and exceptions from the target are logged instead of reaching
 * the caller.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.ExtendManager;
import com.sankuai.xm.extend.IDataReportMagic;
import com.sankuai.xm.log.BaseLog;

import java.util.HashMap;
import java.util.Map;

public class DataReportMagicWrapper extends IExtendWrapper implements IDataReportMagic {
    public static final String LOG_TAG = "DataReportMagicWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DataReportMagicWrapper sInstance;
    private static IDataReportMagic sTarget;

    public static DataReportMagicWrapper getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "f61320d7dde4754ec8b4db8ed7f949b7", 4611686018427387904L)) {
            return (DataReportMagicWrapper) PatchProxy.accessDispatch(params, null, redirect, true, "f61320d7dde4754ec8b4db8ed7f949b7");
        }
        if (sInstance == null) {
            synchronized (DataReportMagicWrapper.class) {
                if (sInstance == null) {
                    sInstance = new DataReportMagicWrapper();
                    // Resolved under the class lock; a null result, with no provider yet, is kept
                    // until setTarget runs again.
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
        if (PatchProxy.isSupport(params, this, redirect, false, "c4f78187c901a1b403fb05fc71a1e323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c4f78187c901a1b403fb05fc71a1e323");
            return;
        }
        try {
            synchronized (this) {
                sTarget = ExtendManager.getInstance().getDataReportMagic();
                if (sTarget == null) {
                    BaseLog.e("DataReportMagicWrapper::setTarget null");
                }
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    /**
     * Builds a fresh HashMap so the caller's map is not modified; for example {"a": 1,
     * "serviceid": "9"} becomes {"a": 1, "serviceid": "4"}, and a null map becomes {"serviceid":
     * "4"}.
     */
    private static Map<String, Object> wrapServiceId(Map<String, Object> map) {
        Object[] params = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "8924b2fb03c05323d02ca269309b96ab", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(params, null, redirect, true, "8924b2fb03c05323d02ca269309b96ab");
        }
        Map<String, Object> wrapped = new HashMap<>();
        if (map != null) {
            wrapped.putAll(map);
        }
        // Put after copying, so this value overrides any serviceid the caller supplied.
        wrapped.put("serviceid", "4");
        return wrapped;
    }

    @Override // com.sankuai.xm.extend.IDataReportMagic
    public void logEvent(String event, Map<String, Object> map) {
        Object[] params = {event, map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4383dfe71817f440cd2c51369ca7f6cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4383dfe71817f440cd2c51369ca7f6cb");
            return;
        }
        try {
            // Holds the instance lock across the call to the target, so a concurrent setTarget
            // waits until the event has been forwarded.
            synchronized (this) {
                if (sTarget == null) {
                    BaseLog.e("DataReportMagicWrapper::logEvent sTarget null");
                } else {
                    sTarget.logEvent(event, wrapServiceId(map));
                }
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
