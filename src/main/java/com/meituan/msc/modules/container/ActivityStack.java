package com.meituan.msc.modules.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the app's activities as they come and go, so a container can tell which screen was shown
 * before it (a half-page container shows it underneath).
 */
public final class ActivityStack {

    private ActivityStack() {
    }

    /** Records the last resumed activity once registered with the application. */
    public static final class Recorder implements Application.ActivityLifecycleCallbacks {
        private static final Recorder INSTANCE = new Recorder();
        private static volatile boolean registered;
        private static volatile WeakReference<Activity> lastResumed = new WeakReference<>(null);

        private Recorder() {
        }

        /** Starts recording; later calls do nothing. */
        public static void register(Context context) {
            if (registered || context == null) {
                return;
            }
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                synchronized (Recorder.class) {
                    if (!registered) {
                        ((Application) app).registerActivityLifecycleCallbacks(INSTANCE);
                        registered = true;
                    }
                }
            }
        }

        /** The activity resumed last (it may be paused by now), or null. */
        public static Activity getLastResumeActivity() {
            return lastResumed.get();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            lastResumed = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (lastResumed.get() == activity) {
                lastResumed = new WeakReference<>(null);
            }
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
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
