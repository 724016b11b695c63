/*
 * An app start-up task that, when enabled, starts the user manager, hands the current user id to
 * LocationUtils, runs the base task's execute, and then listens for user changes. isEnabled allows
 * the task only when the required params of ParamsManager carry one fixed key. A user change with
 * a non-null string and non-null account info re-initialises the user session. createRunner gives
 * the task a DefaultTaskRunner.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

public class UserManagerTask extends AppInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6850563)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6850563)).booleanValue();
        }
        ParamsManager paramsManager = ParamsManager.INSTANCE;
        // Returns false when the required params are absent or their k() value differs from the
        // fixed string; equals is called on the literal, so a null k() gives false rather than an
        // exception.
        if (paramsManager.getRequiredParams() == null || !"APP_KEY_PLACEHOLDER".equals(paramsManager.getRequiredParams().k())) {
            return false;
        }
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 940488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 940488);
            return;
        }
        // The manager is initialised with 30L before its user id is read and handed to
        // LocationUtils.
        UserManager.getInstance().init(30L);
        LocationUtils.setUserid(UserManager.getInstance().getUserId());
        super.execute(application);
        UserManager.getInstance().addListener((str, accountInfo) -> onUserChanged(str, accountInfo));
    }

    private static void onUserChanged(String str, AccountInfo accountInfo) {
        Object[] objArr = {str, accountInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15283220)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15283220);
            return;
        }
        Logger22.warnFormat("%s %s %s", "UserManagerTask", "user changed:", accountInfo + " " + str);
        // Every change is logged first, even with null values, but the session is re-initialised
        // only when both values are non-null.
        if (str != null && accountInfo != null) {
            Logger22.warnFormat("%s %s", "UserManagerTask", "user changed reInit");
            UserSessionInitializer.initUserSession();
        }
    }

    @Override
    public TaskRunner createRunner() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9095157)) {
            return (TaskRunner) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9095157);
        }
        return new DefaultTaskRunner();
    }

    /**
     * This no-argument constructor has no PatchProxy guard, unlike the one taking an int.
     */
    public UserManagerTask() {}

    public UserManagerTask(int i) {
        super(i);
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16413286)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16413286);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-4686038850076640777L);
    }
}
