/*
 * Startup task that, once executed, ties the app's foreground and background switches to several
 * components' lifecycle hooks. execute registers an ActivitySwitchCallbacks object on the
 * Application. On a switch to background it notifies the location utilities,
 * LocationLifecycleHelper, FeatureSwitch6, the KNB lifecycle manager, the MRN background state and
 * the foreground flag. On return to foreground it makes the matching calls in the same order.
 */
package unnamed;

import android.app.Application;

import com.dianping.titans.utils.KNBLifecycleManager;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.mrn.utils.MRNAppBackgroundState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocateLifecycleTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5276038437462520760L);
    }

    public LocateLifecycleTask() {
        // Both constructors pass the same task name to BaseLoader; this one omits the int argument
        // that the other forwards.
        super("LocateLifeCycleTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2306284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2306284);
        }
    }

    public LocateLifecycleTask(int i) {
        super("LocateLifeCycleTask", i);
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13080430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13080430);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled, with no configuration check.
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14946968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14946968);
        } else {
            // Each execute call registers a new callback object, and nothing here unregisters it,
            // so the Application keeps it.
            application.registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
                @Override // com.meituan.android.aurora.ActivitySwitchCallbacks
                public void onBackground() {
                    LocationUtils.onAppBackground();
                    LocationLifecycleHelper.onBackground();
                    FeatureSwitch6.disable();
                    KNBLifecycleManager.onBackground();
                    MRNAppBackgroundState.onBackground();
                    // The foreground flag is set last, after every other component has been told
                    // about the switch.
                    AppUtil.setIsForeground(false);
                }

                @Override // com.meituan.android.aurora.ActivitySwitchCallbacks
                public void onForeground() {
                    LocationUtils.onAppForeground();
                    LocationLifecycleHelper.onForeground();
                    FeatureSwitch6.enable();
                    KNBLifecycleManager.onForeground();
                    MRNAppBackgroundState.onForeground();
                    AppUtil.setIsForeground(true);
                }
            });
        }
    }
}
