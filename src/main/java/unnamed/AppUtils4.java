package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Whether the app is in the background, as the KNB lifecycle module asks when its page stops.
 */
public class AppUtils4 {

    /**
     * True when this app's process is neither foreground nor visible, or the screen is locked;
     * false when the process is not found or the context is null.
     */
    public static boolean isInBackground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (keyguardManager == null || processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                boolean notForeground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                return notForeground || keyguardManager.isKeyguardLocked();
            }
        }
        return false;
    }
}
