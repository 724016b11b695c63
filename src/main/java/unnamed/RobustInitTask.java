/*
 * A startup task that sets up the Robust hotfix library. isInitialized reports it done once
 * Robust's static robustParamsProvider field is non-null, and onInit configures the hotfix from
 * the logged-in user id, channel and uuid. Each method and the constructor first asks PatchProxy
 * whether a patch replaces it and, if so, dispatches there instead.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;
import com.sankuai.meituan.ditto.base.platform.hotfix.RobustHotfix.RobustHotfixBuilder;

public class RobustInitTask extends AbstractStartupTask {
    /**
     * Shared by every method here as the redirect passed to PatchProxy.isSupport and
     * accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4519229642110486113L);
    }

    @Override
    public boolean isInitialized() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RobustInitTask.changeQuickRedirect;
        // Hand over to a loaded hotfix patch if one replaces this method
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 293139)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 293139);
        }
        // The predicate receives the current value of Robust.robustParamsProvider, so the result
        // of check2 depends on that field being set.
        return FieldChecker.create().addFieldRule(Robust.class, "robustParamsProvider", new Predicate<RobustParamsProvider>() {
            @Override
            public boolean check(RobustParamsProvider robustParamsProvider) {
                return robustParamsProvider != null;
            }
        }).check2();
    }

    @Override
    public void onInit(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect changeQuickRedirect = RobustInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 587861)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 587861);
            // Returning here keeps the original body from running after the patched version.
            return;
        }
        String userId = DttAccount.getInstance().getLoginUserId();
        // TextUtils.isEmpty treats null as empty, so a missing user id gives patch id 0; "12345"
        // gives 12345L, and a non-numeric id makes parseLong throw.
        long id = TextUtils.isEmpty(userId) ? 0 : Long.parseLong(userId);
        // create() is reached through a null-typed reference, so it is resolved statically
        RobustHotfixBuilder builder = (RobustHotfixBuilder) null;
        builder.create().setPatchId(id).setKey(DttEnv.getInstance().getChannel()).setSecret(DttEnv.getInstance().getUuId()).init(application, false);
    }

    public RobustInitTask() {
        super("RobustInitTask");
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RobustInitTask.changeQuickRedirect;
        // The patch check comes after super, since the constructor must call super first.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9553288)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9553288);
        }
    }
}
