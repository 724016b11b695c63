/*
 * Answers questions about the running app from Android system services. It checks whether the
 * current process is the one named after the package, whether code runs on the main looper,
 * whether an Intent resolves to an activity, and whether the app's process is at background
 * importance. The isIntentAvailable and startActivity overloads turn a URL string or a Class into
 * an Intent and hand it to the Intent-based overload, which does the real work. getLaunchIntent
 * builds the package's launcher intent with task-reset flags. Each method first defers to
 * PatchProxy when isSupport reports a redirect.
 */
package com.dianping.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class CatcherUtils {
    /**
     * Redirect target handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CatcherUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19c1a6336cae8736677be9ebfa21b9a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19c1a6336cae8736677be9ebfa21b9a2", new Class[0], Void.TYPE);
        }
    }

    public static boolean isMainProcess(Context context) {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f1fb8f338bcfc6689b12abed810dc6a5", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f1fb8f338bcfc6689b12abed810dc6a5", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // A null process list or a failed service lookup throws here, and the catch below
            // turns that into a false result.
            List runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            String packageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            Iterator it = runningAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                // Both the pid and the name must match, so another process of the same app with a
                // different name does not count, even though it shares the package.
                if (runningAppProcessInfo.pid == myPid && packageName.equals(runningAppProcessInfo.processName)) {
                    return z;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no entry matched or something threw, so false means the process was not
        // confirmed as main.
        z = false;
        return z;
    }

    public static boolean isMainThread() {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d71d80402db8364d0807b8dba092e1ef", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d71d80402db8364d0807b8dba092e1ef", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Compares Looper identities; a thread that has no looper gets null from myLooper, which
        // also counts as not main.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            z = false;
        }
        return z;
    }

    public static boolean isIntentAvailable(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "3d5e4bff44fb70e6f10d7ba78691d7f7", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "3d5e4bff44fb70e6f10d7ba78691d7f7", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // The string is wrapped as an ACTION_VIEW intent, so an http URL counts as available
            // only if some activity handles viewing that URI.
            return isIntentAvailable(context, new Intent("android.intent.action.VIEW", Uri.parse(str)));
        }
    }

    public static boolean isIntentAvailable(Context context, Class<?> cls) {
        // Builds an explicit intent for the class, which resolves only if the package manager
        // knows that activity.
        return PatchProxy.isSupport(new Object[]{context, cls}, null, changeQuickRedirect, true, "b2a113d7525a1186f3ec9683fd95b0f2", 4611686018427387904L, new Class[]{Context.class, Class.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, cls}, null, changeQuickRedirect, true, "b2a113d7525a1186f3ec9683fd95b0f2", new Class[]{Context.class, Class.class}, Boolean.TYPE)).booleanValue() : isIntentAvailable(context, new Intent(context, cls));
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "193e5d98291d6799ea0014be3fe8e015", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "193e5d98291d6799ea0014be3fe8e015", new Class[]{Context.class, Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null || intent == null) {
            return false;
        } else {
            // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, the
            // ones an implicit startActivity would consider.
            if (context.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                return false;
            }
            return true;
        }
    }

    public static boolean isAppInBackground(Context context) {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7951c36bb3bfe9317804ca89bf60612b", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7951c36bb3bfe9317804ca89bf60612b", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike isMainProcess, nothing here catches exceptions, so they propagate to the caller.
        List runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        // A null process list falls through to the initial true, so the app is reported as in the
        // background.
        if (runningAppProcesses != null) {
            Iterator it = runningAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                // The first process whose name equals the package name decides the answer;
                // processes with other names are skipped.
                if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                    // 400 is the background importance level
                    if (runningAppProcessInfo.importance != 400) {
                        return false;
                    }
                    return true;
                }
            }
            // If no process has the package name, the method reports the app as not in the
            // background (false).
            return false;
        }
        return z;
    }

    public static Intent getLaunchIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "77422fef55eeac59cf81e06ef1c69d10", 4611686018427387904L, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "77422fef55eeac59cf81e06ef1c69d10", new Class[]{Context.class}, Intent.class);
        }
        Intent launchIntentForPackage = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The intent is null when the package declares no launcher activity, and it is returned
        // without flags.
        if (launchIntentForPackage == null) {
            return launchIntentForPackage;
        }
        // NEW_TASK allows starting the activity from a non-activity context, and CLEAR_TASK with
        // it empties the existing task so the launcher activity becomes its root.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return launchIntentForPackage;
    }

    public static void startActivity(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "50dbc48703390daa9493999a82392958", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "50dbc48703390daa9493999a82392958", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // The intent is not checked with isIntentAvailable here; callers that need that check
            // make it first.
            startActivity(context, new Intent("android.intent.action.VIEW", Uri.parse(str)));
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{context, cls}, null, changeQuickRedirect, true, "bc41bb5b69f18960772f055e856be540", 4611686018427387904L, new Class[]{Context.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cls}, null, changeQuickRedirect, true, "bc41bb5b69f18960772f055e856be540", new Class[]{Context.class, Class.class}, Void.TYPE);
        } else {
            startActivity(context, new Intent(context, cls));
        }
    }

    public static void startActivity(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "f30a8687ebdc243232544449a3502913", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "f30a8687ebdc243232544449a3502913", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (intent != null) {
            context.startActivity(intent);
        }
    }
}
