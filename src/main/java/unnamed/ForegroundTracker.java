package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities: going from 0 to 1 means foreground, dropping to 0 or below means
 * background.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static class InstanceHolder {
        public static ForegroundTracker instance = new ForegroundTracker();
    }

    public List<AppStateListener> listeners;
    public int startedActivityCount;
    public long lastForegroundTime; //app在后台切前台的的时间

    public interface AppStateListener {
        void onForeground();
        void onBackground();
    }

    public ForegroundTracker() {
        this.startedActivityCount = 0;
        this.listeners = new ArrayList<>();
        this.lastForegroundTime = 0;
    }

    public static ForegroundTracker getInstance() {
        return InstanceHolder.instance;
    }

    public long getLastForegroundTime() {
        return lastForegroundTime;
    }

    private void notifyLifecycleListeners(String type) {
        // Listeners are snapshotted under the lock and called outside it, so a callback may add or
        // remove listeners.
        List<AppStateListener> listenersCopy = new ArrayList<>();
        synchronized (listeners) {
            listenersCopy.addAll(listeners);
        }
        for (AppStateListener listener : listenersCopy) {
            if (listener == null) {
                continue;
            }
            switch (type) {
                case "onForeground":
                    listener.onForeground();
                    break;
                case "onBackground":
                    listener.onBackground();
                    break;
            }
        }
    }

    // 记录当前的Activity名称
    private void recordCurrentActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Failures are ignored so lifecycle dispatch continues.
        try {
            ActivityUtils4.currentActivityName = activity.getClass().getName();
            ActivityUtils4.currentActivityData = getActivityDataString(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Clamped before incrementing so an unmatched stop cannot leave the count negative and
        // delay foreground detection.
        clampStartedCount();
        ++startedActivityCount;
        if (startedActivityCount == 1) {
            // 回到前台
            setForeground(false);
            recordCurrentActivity(activity);
            if (MonitorConfig2.appStateCallbackEnabled) {
                this.notifyLifecycleListeners("onForeground");
                // Recorded only when callbacks are enabled, after listeners have run.
                this.lastForegroundTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedActivityCount;
        // Uses <= so a stop without a matching start still reports background.
        if (startedActivityCount <= 0) {
            // 切换到后台
            setForeground(true);
            ActivityUtils4.currentActivityName = "background";
            ActivityUtils4.currentActivityData = "";
            if (MonitorConfig2.appStateCallbackEnabled) {
                this.notifyLifecycleListeners("onBackground");
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private String getActivityDataString(Activity activity) {
        if (activity == null) {
            return "";
        }
        String dataString = activity.getIntent().getDataString();
        return dataString != null ? dataString : "";
    }

    /**
     * The argument is stored as is: true on background, false on foreground.
     */
    private void setForeground(boolean isColdBoot) {
        ActivityUtils4.isBackground = isColdBoot;
    }

    private void clampStartedCount() {
        startedActivityCount = Math.max(startedActivityCount, 0);
    }
}
