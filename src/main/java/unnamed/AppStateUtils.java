/*
 * Reports whether the app should count as not in active use: true when its own process is neither
 * foreground nor visible, or when the keyguard restricts input. It scans ActivityManager's
 * running-process list for the entry named after the package. It falls back to true when a needed
 * system service or the list is unavailable. When PatchProxy.isSupport reports a redirect,
 * PatchProxy.accessDispatch runs instead of the local body.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AppStateUtils {
    static {
        com.meituan.android.paladin.a.c(-7422674430288595317L);
    }

    public static boolean isAppInBackgroundOrLocked(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7205949)) {
            // A null context yields false, unlike the missing-service cases, which yield true.
            if (context != null) {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (mActivityManager == null) {
                    return true;
                }
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
                try {
                    // A failure is printed and leaves appProcesses null, which leads to the true
                    // result below.
                    appProcesses = mActivityManager.getRunningAppProcesses();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if ((km != null) && (appProcesses != null)) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                            //is background
                            boolean isAppInBackground = (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                            boolean isLocked = km.inKeyguardRestrictedInputMode();
                            if (isAppInBackground || isLocked) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                    // No process matched the package name, so the app is reported as active.
                    return false;
                }
                return true;
            }

            return false;
        } else {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7205949);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
