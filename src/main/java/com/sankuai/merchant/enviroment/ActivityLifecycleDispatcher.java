/*
 * Turns activity start and stop callbacks into app-wide foreground and background events for
 * registered ForegroundListener objects, and forwards every resume and pause to the fingerprint
 * service from MerchantEnv. It receives events only once registered as
 * Application.ActivityLifecycleCallbacks. startedCount tracks activities that have started but not
 * yet stopped: its 0 to 1 step fires onForeground and its 1 to 0 step fires onBackground.
 * Listeners are held weakly, so a collected listener stays in the list but is skipped.
 */
package com.sankuai.merchant.enviroment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sankuai.merchant.enviroment.service.AccountInfo2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    static {
        com.meituan.android.paladin.b.a("43172f1b077ca17c776b860e73dd3d75");
    }

    /**
     * Weak references mean registering does not keep a listener alive; duplicates are not checked,
     * so each copy is notified.
     */
    public List<WeakReference<ForegroundListener>> listeners;
    public short startedCount = 0;

    public ActivityLifecycleDispatcher() {
        listeners = new ArrayList<>();
    }

    public void addListener(@NonNull ForegroundListener listener) {
        WeakReference<ForegroundListener> weakListener = new WeakReference<>(listener);
        listeners.add(weakListener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 首个 Activity 启动时视为进入前台
        if (startedCount <= 0) {
            // Resets any negative value so the increment below yields exactly one.
            startedCount = 0;
            for (WeakReference<ForegroundListener> weakReference : listeners) {
                ForegroundListener listener = weakReference.get();
                if (listener != null) {
                    listener.onForeground(activity);
                }
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs for every activity, not only at the foreground boundary; a null service is skipped.
        AccountInfo2 accountInfo = MerchantEnv.getFingerPrintService();
        if (accountInfo != null) {
            accountInfo.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountInfo2 accountInfo = MerchantEnv.getFingerPrintService();
        if (accountInfo != null) {
            accountInfo.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The 1 to 0 transition notifies. An unmatched stop at 0 is ignored, so the count never
        // goes negative.
        if (startedCount <= 0) {
            return;
        }
        // Example: A starts (0 to 1, onForeground with A), B starts (2), A stops (1), B stops (0,
        // onBackground with B).
        startedCount--;
        // 所有 Activity 停止后视为进入后台
        if (startedCount <= 0) {
            startedCount = 0;
            for (WeakReference<ForegroundListener> weakReference : listeners) {
                ForegroundListener listener = weakReference.get();
                if (listener != null) {
                    listener.onBackground(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
