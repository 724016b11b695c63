/*
 * Turns Android activity lifecycle callbacks into the lifecycle strings "appear", "disappear",
 * "foreground" and "background", and sends them through KnbBridgeManager to the bridges of that
 * activity. It also destroys those bridges when the activity is destroyed. Activities with no
 * entry in the bridge map are skipped. The inBackground flag is shared with ForegroundCheckTask: a
 * stop sets it, the task posted on pause rechecks it, and a resume reads and clears it to choose
 * between "foreground" and "appear".
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Map;

import unnamed.JsBridge2;
import unnamed.RecceInstanceManager;
import unnamed.ScreenUtils14;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Written by onActivityStopped and ForegroundCheckTask, then read and reset by
     * onActivityResumed; it starts false, so the first resume reports "appear".
     */
    boolean inBackground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isUntracked(activity)) {
            return;
        }

        Map<RecceInstanceManager, JsBridge2> map = (Map<RecceInstanceManager, JsBridge2>) KnbBridgeManager.getActivityBridges().get(activity);
        if (map != null) {
            for (JsBridge2 bridge : map.values()) {
                if (bridge != null) {
                    bridge.destroy();
                }
            }
            // Dropping the entry makes any later callback for this activity return early in
            // isUntracked.
            KnbBridgeManager.getActivityBridges().remove(activity);
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        if (isUntracked(activity)) {
            return;
        }

        // 延迟到下一条消息再检测是否进入后台
        new Handler().post(ForegroundCheckTask.create(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isUntracked(activity)) {
            return;
        }

        if (inBackground) {
            KnbBridgeManager.notifyLifecycle(activity, "foreground");
            this.inBackground = false;
        } else {
            KnbBridgeManager.notifyLifecycle(activity, "appear");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isUntracked(activity)) {
            return;
        }

        // The assignment stores the check result, so the next resume reports "foreground" instead
        // of "appear".
        if (inBackground = ScreenUtils14.isAppInBackground(activity)) {
            KnbBridgeManager.notifyLifecycle(activity, "background");
        } else {
            KnbBridgeManager.notifyLifecycle(activity, "disappear");
        }
    }

    private boolean isUntracked(Activity activity) {
        return !KnbBridgeManager.getActivityBridges().containsKey(activity);
    }
}
