/*
 * Supplies crash-reporting settings to its base init task from one CrashReportConfig built from
 * the Application in the constructor. getReportConfig returns that config object itself, while
 * getCrashConfig asks it for a callback through createCrashCallback. Both getters depend on the
 * constructor having run its normal path.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("CrashReporter")
public class CrashReporterModule extends CrashReporterInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 配置
    public CrashReportConfig reporter;

    static {
        com.meituan.android.paladin.a.c(-4893081084610689413L);
    }

    public CrashReporterModule(Application context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = CrashReporterModule.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patched code runs instead and
        // reporter is not assigned here, so both getters would then see null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1582050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1582050);
            return;
        }

        reporter = new CrashReportConfig(context);
    }

    @Override
    public CrashInfoProvider getCrashConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CrashReporterModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1422174)) {
            return (CrashInfoProvider) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1422174);
        }

        // The same reporter backs both getters; this one derives a callback from it instead of
        // returning it.
        return reporter.createCrashCallback();
    }

    @Override
    public BaseAppConfig getReportConfig() {
        return reporter;
    }
}
