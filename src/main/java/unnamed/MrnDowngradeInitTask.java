/*
 * Startup loader task, registered under the name "MRNDowngradeConfigInitTask", that hands the
 * Application to DowngradeManager.registerHornConfig so MRN downgrade configuration is set up.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeManager;

/**
 * @function: MRN降级策略配置初始化
 */
public class MrnDowngradeInitTask extends BaseLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3819046955733589378L);
    }

    public MrnDowngradeInitTask() {
        super("MRNDowngradeConfigInitTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5740804)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5740804);
        }
    }

    /**
     * Always enabled, so the loader runs this task on every start.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void execute(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2033630)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2033630);
            return;
        }

        // All the work happens in DowngradeManager; this task only supplies the Application.
        DowngradeManager.registerHornConfig(application);
    }
}
