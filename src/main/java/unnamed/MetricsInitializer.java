/*
 * A metrics start-up task. Its init runs the base MetricsInitTask init and then the platform
 * metrics setup. It supplies the base task with a debug flag read from ConfigManager2 and a
 * runtime tag built as diagnostic JSON. The @MultiProcessCheck annotation tags the class with the
 * name Metrics.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("Metrics")
public class MetricsInitializer extends MetricsInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1534494462230687754L);
    }

    @Override // unnamed.MetricsInitTask
    public void init(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 239754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 239754);
            return;
        }
        // When the redirect is taken, neither the base init nor the platform metrics call below
        // runs.
        super.init(application);
        com.sankuai.meituan.ditto.base.platform.metrics.a.c(application);
    }

    @Override // unnamed.MetricsInitTask
    public boolean isDebugMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2547274)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2547274)).booleanValue();
        }
        // The flag is read on each call, not cached, so a change to the config's debug flag is
        // seen the next time the base task asks.
        return ConfigManager2.getInstance().isDebug();
    }

    @Override // unnamed.MetricsInitTask
    public String getRuntimeTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11866488)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11866488);
        }
        // A new JSON string is built on every call, not stored.
        return DiagnosticInfo.buildDiagnosticJson();
    }
}
