/*
 * A BaseLoader task registered under the name "FspInitAsyncTask". In the main process it calls
 * com.meituan.metrics.fsp.a.d with the Application and view settings that are always enabled, and
 * whose debug flag follows the APK debug state from DttEnv. isInitialized reports readiness by
 * checking that com.meituan.metrics.fsp.a.a() returns non-null. Each method first hands the call
 * to PatchProxy when the changeQuickRedirect redirect supports it.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

public class FspInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3136726870295436315L);
    }

    @Override
    public boolean isInitialized() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6582526)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 6582526)).booleanValue();
        }
        // The predicate ignores its argument, so readiness rests only on a.a() being non-null at
        // the moment of the call.
        return FieldChecker.create().addCondition(new Predicate() {
            @Override
            public boolean check(Object obj) {
                return com.meituan.metrics.fsp.a.a() != null;
            }
        }).isSatisfied();
    }

    @Override
    public void execute(Application application) {
        Object[] params = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12363405)) {
            PatchProxy.accessDispatch(params, this, redirect, 12363405);
        } else if (ProcessUtils.isMainProcess(application)) {
            com.meituan.metrics.fsp.a.d(application, new DefaultViewSettings() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean isDebug() {
                    // This is read each time isDebug is called, through canFinish, which returns
                    // DttEnv's APK debug flag.
                    return FspInitTask.this.canFinish();
                }
            });
        }
    }

    public FspInitTask() {
        super("FspInitAsyncTask");
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10698966)) {
            PatchProxy.accessDispatch(params, this, redirect, 10698966);
        }
    }

    private boolean canFinish() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6062025)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 6062025)).booleanValue();
        }
        return DttEnv.getInstance().isApkDebug();
    }
}
