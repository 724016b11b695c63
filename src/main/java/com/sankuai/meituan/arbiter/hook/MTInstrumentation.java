package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.UserHandle;

import java.lang.reflect.Field;

/**
 * One link of ArbiterHook's chain of instrumentations. Subclasses override the calls they want to
 * see; what a method does by default (and what super does in a subclass) is pass the call on to
 * the next link, mMTInstrumentation, and after the last link to the platform's Instrumentation.
 */
public class MTInstrumentation extends Instrumentation {

    /** The next link; null for the last one. */
    public volatile MTInstrumentation mMTInstrumentation;

    public MTInstrumentation() {
    }

    /** Where a call goes on to: the next link, else the platform's Instrumentation, else none. */
    public Instrumentation next() {
        if (mMTInstrumentation != null) {
            return mMTInstrumentation;
        }
        Instrumentation base = ArbiterHook.mBaseInstrumentation;
        return base != this ? base : null;
    }

    @Override
    public Context getContext() {
        Instrumentation next = next();
        return next != null ? next.getContext() : super.getContext();
    }

    @Override
    public Context getTargetContext() {
        Instrumentation next = next();
        return next != null ? next.getTargetContext() : super.getTargetContext();
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        Instrumentation next = next();
        return next != null ? next.onException(obj, e) : super.onException(obj, e);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        Instrumentation next = next();
        if (next != null) {
            next.finish(resultCode, results);
        } else {
            super.finish(resultCode, results);
        }
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Instrumentation next = next();
        return next != null ? next.newApplication(cl, className, context)
                : super.newApplication(cl, className, context);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        Instrumentation next = next();
        if (next != null) {
            next.callApplicationOnCreate(app);
        } else {
            super.callApplicationOnCreate(app);
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Instrumentation next = next();
        return next != null ? next.newActivity(cl, className, intent) : super.newActivity(cl, className, intent);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                Intent intent, ActivityInfo info, CharSequence title, Activity parent,
                                String id, Object lastNonConfigurationInstance)
            throws InstantiationException, IllegalAccessException {
        Instrumentation next = next();
        return next != null
                ? next.newActivity(clazz, context, token, application, intent, info, title, parent, id,
                lastNonConfigurationInstance)
                : super.newActivity(clazz, context, token, application, intent, info, title, parent, id,
                lastNonConfigurationInstance);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnCreate(activity, icicle);
        } else {
            super.callActivityOnCreate(activity, icicle);
        }
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnCreate(activity, icicle, persistentState);
        } else {
            super.callActivityOnCreate(activity, icicle, persistentState);
        }
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnPostCreate(activity, icicle);
        } else {
            super.callActivityOnPostCreate(activity, icicle);
        }
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnNewIntent(activity, intent);
        } else {
            super.callActivityOnNewIntent(activity, intent);
        }
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnRestoreInstanceState(activity, savedInstanceState);
        } else {
            super.callActivityOnRestoreInstanceState(activity, savedInstanceState);
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnStart(activity);
        } else {
            super.callActivityOnStart(activity);
        }
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnRestart(activity);
        } else {
            super.callActivityOnRestart(activity);
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnResume(activity);
        } else {
            super.callActivityOnResume(activity);
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnPause(activity);
        } else {
            super.callActivityOnPause(activity);
        }
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnUserLeaving(activity);
        } else {
            super.callActivityOnUserLeaving(activity);
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnSaveInstanceState(activity, outState);
        } else {
            super.callActivityOnSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnStop(activity);
        } else {
            super.callActivityOnStop(activity);
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        Instrumentation next = next();
        if (next != null) {
            next.callActivityOnDestroy(activity);
        } else {
            super.callActivityOnDestroy(activity);
        }
    }

    // ---- starting activities ----

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        Instrumentation next = next();
        return next != null
                ? next.execStartActivity(who, contextThread, token, target, intent, requestCode, options)
                : super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options) {
        Instrumentation next = next();
        return next != null
                ? next.execStartActivity(who, contextThread, token, target, intent, requestCode, options)
                : super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String resultWho,
                                            Intent intent, int requestCode, Bundle options, UserHandle user) {
        Instrumentation next = next();
        return next != null
                ? next.execStartActivity(who, contextThread, token, resultWho, intent, requestCode, options, user)
                : super.execStartActivity(who, contextThread, token, resultWho, intent, requestCode, options, user);
    }

    /** The form of older platforms, without options. */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode) {
        Instrumentation next = next();
        if (next instanceof MTInstrumentation) {
            return ((MTInstrumentation) next).execStartActivity(who, contextThread, token, target, intent,
                    requestCode);
        }
        return startOnNext(next, who, contextThread, token, target, intent, requestCode, null);
    }

    /** The form of older platforms for a user; the platform's own call takes the current user. */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options, UserHandle user) {
        Instrumentation next = next();
        if (next instanceof MTInstrumentation) {
            return ((MTInstrumentation) next).execStartActivity(who, contextThread, token, target, intent,
                    requestCode, options, user);
        }
        return startOnNext(next, who, contextThread, token, target, intent, requestCode, options);
    }

    /** The form of older platforms for a framework Fragment, without options. */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode) {
        Instrumentation next = next();
        if (next instanceof MTInstrumentation) {
            return ((MTInstrumentation) next).execStartActivity(who, contextThread, token, target, intent,
                    requestCode);
        }
        return startOnNext(next, who, contextThread, token, fragmentWho(target), intent, requestCode, null);
    }

    /** The form of older platforms for a framework Fragment; the fragment's id names the result. */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode, Bundle options) {
        Instrumentation next = next();
        if (next instanceof MTInstrumentation) {
            return ((MTInstrumentation) next).execStartActivity(who, contextThread, token, target, intent,
                    requestCode, options);
        }
        return startOnNext(next, who, contextThread, token, fragmentWho(target), intent, requestCode, options);
    }

    private ActivityResult startOnNext(Instrumentation next, Context who, IBinder contextThread, IBinder token,
                                       Activity target, Intent intent, int requestCode, Bundle options) {
        return next != null
                ? next.execStartActivity(who, contextThread, token, target, intent, requestCode, options)
                : super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    private ActivityResult startOnNext(Instrumentation next, Context who, IBinder contextThread, IBinder token,
                                       String target, Intent intent, int requestCode, Bundle options) {
        return next != null
                ? next.execStartActivity(who, contextThread, token, target, intent, requestCode, options)
                : super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    private static String fragmentWho(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        try {
            Field field = Fragment.class.getDeclaredField("mWho");
            field.setAccessible(true);
            return (String) field.get(fragment);
        } catch (Exception e) {
            return null;
        }
    }
}
