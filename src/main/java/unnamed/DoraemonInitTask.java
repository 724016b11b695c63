/*
 * Startup task that prepares the Doraemon offline-config environment when the application is
 * created. shouldInit always returns true, and isHookReady reports readiness from two class/field
 * rules checked through FieldChecker. onApplicationCreate brackets its work between two Metrics
 * markers, turns on Horn debugging for three config keys when debug is enabled, then configures
 * the shared MCOfflineUnifiedConfigManager before initializing MerchantEnvironment. isHookReady
 * and onApplicationCreate first ask PatchProxy whether a redirect applies, and if one does they
 * return the dispatched result instead of running their own body.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.doraemon.sdk.config.MCOfflineUnifiedConfigManager;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.MerchantEnvironment;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("Doraemon")
public class DoraemonInitTask extends BaseInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3255932192075505544L);
    }

    @Override
    public boolean isHookReady() {
        // The result is whatever check2 returns for two rules, each pairing a class name and a
        // field name with the expected value Boolean.TRUE.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16605622) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16605622)).booleanValue() : FieldChecker.create().addClassRule("com.sankuai.meituan.arbiter.hook.ArbiterHook", "isHookedInstrumentation", Boolean.TRUE).addClassRule("com.meituan.android.mrn.engine.MRNLauncher", "createInit", Boolean.TRUE).check2();
    }

    @Override
    public void onApplicationCreate(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4796295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4796295);
            return;
        }
        Metrics.o().E("Doraemon.Start+");
        // Horn debugging is only attempted when debug is enabled, and any exception is logged with
        // its message while startup continues.
        if (AppEnvironment2.isDebugEnabled()) {
            try {
                Horn.debug(application, "mc_offline_config", true);
                Horn.debug(application, "mc_offline_router_config", true);
                Horn.debug(application, "mc_offline_router_mapping_config", true);
                ReachLogger.INSTANCE.info("DttDoraemonInitTask", "initMCEnvironment() setFlagDebuggable = true");
            } catch (Exception e2) {
                ReachLogger.INSTANCE.error("DoraemonInitTask", "initMCEnvironment setDebugHornConfig error:" + e2.getMessage());
            }
        }
        // The router prefix, activity class and unified-config settings are set on the manager
        // singleton before MerchantEnvironment is initialized.
        MCOfflineUnifiedConfigManager.getInstance().setMcMsiAdapterPageRouterPrefix("merchant://e.meituan.com/doraemon", "merchant://e.meituan.com/mrn");
        MCOfflineUnifiedConfigManager.getInstance().setMcMsiAdapterPageRouterClass(MRNBaseActivity.class);
        MCOfflineUnifiedConfigManager.getInstance().setMcMsiAdapterUnifiedConfig(true, "10.22.600");
        MerchantEnvironment.initEnvironment(application);
        Metrics.o().E("Doraemon.Start-");
    }

    @Override
    public boolean shouldInit() {
        return true;
    }
}
