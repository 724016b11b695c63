/*
 * Records cold-launch timing marks into the metrics object while the activities being launched
 * still follow one of the expected sequences of activity classes. Each newActivity call passes the
 * class name to consumeMatchingActivity, which keeps only the groups whose next expected class
 * matches. Creation and resume callbacks then record "+" and "-" marks around the framework call.
 * The shared tracking flag turns false on a mismatch, a timeout, a long gap between onCreates, or
 * the resume of an activity paused during tracking, and after that no marks are recorded. Once
 * every group is used up, onResume attaches a layout listener that records completion and the
 * launch path.
 */
package com.sankuai.merchant.launcher.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.metrics.util.j;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class ColdLaunchInstrumentation extends MTInstrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("970d002139deb455902a53c22335f2ea");
    }

    /**
     * Set by callActivityOnPause while tracking; if that same instance is resumed later, the
     * launch counts as interrupted and tracking stops.
     */
    private WeakReference<Activity> pausedActivity;

    /**
     * Each inner list is an expected ordered sequence of activity classes; its head is removed as
     * that class launches, and a whole group is removed when it runs out or diverges.
     */
    private List<List<Class<? extends Activity>>> activityGroups;

    private boolean tracking;

    /**
     * Simple class name of the most recently matched activity, used as the prefix of every mark.
     */
    private String activityName;
    /**
     * Dot-joined simple names of matched activities, built only by the ClassLoader overload of
     * newActivity and reported as the "Path" tag on completion.
     */
    private String launchPath;
    /**
     * Wall-clock millis of the last tracked onCreate; 0 means none has been seen yet.
     */
    private long lastCreateTime;

    public ColdLaunchInstrumentation(List<List<Class<? extends Activity>>> activityGroups) {
        Object[] objArr = {activityGroups};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is installed and supports this constructor, the call goes to it
        // and the setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b355dfc24677fd564c9e07a63b198157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b355dfc24677fd564c9e07a63b198157");
            return;
        }
        // Copies each group, so removals in consumeMatchingActivity never touch the caller's
        // lists; null and empty groups are skipped, so every stored group has a head.
        this.activityGroups = new ArrayList<>(1);
        if (activityGroups != null && !activityGroups.isEmpty()) {
            for (List<Class<? extends Activity>> group : activityGroups) {
                if (group != null && group.size() > 0) {
                    this.activityGroups.add(new ArrayList<>(group));
                }
            }
        }
        // With no usable group, tracking is off from the start and every callback just delegates
        // to super.
        this.tracking = !this.activityGroups.isEmpty();
    }

    /**
     * Returns true if className equals the head of at least one group; those groups lose their
     * head and are dropped once empty, while all other groups are dropped. Example: groups [A,B]
     * and [C] with A leave [[B]] and return true; a following B empties that group, leaving no
     * groups.
     */
    private boolean consumeMatchingActivity(String className) {
        Object[] objArr = {className};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "11b43333e039ff65291a9a79fdf31b6a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "11b43333e039ff65291a9a79fdf31b6a")).booleanValue();
        }
        boolean matched = false;
        ListIterator<List<Class<? extends Activity>>> iterator = activityGroups.listIterator();
        while (iterator.hasNext()) {
            List<Class<? extends Activity>> group = iterator.next();
            // get(0) cannot fail, since groups are stored non-empty and removed as soon as they
            // become empty.
            if (TextUtils.equals(className, group.get(0).getName())) {
                group.remove(0);
                if (group.isEmpty()) {
                    iterator.remove();
                }
                matched = true;
            } else {
                iterator.remove();
            }
        }
        return matched;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Object[] objArr = {cl, className, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa6a0586799f64555f0e3508a5c0d06c", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa6a0586799f64555f0e3508a5c0d06c");
        }

        if (tracking) {
            if (!activityGroups.isEmpty()) {
                if (!TextUtils.isEmpty(className) && consumeMatchingActivity(className)) {
                    // Even after a match, tracking ends if j.c() minus j.e() exceeds 15000.
                    if (j.c() - j.e() > 15000) {
                        tracking = false;
                        com.meituan.metrics.b.a().f();
                    } else {
                        // "com.x.SplashActivity" gives "SplashActivity"; a name without a dot is
                        // used whole.
                        int index = className.lastIndexOf(".");
                        if (index >= 0) {
                            activityName = className.substring(index + 1);
                        } else {
                            activityName = className;
                        }
                        // Builds the path in launch order, e.g. "SplashActivity", then
                        // "SplashActivity.MainActivity".
                        if (launchPath == null) {
                            launchPath = activityName;
                        } else {
                            launchPath += "." + activityName;
                        }
                        com.meituan.metrics.b.a().a(activityName + ".launch");
                    }
                } else {
                    // An empty class name or one that no remaining group expects ends tracking.
                    tracking = false;
                    com.meituan.metrics.b.a().f();
                }
            } else {
                // Groups already exhausted when another activity is created: tracking stops
                // without calling f.
                tracking = false;
            }
        }
        return super.newActivity(cl, className, intent);
    }

    /**
     * Unlike the ClassLoader overload, this one takes the name from the intent's component,
     * applies no 15000 check and does not extend launchPath; a null component leaves all state
     * unchanged.
     */
    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id,
                                Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        Object[] objArr = {clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63e7907f35891bac1be812beec7c3bd1", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63e7907f35891bac1be812beec7c3bd1");
        }

        if (tracking) {
            if (!activityGroups.isEmpty()) {
                ComponentName componentName = intent.getComponent();
                if (componentName != null) {
                    String cls = componentName.getClassName();
                    if (consumeMatchingActivity(cls)) {
                        // lastIndexOf gives -1 when there is no dot, so substring(0) keeps the
                        // whole name.
                        activityName = cls.substring(cls.lastIndexOf('.') + 1);
                        com.meituan.metrics.b.a().a(activityName + ".launch");
                    } else {
                        tracking = false;
                        com.meituan.metrics.b.a().f();
                    }
                }
            } else {
                tracking = false;
            }
        }
        return super.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        Object[] objArr = {activity, icicle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e0b59733b197bbba08ceebe1ea840b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e0b59733b197bbba08ceebe1ea840b2");
            return;
        }

        if (tracking) {
            // Start mark before the framework onCreate; the matching end mark follows super.
            com.meituan.metrics.b.a().a(activityName + ".onCreate+");

            // c(true) is called only while groups remain, that is, before the final expected
            // activity has been consumed.
            if (!activityGroups.isEmpty()) {
                com.meituan.metrics.b.a().c(true);
            }

            // 两次 onCreate 间隔超过 5 秒，停止监控
            if (lastCreateTime != 0 && System.currentTimeMillis() - lastCreateTime > 5 * 1000) {
                tracking = false;
                com.meituan.metrics.b.a().f();
                pausedActivity = null;
            }

            // Updated after the gap check so the next onCreate is measured from this one.
            lastCreateTime = System.currentTimeMillis();
        }
        super.callActivityOnCreate(activity, icicle);
        // Rechecked because the gap check above may have just cleared tracking, in which case the
        // end mark is skipped.
        if (tracking) {
            com.meituan.metrics.b.a().a(activityName + ".onCreate-");
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efe0ce94966e7adf2dda0d2e4a53ed54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efe0ce94966e7adf2dda0d2e4a53ed54");
            return;
        }
        if (tracking) {
            // The activity being resumed is the one paused during tracking, so the launch was
            // interrupted.
            if (pausedActivity != null && pausedActivity.get() == activity) {
                tracking = false;
                com.meituan.metrics.b.a().f();
                pausedActivity = null;
            } else {
                com.meituan.metrics.b.a().a(activityName + ".onResume+");
            }
        }
        super.callActivityOnResume(activity);
        if (tracking) {
            com.meituan.metrics.b.a().a(activityName + ".onResume-");

            // The listener is attached only once every group is exhausted, i.e. the last expected
            // activity has resumed.
            if (activity != null && activity.getWindow() != null && activityGroups.isEmpty()) {
                activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Counts layout callbacks on this decor view since the listener was added.
                    private int layoutChangeCount;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Object[] objArr = {v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d233a8e42220ce0d9e9fe945e8fa02a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d233a8e42220ce0d9e9fe945e8fa02a");
                            return;
                        }
                        layoutChangeCount++;
                        // Completion needs more than three layout passes and window focus: the
                        // fourth pass with focus records it, and earlier passes only count.
                        if (tracking && layoutChangeCount > 3 && v.hasWindowFocus()) {
                            com.meituan.metrics.b.a().a(activityName + ".complete");

                            Map<String, Object> tags = new HashMap<>(1);
                            tags.put("Path", launchPath);
                            com.meituan.metrics.b.a().a(tags);

                            // The listener removes itself and clears tracking, so completion and
                            // the path tag are recorded at most once.
                            activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
                            tracking = false;
                            Log.d("ColdLaunch", "coldLaunch record finished");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59c7cac91d3c60b5451182391d6288a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59c7cac91d3c60b5451182391d6288a8");
            return;
        }
        super.callActivityOnPause(activity);
        // Recorded after super returns; a later resume of this same instance ends tracking.
        if (tracking) {
            pausedActivity = new WeakReference<>(activity);
        }
    }
}
