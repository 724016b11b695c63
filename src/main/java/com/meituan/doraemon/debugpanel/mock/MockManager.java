/*
 * Tracks live activities to decide whether mocking is active. Given the Application, init installs
 * lifecycle callbacks that push every created activity onto activityStack. An activity also goes
 * onto testActivityStack when it has a data URI and is a KNBTestActivity, or an MCMiniAppBaseUI
 * opened with miniappid nobi-test. Any test activity sets the static enable flag. When no test
 * activity remains, enable is cleared and MockLog's proxy is reset to null. The shared mockManager
 * singleton exposes the newest live activity and the newest live test activity.
 */
package com.meituan.doraemon.debugpanel.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.debugpanel.web.KNBTestActivity;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;

import java.util.Stack;

public class MockManager {
    /**
     * This flag is static and shared by all instances; the lifecycle callbacks write it through
     * setEnable.
     */
    public static boolean enable = false;

    public static void setEnable(boolean curEnable) {
        MockManager.enable = curEnable;
    }

    public static boolean getEnable() {
        // Both conditions must hold, so getEnable returns false whenever MCDebug.isDebug() is
        // false, even with a test page open.
        if (enable && MCDebug.isDebug()) {
            return true;
        } else {
            return false;
        }
    }

    public static MockManager mockManager = new MockManager();

    public static MockManager get() {
        return mockManager;
    }

    public MockActivityLifecycleCallbacks activityLifecycleCallbacks;

    static {
        b.a(4593968674361148427L);
    }

    public void init(Context context) {
        // Only an Application can register lifecycle callbacks. With any other context,
        // activityLifecycleCallbacks stays null and both getters return null.
        if (!(context instanceof Application)) {
            return;
        }
        activityLifecycleCallbacks = new MockActivityLifecycleCallbacks();
        ((Application) context).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public Activity getTopPagePage() {
        if (activityLifecycleCallbacks != null) {
            return  activityLifecycleCallbacks.getTopPagePage();
        } else {
            return null;
        }
    }

    public Activity getTestPagePage() {
        if (activityLifecycleCallbacks != null) {
            return activityLifecycleCallbacks.getTestPagePage();
        } else {
            return null;
        }
    }

    private class MockActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Both stacks are in creation order, so peek returns the most recently created activity
         * still alive.
         */
        public Stack<Activity> testActivityStack = new Stack<>();
        public Stack<Activity> activityStack = new Stack<>();
        public Activity getTopPagePage() {
            return activityStack.peek();
        }
        public Activity getTestPagePage() {
            return testActivityStack.empty() ? null : testActivityStack.peek();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intent intent = activity.getIntent();
            // Activities launched without a data URI are never treated as test pages, a
            // KNBTestActivity included.
            if (intent != null && intent.getData() != null) {
                if (activity instanceof MCMiniAppBaseUI) {
                    String miniAppId = intent.getData().getQueryParameter("miniappid");
                    if (MockConstants.TEST_MINIAPP_ID.equals(miniAppId)) {
                        testActivityStack.push(activity);
                        setEnable(true);
                    }
                } else if (activity instanceof KNBTestActivity) {
                    testActivityStack.push(activity);
                    setEnable(true);
                }
            }
            // Every activity goes on activityStack, so a test page is tracked in both stacks.
            activityStack.push(activity);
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
            // Stack.remove finds the activity at any position, not just the top, so out-of-order
            // destruction keeps the stacks consistent.
            testActivityStack.remove(activity);
            // Destroying a non-test activity while no test page is open also reaches here, so
            // enable and the MockLog proxy are cleared again.
            if (testActivityStack.empty()) {
                setEnable(false);
                MockLog.setProxy(null);
            }
            activityStack.remove(activity);
        }
    }
}
