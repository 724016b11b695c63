/*
 * Launch task, marked asynchronous, that starts FmpInitializer when execute is called with the
 * Application. Subclasses supply only the page name, and every other value the initializer asks
 * for comes from DttEnv, DttAccount or the Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

/**
 * Fmp埋点初始化
 *
 */
@MultiProcessCheck("Fmp")
public abstract class FmpLaunchTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FmpLaunchTask() {
        super("FmpAsyncTask");
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 474939)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 474939);
        }
    }

    @Override
    public boolean isAsync() {
        return true;
    }


    @Override
    public void execute(final Application context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2228982)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2228982);
            return;
        }
        // The container's getters query the singletons each time they are called rather than
        // capturing values now, so later changes in DttEnv or DttAccount are seen.
        com.meituan.android.fmp.FmpInitializer.init(new PageContainer() {
            @Override
            public String getPageName() {
                // Delegates to the subclass's getPageName on every call.
                return FmpLaunchTask.this.getPageName();
            }

            @Override
            public String getUuid() {
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public String getCityName() {
                return DttAccount.getInstance().getCityName();
            }

            @Override
            public int getCatId() {
                // getCatId is answered with DttEnv's app id.
                return DttEnv.getInstance().getAppId();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public boolean isInternalApp() {
                // isInternalApp is answered by DttEnv.isApkDebug().
                return DttEnv.getInstance().isApkDebug();
            }
        });
    }

    /**
     * 告知FMP当前的页面名称
     */
    public abstract String getPageName();

}
