/*
 * Lazily created singleton that switches on a monitoring component once. configure checks the
 * given config, hands an enabled one to Patrons and records success in a static flag, and start
 * reports that flag.
 */
package unnamed;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.miscmonitor.monitor.Patrons;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetricsPatron implements ServiceStarter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile MetricsPatron instance;
    public static volatile boolean initialized;

    static {
        com.meituan.android.paladin.a.c(8954083474663982854L);
        initialized = false;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static MetricsPatron getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12050165)) {
            return (MetricsPatron) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12050165);
        }
        if (instance == null) {
            synchronized (MetricsPatron.class) {
                if (instance == null) {
                    instance = new MetricsPatron();
                }
            }
        }
        return instance;
    }

    @Override
    public ServiceStarter configure(JsonConfig jsonConfig) {
        Object[] objArr = {jsonConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4909638)) {
            return (ServiceStarter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4909638);
        }
        // Once the flag is set, later configs are ignored. A null or disabled config logs and
        // returns without setting the flag, so a later call with an enabled config can still
        // initialize.
        if (!initialized) {
            if (jsonConfig == null) {
                XLog.e("Metrics.Patron", "callback is null, return");
                return this;
            } else if (!jsonConfig.enable()) {
                XLog.i("Metrics.Patron", "not enable,return");
                return this;
            } else {
                // The call's result is only logged, and the flag is set whatever that result is.
                XLog.i("Metrics.Patron", "init res: " + Patrons.h().g(jsonConfig));
                initialized = true;
            }
        }
        return this;
    }

    @Override
    public boolean start() {
        return initialized;
    }
}
