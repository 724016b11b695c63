/*
 * Startup task that initializes the statistics library with the environment supplied at
 * construction. execute passes the application and that stored environment to
 * Statistics.initStatistics, and isInitialized reports Statistics.isInitialized. Each method first
 * asks PatchProxy.isSupport whether a replacement is registered through the static
 * changeQuickRedirect; if so, accessDispatch receives the same arguments and its result is
 * returned instead of running the body.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("Statistics")
public class StatisticsInitTask extends BaseAsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IEnvironment environment;

    static {
        com.meituan.android.paladin.a.c(-874526731078118550L);
    }
    public StatisticsInitTask(IEnvironment environment){
        super("StatisticAsyncTask");
        Object[] args = {environment};
        ChangeQuickRedirect redirect = StatisticsInitTask.changeQuickRedirect;
        // Dispatch returns early, so in that case this constructor never assigns environment.
        if (PatchProxy.isSupport(args, this, redirect, 8463527)) {
            PatchProxy.accessDispatch(args, this, redirect, 8463527);
            return;
        }
        this.environment = environment;
    }

    @Override
    public boolean isInitialized() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StatisticsInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9879198)) {
            // The dispatched result is cast and unboxed to boolean, so it must be a non-null
            // Boolean.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 9879198);
        }
        return Statistics.isInitialized();
    }

    @Override
    public void execute(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = StatisticsInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16456510)) {
            PatchProxy.accessDispatch(args, this, redirect, 16456510);
            return;
        }
        Statistics.initStatistics(application, environment);
    }


}
