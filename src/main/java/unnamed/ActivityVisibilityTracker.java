/*
 * Watches lifecycle callbacks for one weakly held Activity and forwards its visibility changes to
 * PageBridge as appear, disappear, background and foreground events. Stop chooses between
 * background and disappear and records the choice in inForeground. The next resume reads that flag
 * to pick foreground or appear. On destroy the tracker unregisters itself and drops the activity's
 * entries from PageBridge and FragmentRegistry.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Activity 可见性追踪器
 * <p>
 * 基于 ActivityLifecycleCallbacks 监听 Activity 生命周期,
 * 通知 PageBridge 触发对应事件.
 */
public class ActivityVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    static {
        com.meituan.android.paladin.a.c(-630406957139066268L);
    }

    /**
     * Weak so the tracker, while registered on the Application, does not keep the page alive; a
     * cleared reference makes every callback a no-op.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Despite the name, true means the last stop found the app in the background; resume consumes
     * it and resets it to false.
     */
    public boolean inForeground = false;

    public ActivityVisibilityTracker(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity trackingActivity = activityRef.get();
        // Lifecycle callbacks arrive for every activity in the app, so only the tracked one
        // passes.
        if (trackingActivity == null || trackingActivity != activity) {
            return;
        }

        if (this.inForeground) {
            // 从后台恢复, 触发 foreground 事件
            PageBridge.notifyActivityEvent(activity, "foreground");
            this.inForeground = false;
        } else {
            // 正常 resume, 触发 appear 事件
            PageBridge.notifyActivityEvent(activity, "appear");
        }
    }

    /**
     * Pause posts the strict background check to the calling thread's looper, so it runs after
     * this callback returns; stop also writes the flag, and whichever runs later wins.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        Activity trackingActivity = activityRef.get();
        if (trackingActivity == null || trackingActivity != activity) {
            return;
        }

        // 使用 Handler 将后台判定延后执行
        new Handler().post(() -> inForeground = ScreenUtils14.isAppInBackgroundStrict(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Activity trackingActivity = activityRef.get();
        if (trackingActivity == null || trackingActivity != activity) {
            return;
        }

        // 检查是否已退到后台
        boolean appInBackground = ScreenUtils14.isAppInBackground(activity);

        if (appInBackground) {
            // 应用进入后台, 触发 background 事件
            inForeground = true;
            PageBridge.notifyActivityEvent(activity, "background");
        } else {
            // 未退到后台(如跳转到其他 Activity), 触发 disappear
            inForeground = false;
            PageBridge.notifyActivityEvent(activity, "disappear");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Activity trackingActivity = activityRef.get();
        if (trackingActivity == null || trackingActivity != activity) {
            return;
        }

        Application application = (Application) activity.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(this);

        PageBridge.activityCallbacks.remove(activity);

        // 清理该 Activity 关联的所有 bridge 订阅
        Map<RecceInstanceManager, PageBridge> instanceMap = PageBridge.activitySubscribers.remove(activity);
        // Each instance manager subscribed under this activity is also removed from
        // FragmentRegistry; null means nothing was subscribed for it.
        if (instanceMap != null) {
            for (RecceInstanceManager instanceManager : instanceMap.keySet()) {
                FragmentRegistry.instances.remove(instanceManager);
            }
        }
    }
}
