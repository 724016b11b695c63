/*
 * Makes one attempt to load a player report event manager by reflection. If the instance
 * implements EventTracker, it initializes reporting and installs that instance as the shared
 * reporter.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;

public class ReportLoader {

    static {
        com.meituan.android.paladin.a.c(2107435436147174735L);
    }

    public static boolean loaded;
    public static EventTracker reporter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void tryLoad(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect2, 10252258)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect2, 10252258);
            return;
        }
        // loaded is set before the attempt, so a failed load is not retried. A null context leaves
        // it false, so a later call can still try.
        if (context != null && !loaded) {
            loaded = true;
            try {
                Class<?> clazz = Class.forName("com.sankuai.meituan.player.report.MTVodReportEventManager");
                Constructor<?> c = clazz.getConstructor();
                // Needs a public no-argument constructor; a missing class or constructor ends up
                // in the catch.
                Object eventManager = c.newInstance();
                // The reporter is installed only if the instance implements EventTracker.
                if (eventManager instanceof EventTracker) {
                    ReportInitializer.init(context.getApplicationContext());
                    setReporter((EventTracker) eventManager);
                }
            } catch (Exception e) {
                new StringBuilder().append("tryLoad: failed cause by ").append(e.toString());
            }
        }

    }

    /**
     * Null until tryLoad succeeds or setReporter is called.
     */
    public static EventTracker getReporter() {
        return reporter;
    }

    public static void setReporter(EventTracker reporter) {
        ReportLoader.reporter = reporter;
    }
}
