package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.metrics.util.TimeUtil;

/**
 * What the user did last in the app, as the metrics SDK sees it through AppBus: the activity
 * resumed last, the one stopped last, and a log line for each page the user opens
 * ("<time> <activity>") to the one listener that asks for them.
 */
public final class UserActionsProvider implements Application.ActivityLifecycleCallbacks {

    /** Hears a line for each user action. */
    public interface OnLogActionListener {
        void onLogAction(String msg);
    }

    private static final UserActionsProvider INSTANCE = new UserActionsProvider();

    private volatile OnLogActionListener logListener;
    private volatile String currentStoppedActivityName;

    private UserActionsProvider() {
        AppBus.getInstance().register(this);
    }

    public static UserActionsProvider getInstance() {
        return INSTANCE;
    }

    /** The class name of the activity resumed last, or null before any. */
    public String getLastResumeActivityName() {
        return AppBus.getInstance().getCurrentPageName();
    }

    /** The class name of the activity stopped last, or null before any. */
    public String getCurrentStoppedActivityName() {
        return currentStoppedActivityName;
    }

    /** The listener hears the user's actions from now on (it replaces the one before). */
    public void registerLogListener(OnLogActionListener listener) {
        logListener = listener;
    }

    public void unregisterLogListener() {
        logListener = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        OnLogActionListener listener = logListener;
        if (listener != null) {
            listener.onLogAction(TimeUtil.formatTimeStamp(System.currentTimeMillis()) + " " + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        currentStoppedActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
