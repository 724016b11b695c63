/*
 * Shows a short text tip on an activity. For one second after showing it, the tip is shown again
 * on each other activity that resumes, so the message follows a page change. TipInfo.show resolves
 * the tip's text and passes the tip to the single shared manager. The manager records the time,
 * keeps the tip as current and passes the text to TipPresenter. The manager's lifecycle callbacks
 * are registered once on the Application. They read that current tip on every resume and destroy,
 * and drop it once more than 1000 ms have passed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class ActivityTipManager {
    /**
     * Built lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully constructed instance.
     */
    public static volatile ActivityTipManager instance;

    /**
     * The tip that resumed activities may show again; null when there is none.
     */
    public TipInfo currentTip;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    static class TipInfo {
        public String text;
        public int textResId;

        public long lastShownTime;
        /**
         * Weak so a kept tip does not hold a finished activity in memory; the resume callback
         * compares it by identity.
         */
        public WeakReference<Activity> activityRef;
        public boolean dismissed;
        /**
         * Defaults to false, so tips made with create take the tracked path that stores them as
         * current.
         */
        public boolean enabled;

        public TipInfo() {
            // -1 means no string resource is set, so show relies on text alone.
            this.textResId = -1;
            this.dismissed = false;
        }

        public static TipInfo create() {
            return new TipInfo();
        }

        public TipInfo setText(String text) {
            this.text = text;
            return this;
        }

        static String getText(TipInfo tip) {
            return tip.text;
        }

        static boolean isEnabled(TipInfo tip) {
            return tip.enabled;
        }

        static WeakReference<Activity> setActivityRef(TipInfo tip, WeakReference<Activity> ref) {
            tip.activityRef = ref;
            return ref;
        }

        static WeakReference<Activity> getActivityRef(TipInfo tip) {
            return tip.activityRef;
        }

        static long setLastShownTime(TipInfo tip, long time) {
            tip.lastShownTime = time;
            return time;
        }

        static long getLastShownTime(TipInfo tip) {
            return tip.lastShownTime;
        }

        /**
         * Does nothing on a null activity or when neither text nor the resource yields non-empty
         * text.
         */
        public void show(@Nullable Activity activity) {
            if (activity == null) {
                return;
            }
            // The resource is read only when text is empty, so explicit text wins; the resolved
            // string is stored back into text.
            if (TextUtils.isEmpty(text) && textResId != -1) {
                text = activity.getResources().getString(textResId);
            }
            if (TextUtils.isEmpty(text)) { //文本不能为空
                return;
            }
            ActivityTipManager.obtain(activity).showTipIfNeeded(this, activity);
        }

    }

    public ActivityTipManager(Activity activity) {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 如果 tip 存在
                if (getTip() != null) {
                    // Example: shown at t=10000 and resumed at t=10800, 800 ms is not over 1000,
                    // so the tip may show again; resumed at t=11200, it is dropped instead.
                    if (System.currentTimeMillis() - TipInfo.getLastShownTime(getTip()) > 1000) {
                        // 超过 1 秒，清除当前 tip
                        setTip(null);
                    } else {
                        // Skips the activity the tip was last shown in, so going back to it does
                        // not repeat the tip; showTip then points the reference at this activity.
                        if (TipInfo.getActivityRef(getTip()) == null || TipInfo.getActivityRef(getTip()).get() != activity) {
                            //过滤掉已经弹过 tip 的页面
                            showTip(getTip(), activity);
                        }
                    }
                }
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
                // 页面销毁时，超过 1 秒则清除当前 tip
                if (getTip() != null && System.currentTimeMillis() - TipInfo.getLastShownTime(getTip()) > 1000) {
                    setTip(null);
                }
            }
        };

        // Runs once per process because only getInstance constructs the manager; the activity is
        // used only to reach its Application.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static ActivityTipManager getInstance(Activity activity) {
        // Later calls ignore their activity argument and return the first instance.
        if (instance == null) {
            synchronized (ActivityTipManager.class) {
                if (instance == null) {
                    instance = new ActivityTipManager(activity);
                }
            }
        }
        return instance;
    }

    private void showTipIfNeeded(TipInfo tip, Activity activity) {
        // Enabled tips are shown once without being stored, so they never follow to other
        // activities; other tips are timestamped and made current first.
        if (TipInfo.isEnabled(tip)) {
            displayTip(tip, activity);
        } else {
            TipInfo.setLastShownTime(tip, System.currentTimeMillis());
            this.currentTip = tip;
            showTipNow(tip, activity);
        }
    }

    private static void showTip(TipInfo tip, Activity activity) {
        showTipNow(tip, activity);
    }

    private static void showTipNow(TipInfo tip, Activity activity) {
        // Records where the tip is shown before presenting it, which the resume check uses to
        // avoid a repeat there.
        TipInfo.setActivityRef(tip, new WeakReference<>(activity));
        TipPresenter.present(activity, TipInfo.getText(tip));
    }

    private TipInfo getTip() {
        return currentTip;
    }

    private TipInfo setTip(TipInfo tipInfo) {
        this.currentTip = tipInfo;
        return tipInfo;
    }

    public static ActivityTipManager obtain(Activity activity) {
        return ActivityTipManager.getInstance(activity);
    }

    private static void displayTip(ActivityTipManager.TipInfo tip, Activity activity) {
        TipPresenter.present(activity, TipInfo.getText(tip));
    }
}
