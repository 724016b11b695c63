/*
 * Base startup task that fills the shared DttEnv singleton. execute asks the subclass for debug
 * and auto-init flags, pushes the debug flag into ShieldLogger, builds an environment config from
 * both flags, installs it in DttEnv and then calls the subclass's initSdk. Each method first asks
 * Robust's PatchProxy whether a patch is loaded for it, and if so the patch runs instead of the
 * body.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Startup task registered as "DttEnvInitTask". isInitialized reflects DttEnv's own init flag, not whether
 * execute has run.
 */
public abstract class DttEnvInitBase extends BaseLoader {
    /**
     * Robust sets this when a patch is loaded for the class; while it is null, isSupport reports
     * no patch and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DttEnvInitBase() {
        super("DttEnvInitTask");

        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DttEnvInitBase.changeQuickRedirect;
        // super has already run by this point, so a patch here runs in addition to BaseLoader's
        // constructor, never instead of it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14979798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14979798);
        }
    }

    public DttEnvInitBase(int executeTime) {
        super("DttEnvInitTask", executeTime);

        Object[] objArr = {new Integer(executeTime)};
        ChangeQuickRedirect changeQuickRedirect = DttEnvInitBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12737508)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12737508);
        }
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = DttEnvInitBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3474528)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3474528);
            return;
        }

        // Each flag is read once, and the same value goes to both the logger and createEnvConfig.
        boolean isDebug = isDebugEnabled();
        boolean autoInit = isAutoInit();
        ShieldLogger.instance.setDebugEnabled(isDebug);

        AppInfo3 envConfig = createEnvConfig(isDebug, autoInit, application);
        // The config is installed before initSdk runs, so a subclass's initSdk can read it back
        // from DttEnv.
        DttEnv.getInstance().setEnvConfig(envConfig);
        initSdk(application);

        com.sankuai.meituan.ditto.base.platform.hotfix.a.b(application);
        ((com.sankuai.meituan.ditto.base.platform.hotfix.a.b) null).b()
                .c(envConfig.getChannel())
                .e(envConfig.getUuid());
        com.sankuai.meituan.ditto.base.platform.lifecycle.a.d.e(application);
    }

    @Override
    public boolean isInitialized() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DttEnvInitBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5097417)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5097417);
        }
        return DttEnv.getInstance().isInit();
    }

    public abstract void initSdk(Application application);

    public abstract boolean isDebugEnabled();

    public abstract boolean isAutoInit();

    public abstract AppInfo3 createEnvConfig(boolean isDebug, boolean autoInit, Context appContext);
}
