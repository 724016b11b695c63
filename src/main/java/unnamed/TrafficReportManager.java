package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the request traffic at each page's start (ffp traffic report): when an activity is
 * created, the traffic tracker's snapshots from then until the config's ffp peak duration later
 * are summed up (peak in-flight count, per category, total started) and logged to Babel with the
 * page's name. Nothing is reported while the duration is not above zero or nothing was in flight.
 */
public class TrafficReportManager {
    private static volatile TrafficReportManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;

    public static TrafficReportManager getInstance() {
        if (instance == null) {
            synchronized (TrafficReportManager.class) {
                if (instance == null) {
                    instance = new TrafficReportManager();
                }
            }
        }
        return instance;
    }

    /** Starts watching the application's pages; later calls do nothing. */
    public synchronized void register(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                scheduleReport(activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void scheduleReport(final String page) {
        final long duration = TunnelConfigManager.getFfpPeakDurationMils();
        if (duration <= 0) {
            return;
        }
        final long start = System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report(page, start, start + duration);
            }
        }, duration);
    }

    private void report(String page, long start, long end) {
        Map<String, Object> stats = RequestTrafficTracker.getInstance().getStatsBetween(page, start, end);
        if (stats == null || stats.isEmpty()) {
            return;
        }
        Map<String, Object> optional = new HashMap<>(stats);
        optional.put("pageName", page);
        Object peak = stats.get("peakCount");
        Babel.logRT(new Log.Builder("")
                .optional(optional)
                .tag("mobile.net.traffic.ffp")
                .value(peak instanceof Number ? ((Number) peak).doubleValue() : 0)
                .build());
    }
}
