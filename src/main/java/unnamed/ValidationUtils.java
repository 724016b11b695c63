/*
 * Static helpers about the app's own state: an activity screenshot, whether the app is in the
 * background, and whether it is debuggable. The strict background check first compares the top
 * activity of the first app task with the app's package. Otherwise it falls back to the
 * process-importance check, which also counts a locked keyguard as background.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ValidationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2749709156715973950L);
    }

    public static Bitmap captureScreen(final Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ValidationUtils.changeQuickRedirect;
        // In every method here, a registered redirect for this id replaces the body and its result
        // is returned.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13091005)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13091005);
        }
        if (activity == null || activity.getWindow() == null) {
            // A 1x1 alpha-only bitmap takes the place of a screenshot when there is no window, so
            // this path returns a bitmap rather than null.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        View view = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size. Before layout its width or height is zero,
        // and createBitmap then throws IllegalArgumentException.
        Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(result));
        return result;
    }

    /**
     * Determine whether the {@code context} is in background or not
     */
    public static boolean isAppInBackground(final Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ValidationUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14837528)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14837528);
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            // A missing ActivityManager counts as background, while a null context counts as
            // foreground.
            if (am == null) {
                return true;
            }

            KeyguardManager km = (KeyguardManager) context.getSystemService(
                    Context.KEYGUARD_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = null;
            try {
                // An error while listing processes is swallowed; the null list then leads to the
                // background result below.
                processes = am.getRunningAppProcesses();
            } catch (Throwable ignore) {
            }
            if (km != null && processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (TextUtils.equals(process.processName, context.getPackageName())) {
                        // Only FOREGROUND and VISIBLE importance count as foreground. A visible
                        // app behind a locked keyguard still reports background.
                        boolean inBackground = process.importance !=
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && process.importance !=
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                        return inBackground || km.inKeyguardRestrictedInputMode();
                    }
                }
                // No process matched the package name, so the app is reported as foreground.
                return false;
            }
            // Reached when the keyguard service or the process list is missing.
            return true;
        }
        return false;
    }

    public static boolean isAppInBackgroundStrict(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ValidationUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14277734)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14277734);
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            if (am == null) {
                return true;
            }

            try {
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                // Only the first app task is checked, and only on API 23 and above. A different
                // top package means background at once.
                if (tasks != null && tasks.size() > 0) {
                    ActivityManager.AppTask task = tasks.get(0);
                    if (task != null) {
                        ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!TextUtils.equals(
                                    info.topActivity.getPackageName(),
                                    (context.getPackageName()))) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        // A matching package or an empty task list also falls back here, so strict mode can only
        // add background results.
        return isAppInBackground(context);
    }

    public static boolean isDebuggable(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ValidationUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8563809)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8563809);
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag from the application info. A null context throws, is
            // caught, and gives false.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

}
