/*
 * Startup task that, on application init, sets NVGlobal flags and initialises
 * OkHttpCallFactoryProvider with an INetFactoryImpl and a MerchantNetworkConfig. Both constructors
 * register the task under the name "MerchantNetworkBootstrapTask", and one also passes a priority
 * to the superclass. isEnabled reports whatever OkHttpCallFactoryProvider.isEnabled returns.
 */
package unnamed;

import android.app.Application;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;
import com.sankuai.meituan.kernel.net.impl.INetFactoryImpl;

@MultiProcessCheck("NVGlobal")
public final class MerchantNetworkTask extends AbstractStartupTask {
    static {
        com.meituan.android.paladin.a.c(-3687444540970252030L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public MerchantNetworkTask() {
        super("MerchantNetworkBootstrapTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Nothing follows the PatchProxy guard, so this constructor only registers the task name
        // through super.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9924874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9924874);
        }
    }


    @Override
    public void onInit(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10871586)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10871586);
            return;
        }
        NVGlobal.disableWns(true);
        NVGlobal.setMultiProcessSupport(true);
        OkHttpCallFactoryProvider.init(application, new INetFactoryImpl(), new MerchantNetworkConfig());
        // Debug and beta settings both follow DttEnv's isApkDebug, so they are switched on or off
        // together.
        NVGlobal.setDebug(DttEnv.getInstance().isApkDebug());
        NVGlobal.setBetaConfig(DttEnv.getInstance().isApkDebug());
        // The tunnel setting is fixed at 2 on every run, unlike the two flags above that depend on
        // the build.
        NVGlobal.setForceTunnel(2);
    }

    public MerchantNetworkTask(int priority) {
        super("MerchantNetworkBootstrapTask", priority);
        Object[] objArr = {new Integer(priority)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14844542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14844542);
        }
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The enabled state belongs to OkHttpCallFactoryProvider, not to this task.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13338311) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13338311)).booleanValue() : OkHttpCallFactoryProvider.isEnabled();
    }
}
