/*
 * Startup task that passes the application to a sequence of SDK initialization calls. It registers
 * under the name given to BaseLoader and always reports itself enabled. In execute, a debug
 * endpoint is logged and set only when both the debug and internal flags are on. The task then
 * calls b.l with the app id and a uuid callback, logs a warning, and finally starts
 * SharkPushManager and the two further calls that take the application.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;

public class SharkPushInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1215087155277622236L);
    }

    public SharkPushInitTask() {
        super("SharkPushManagerInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4368857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4368857);
        }
    }

    @Override
    public boolean isEnabled10() {
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1823173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1823173);
            return;
        }
        // Both flags must be on. The endpoint is passed to b.v before the b.l call below.
        if (AppEnvironment2.isDebugEnabled() && AppEnvironment2.isInternalEnabled()) {
            ShieldLogger.Logger2.log("SharkPushManagerInitTask", "pike debugIpAndPort: 10.217.176.63:443");
            com.dianping.sdk.pike.b.v("10.217.176.63:443");
        }
        com.dianping.sdk.pike.b.l(application, AppShellGlobal.getAppId(), new com.dianping.sdk.pike.b.h() {
            // Reads the uuid from AppShellGlobal on every call instead of capturing it once.
            @Override
            public String unionid() {
                return AppShellGlobal.getUuid();
            }
        });
        LogUtils8.warn("shark-push init");
        SharkPushManager.initialize();
        com.dianping.sharkpush.b.d().f(application);
        com.dianping.pike.a.d.d(application);
    }
}
